/*
 * Abstract typed holder for a podcast header: cover image, title, author and description text
 * views, plus a bindable Podcast variable that subclasses set through setPodcast.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.podcast.model.Podcast;

public abstract class PodcastInfoHeaderBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivPodcastImage;

    @NonNull
    public final TextView tvPodcastTitle;

    @NonNull
    public final TextView tvPodcastAuthor;

    @NonNull
    public final TextView tvPodcastDesc;

    @Bindable
    protected Podcast podcast;

    protected PodcastInfoHeaderBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView ivBack
            , ImageView ivPodcastImage
            , TextView tvPodcastTitle
            , TextView tvPodcastAuthor
            , TextView tvPodcastDesc
    ) {
        super(bindingComponent, root, localFieldCount);
        // Subclasses must pass the views in this parameter order, because the fields are assigned
        // by position.
        this.ivPodcastImage = ivPodcastImage;
        this.tvPodcastTitle = tvPodcastTitle;
        this.tvPodcastAuthor = tvPodcastAuthor;
        this.tvPodcastDesc = tvPodcastDesc;
    }

    /**
     * The annotation allows null, so implementations must accept a missing podcast.
     */
    public abstract void setPodcast(@Nullable Podcast podcast);
}
