/*
 * Binds a home page list item to its title. setItem stores the HomePageItem and marks flag 0x1,
 * and executeBindings walks from the item to its playlist to the playlist's name, writing the
 * result into titleText. The other slots, the logo container and its image views, are only looked
 * up and passed to the parent class; nothing here sets their content. A full invalidation in the
 * constructor means the first pass runs even when no item has been set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elrinix.app.ehthelines.R;

public class PlaylistItemBinding extends HomePageItemBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slots 2 to 7 come from these IDs. Slots 0 and 1 are the two tagged views whose tags the
        // constructor clears.
        viewsWithIds.put(R.id.clLogoContainer, 2);
        viewsWithIds.put(R.id.ivOne, 3);
        viewsWithIds.put(R.id.ivTwo, 4);
        viewsWithIds.put(R.id.ivThree, 5);
        viewsWithIds.put(R.id.ivFour, 6);
        viewsWithIds.put(R.id.iv_only_one, 7);
    }

    public PlaylistItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewsWithIds));
    }

    private PlaylistItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[1]
        );
        this.actionsLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Flag 0x2 is the full-invalidation bit; it shares mask 0x3 with the item flag, so
            // both lead to the same title update.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setItem(@Nullable com.elrinix.app.podcast.model.HomePageItem Item) {
        this.item = Item;
        synchronized (this) {
            // OR-ing adds the item bit while keeping a pending full invalidation.
            mDirtyFlags |= 0x1L;
        }
        // Observers are told property id 3 changed; the view update itself waits for the rebind.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elrinix.app.podcast.model.json.DownloadPlaylistObject itemPlaylist = null;
        com.elrinix.app.podcast.model.HomePageItem item = this.item;
        java.lang.String itemPlaylistName = null;

        // A null at either step gives a null name. For example, an item whose getPlaylist returns
        // null makes itemPlaylistName null, and titleText is set to empty text, the same as when
        // no item is set.
        if ((dirtyFlags & 0x3L) != 0) {



                // read item.Playlist
                itemPlaylist = (item != null) ? item.getPlaylist() : null;


                // read item.Playlist.Name
                itemPlaylistName = (itemPlaylist != null) ? itemPlaylist.getName() : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // setText skips the write when the text is unchanged, so re-running this pass for the
            // same name does not reset the view.
            TextViewBindingAdapter.setText(this.titleText, itemPlaylistName);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
