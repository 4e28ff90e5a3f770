/*
 * Base binding for the podcastinfo_episode_loadmore layout. The static inflate methods create it
 * and take a parent and an attachToRoot flag, so the root's layout params are resolved against
 * that parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;

public abstract class PodcastInfoEpisodeLoadmoreBinding extends ViewDataBinding {
    protected PodcastInfoEpisodeLoadmoreBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvLoadMore) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    @NonNull
    public static PodcastInfoEpisodeLoadmoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component from DataBindingUtil and passes the parent
        // and attach flag through unchanged.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PodcastInfoEpisodeLoadmoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated view is added to root; when false, root only
        // supplies layout params and the caller attaches the view.
        return androidx.databinding.ViewDataBinding.<PodcastInfoEpisodeLoadmoreBinding>inflateInternal(inflater, R.layout.podcastinfo_episode_loadmore, root, attachToRoot, component);
    }

}
