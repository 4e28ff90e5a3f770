/*
 * Abstract binding for the playlist episode layout. It keeps four icon and text pairs plus the
 * root LinearLayout, and its inflate overloads create it from playlist_episode_layout through
 * inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;

public abstract class PlaylistEpisodeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView firstIcon;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final ImageView fourthIcon;
    @NonNull
    public final TextView fourthText;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final ImageView secondIcon;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final ImageView thirdIcon;
    @NonNull
    public final TextView thirdText;

    /**
     * Twelve views arrive here but only nine are stored. fatherIcon, episodeIcon and linearIcon
     * are taken and dropped, so no field gives access to them.
     */
    protected PlaylistEpisodeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView fatherIcon, ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon, ImageView episodeIcon, ImageView fourthIcon, ImageView linearIcon
            , LinearLayout rootLayout, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    /**
     * The three-argument form passes the default binding component. As with LayoutInflater,
     * attachToRoot decides whether the new root is added to the given parent.
     */
    @NonNull
    public static PlaylistEpisodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PlaylistEpisodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal builds the view hierarchy from this layout and returns the binding
        // created for its root, typed by the generic argument.
        return ViewDataBinding.<PlaylistEpisodeBinding>inflateInternal(inflater, R.layout.playlist_episode_layout, root, attachToRoot, component);
    }

}
