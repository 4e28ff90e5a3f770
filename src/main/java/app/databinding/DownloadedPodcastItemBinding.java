/*
 * Binds a Podcast to a downloaded-item row. The public constructor maps the inflated views into a
 * six-slot array and hands them to the superclass. setPodcast marks the podcast dirty and
 * schedules a rebind, and executeBindings later pushes the logo, title and last publish time into
 * the views. A long bit mask, guarded by the instance lock, records what changed between
 * setPodcast or invalidateAll and the next executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.model.Podcast;

public class DownloadedPodcastItemBinding extends PodcastInfoHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of two views with no bound expression to slots 4 and 5 of the bindings array.
     * The other slots are found through the layout's tags, and the constructor clears the tags of
     * the bound views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_downloaded_count, 4);
        sViewsWithIds.put(R.id.iv_arrow, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout mRoot;

    public DownloadedPodcastItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DownloadedPodcastItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.ivPodcastImage.setTag(null);
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.tvPodcastAuthor.setTag(null);
        this.tvPodcastDesc.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts as all ones before the constructor body runs; invalidateAll then replaces it with
     * 0x2, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void setPodcast(@Nullable Podcast podcast) {
        this.podcast = podcast;
        synchronized(this) {
            // Or-ing keeps any other pending bit: a setPodcast after invalidateAll leaves 0x3, and
            // one pass handles both.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String podcastLogo = null;
        java.lang.String podcastTitle = null;
        long podcastLastPublishTime = 0;
        com.elrinix.app.podcast.model.Podcast podcast = this.podcast;

        // Mask 0x3 covers the podcast bit and the invalidate-all bit, so either one reloads the
        // values. With a null podcast the logo and title stay null and the time stays 0, and those
        // values are what the views receive.
        if ((dirtyFlags & 0x3L) != 0) {

                if (podcast != null) {
                    // read podcast.logo
                    podcastLogo = podcast.getLogo();
                    // read podcast.title
                    podcastTitle = podcast.getTitle();
                    // read podcast.last_publish_time
                    podcastLastPublishTime = podcast.getLast_publish_time();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            login.BindingAdapters.loadImage(this.ivPodcastImage, podcastLogo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPodcastAuthor, podcastTitle);
            login.BindingAdapters.setPublishDate(this.tvPodcastDesc, podcastLastPublishTime);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    /* flag mapping
        flag 0 (0x1L): podcast
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
