/*
 * Abstract holder for the podcast tag list screen: a blurred background image, a title bar, a
 * nested binding for the included podcast header, and the tag list. inflate creates
 * activity_podcast_tag_list with the default component, unattached, and returns its binding cast
 * to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.widget.TitleBar;

public abstract class PodcastTagListBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivBlurBg;

    @NonNull
    public final TitleBar pdcTitleBar;

    /**
     * This is a nested binding for an included layout, not a view. The header's own views are
     * reached through this binding's fields.
     */
    @NonNull
    public final PodcastDescBinding podcastInfoHeader;

    @NonNull
    public final RecyclerView rvTags;

    protected PodcastTagListBinding(Object bindingComponent, View root, int localFieldCount
            , AppBarLayout appBarLayout
            , ImageView ivBlurBg
            , TitleBar pdcTitleBar
            , PodcastDescBinding podcastInfoHeader
            , RelativeLayout rlHeader
            , RecyclerView rvTags
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivBlurBg = ivBlurBg;
        this.pdcTitleBar = pdcTitleBar;
        this.podcastInfoHeader = podcastInfoHeader;
        this.rvTags = rvTags;
    }

    @NonNull
    public static PodcastTagListBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default binding component from DataBindingUtil.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PodcastTagListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Uses no parent and attachToRoot false, so the view is created detached and the caller
        // must attach it.
        return (PodcastTagListBinding) inflateInternal(inflater, R.layout.activity_podcast_tag_list, null, false, bindingComponent);
    }
}
