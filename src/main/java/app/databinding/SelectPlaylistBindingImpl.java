/*
 * Concrete binding for the playlist selection layout: a RecyclerView under a LinearLayout root.
 * mapBindings fills a two-slot array, with the root in slot 0 and the list in slot 1 via
 * viewsWithIds. The private constructor passes the list to the superclass and keeps the root
 * privately. No variable is bound, so executeBindings only resets the dirty flag set by
 * invalidateAll during construction.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.ehthelines.R;

public class SelectPlaylistBindingImpl extends SelectPlaylistBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // The 1 must match the slot cast to RecyclerView in the private constructor.
        viewsWithIds.put(R.id.rvPlaylist, 1);
    }
    /**
     * -1 keeps hasPendingBindings true until the first pass.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public SelectPlaylistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root and the list.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2,
                includes, viewsWithIds));
    }
    private SelectPlaylistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent
            , View root
            , Object[] bindings
    ) {
        // Local field count 0: no observable fields are tracked.
        super(bindingComponent
                , root
                , 0
                , (RecyclerView) bindings[1]
                );
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the data-binding tag from the root once it has been found.
        this.rootLayout.setTag(null);

        // Lets DataBindingUtil.getBinding(root) return this binding.
        this.setRootTag(root);
        // Sets the flag to 1 and schedules the first pass.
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
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so clearing the flag is the whole pass.
            this.dirtyFlags = 0L;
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
            // Any nonzero value makes hasPendingBindings report true until executeBindings runs.
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
