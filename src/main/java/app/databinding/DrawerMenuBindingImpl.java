/*
 * Concrete binding for a layout with one ListView under a RelativeLayout root. mapBindings fills a
 * two-slot array, with the root in slot 0 and the ListView in slot 1 via viewsWithIds. The private
 * constructor passes the list to the superclass and keeps the root in a private field. Nothing is
 * bound, so executeBindings only resets the dirty flag that invalidateAll set during construction.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;

public class DrawerMenuBindingImpl extends ChooseSettingsItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // The 1 must match the slot that the private constructor casts to ListView.
        viewsWithIds.put(R.id.lv_menu_items, 1);
    }
    /**
     * Starts at -1, so hasPendingBindings is true until the first executeBindings.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;

    public DrawerMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 2: the root plus the list.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2,
                includes, viewsWithIds));
    }
    private DrawerMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent
            , View root
            , Object[] bindings
    ) {
        super(bindingComponent
                , root
                , 0
                , (ListView) bindings[1]
                );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Removes the data-binding tag from the root now that mapBindings has found it.
        this.rootLayout.setTag(null);

        // Registers this binding on the root so DataBindingUtil.getBinding(root) finds it.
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
    protected void executeBindings() {
        synchronized (this) {
            // No views depend on data, so a pass only marks the binding clean.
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
            dirtyFlags = 1L;
        }
        // Schedules a pass for a later frame; hasPendingBindings stays true until that pass runs.
        requestRebind();
    }
}
