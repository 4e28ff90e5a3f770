/*
 * Shows a Podcast and its sort position in one row. setVariable routes variable ids 2 and 4 to
 * setSortIndex and setPodcast. Each setter stores the value, sets its own bit in the dirty mask
 * under the lock, and requests a rebind. executeBindings then takes and clears the mask and
 * updates only the views whose inputs changed. The podcast bit drives the logo, title and publish
 * date, the sort bit drives the index text, and the invalidate-all bit drives both.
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

public class PodcastInfoBindingImpl extends PodcastInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_arrow, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout mRoot;

    public PodcastInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PodcastInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.logoView.setTag(null);
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.titleView.setTag(null);
        this.publishTimeView.setTag(null);
        this.arrowView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * All ones until the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any other id, so the caller learns this binding has no such variable.
        // The cast throws ClassCastException if the value has the wrong type.
        boolean variableSet = true;
        if (2 == variableId) {
            setSortIndex((java.lang.Integer) variable);
        }
        else if (4 == variableId) {
            setPodcast((com.elrinix.app.podcast.model.Podcast) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSortIndex(@Nullable Integer SortIndex) {
        this.sortIndex = SortIndex;
        synchronized(this) {
            // Or-ing keeps a pending podcast bit: setSortIndex then setPodcast before a frame
            // leaves 0x3, and one pass updates both groups.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setPodcast(@Nullable Podcast Podcast) {
        this.podcast = Podcast;
        synchronized(this) {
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
        java.lang.Integer SortIndex = sortIndex;
        java.lang.String podcastTitle = null;
        java.lang.String titleText = null;
        long podcastLastPublishTime = 0;
        com.elrinix.app.podcast.model.Podcast podcast = this.podcast;

        // 0x5 is the podcast bit plus the invalidate-all bit, so a sort-index change alone (0x2)
        // skips reading the podcast.
        if ((dirtyFlags & 0x5L) != 0) {



                if (podcast != null) {
                    // read podcast.logo
                    podcastLogo = podcast.getLogo();
                    // read podcast.title
                    podcastTitle = podcast.getTitle();
                    // read podcast.last_publish_time
                    podcastLastPublishTime = podcast.getLast_publish_time();
                }
        }
        // Example: with mask 0x2, only this block and the last one run. A sort index of 7 shows
        // "7", and a null index shows "0" because safeUnbox gives 0.
        if ((dirtyFlags & 0x6L) != 0) {


                // read java.lang.Integer.toString(SortIndex)
                titleText = java.lang.Integer.toString(ViewDataBinding.safeUnbox(SortIndex));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            login.BindingAdapters.loadImage(this.logoView, podcastLogo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.publishTimeView, podcastTitle);
            login.BindingAdapters.setPublishDate(this.arrowView, podcastLastPublishTime);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleText);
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
            // 0x4 alone passes both the 0x5 and 0x6 checks, so a full invalidate refreshes every
            // bound view.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    /* flag mapping
        flag 0 (0x1L): podcast
        flag 1 (0x2L): sortIndex
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
