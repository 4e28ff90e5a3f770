/*
 * Concrete binding for a playlist edit form inside a ScrollView. mapBindings locates seven views
 * once. The six below the root go to the CreatePlaylistBinding constructor, while the root is kept
 * privately. A single dirty flag, guarded by the instance lock, is set by invalidateAll, reported
 * by hasPendingBindings and cleared by executeBindings. Nothing is bound, so clearing the flag is
 * the whole pass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;

public class PlaylistEditBinding extends CreatePlaylistBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These ids fill slots 1 through 6. Slot 0 is the root ScrollView, which has no id entry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.etPlaylistName, 1);
        sViewsWithIds.put(R.id.spinner_sort, 2);
        sViewsWithIds.put(R.id.ll_playlist_public, 3);
        sViewsWithIds.put(R.id.cb_public, 4);
        sViewsWithIds.put(R.id.ll_add_podcast_btn, 5);
        sViewsWithIds.put(R.id.ll_included_podcasts_container, 6);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public PlaylistEditBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PlaylistEditBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order. cb_public maps to slot
        // 4, is cast to SwitchButton and goes first, while etPlaylistName from slot 1 goes second.
        super(bindingComponent, root, 0
            , (com.suke.widget.SwitchButton) bindings[4]
            , (android.widget.EditText) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.Spinner) bindings[2]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag that marked the root for lookup, now that it is held in mboundView0.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
