/*
 * Binds a HomePageItem to a row of one image and three texts: the podcast logo, the new-episode
 * count, the podcast title and its last publish time. setItem stores the item, sets dirty bit 0x1
 * and requests a rebind, while invalidateAll sets bit 0x2. executeBindings snapshots and clears
 * the flags under the lock, then, if either bit is set, reads the item and its podcast and pushes
 * the values into the views through BindingAdapters and TextViewBindingAdapter. The five views
 * come from a mapBindings array built with no id map, so each slot is filled from the view's
 * binding tag in the layout.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.elrinix.app.podcast.model.HomePageItem;
import com.elrinix.app.podcast.model.Podcast;
import login.BindingAdapters;

public class HomePageItemBindingImpl extends PlaylistItemBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // No id map is used, so mapBindings places views only by the binding tags in the layout.
        viewsWithIds = null;
    }
    private long dirtyFlags = -1L;

    public HomePageItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root container plus four bound views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5,
                includes, viewsWithIds));
    }
    private HomePageItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent
            , View root
            , Object[] bindings
    ) {
        super(bindingComponent
                , root
                , 0
                , (LinearLayout) bindings[0]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                );
        // Each of the five views carried a binding tag; clearing the tags frees setTag for other
        // uses.
        this.container.setTag(null);
        this.logoImage.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.durationText.setTag(null);

        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void setItem(
            @Nullable HomePageItem Item
    ) {
        // The field is written before the dirty bit is set, so the scheduled executeBindings reads
        // the new item.
        this.item = Item;
        synchronized(this) {
            // Bit 0x1 marks the item as changed; executeBindings tests it with the mask 3.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this)
        {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        HomePageItem item = this.item;
        int newCountVisibility = 0;
        String podcastLogo = null;
        // Mask 3 covers bit 0x1 from setItem and bit 0x2 from invalidateAll, so either one
        // triggers a full rebind.
        final long itemDirtyFlags = dirtyFlags & 3L;
        String newCountText;
        long lastPublishTime;
        String title;

        if (itemDirtyFlags != 0L) {
            int newCount;
            Podcast podcast;
            // A null item binds as count 0 with no podcast, which hides the count view and clears
            // the logo and texts.
            if (item != null) {
                newCount = item.getNewCount();
                podcast = item.getPodcast();
            } else {
                podcast = null;
                newCount = 0;
            }
            boolean hasNewEpisodes = newCount > 0;
            // The text is produced even for zero, e.g. a count of 0 gives "0", but the view is
            // then set to GONE below.
            newCountText = Integer.toString(newCount);
            if (itemDirtyFlags != 0L) {
                // Records in the local flag copy whether the count is positive (8) or not (4).
                dirtyFlags |= hasNewEpisodes ? 8L : 4L;
            }
            // Without a podcast the logo stays null, the publish time is 0 and the title is null.
            if (podcast != null) {
                podcastLogo = podcast.getLogo();
                lastPublishTime = podcast.getLast_publish_time();
                title = podcast.getTitle();
            } else {
                lastPublishTime = 0L;
                title = null;
            }
            // the new-episode count is hidden when there is none
            if (!hasNewEpisodes) {
                newCountVisibility = View.GONE;
            }
        } else {
            // When the item is not dirty, the defaults stay unused because the same mask skips the
            // view updates below.
            lastPublishTime = 0L;
            title = null;
            newCountText = null;
        }
        // Example: after setItem with a count of 2 and a podcast, titleText shows "2" and stays
        // VISIBLE (0), subtitleText gets the title, and the logo and publish time are loaded.
        if ((dirtyFlags & 3L) != 0L) {
            BindingAdapters.loadImage(this.logoImage, podcastLogo);
            this.titleText.setVisibility(newCountVisibility);
            TextViewBindingAdapter.setText(this.titleText, newCountText);
            TextViewBindingAdapter.setText(this.subtitleText, title);
            BindingAdapters.setPublishDate(this.durationText, lastPublishTime);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 passes the mask 3 in executeBindings, so a full rebind runs even if setItem
            // was never called, binding null defaults.
            dirtyFlags = 2L;
        }
        requestRebind();
    }
}
