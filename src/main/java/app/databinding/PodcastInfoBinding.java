/*
 * Declares the podcast info row's view fields and its two bindable variables, a sort index and a
 * Podcast, for PodcastInfoBindingImpl to fill. Both setters are abstract. PodcastInfoBindingImpl
 * implements them by storing the value, marking a dirty bit and requesting a rebind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.podcast.model.Podcast;

public abstract class PodcastInfoBinding extends ViewDataBinding {


    // views
    @NonNull
    public final android.widget.ImageView logoView;
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final android.widget.TextView publishTimeView;
    @NonNull
    public final android.widget.TextView arrowView;

    // variables
    @Bindable
    protected Integer sortIndex;
    @Bindable
    protected Podcast podcast;

    protected PodcastInfoBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView logoView
        , android.widget.ImageView logoSmall
        , android.widget.TextView sortText
        , android.widget.TextView titleText
        , android.widget.TextView publishTimeText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.logoView = logoSmall;
        this.titleView = sortText;
        this.publishTimeView = titleText;
        this.arrowView = publishTimeText;
    }
    public abstract void setSortIndex(@Nullable Integer sortIndex);
    public abstract void setPodcast(@Nullable Podcast podcast);

}
