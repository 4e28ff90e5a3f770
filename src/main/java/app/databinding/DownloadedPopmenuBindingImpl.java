/*
 * Concrete binding for the downloaded popup menu layout. The public constructor walks the inflated
 * tree once with mapBindings, then the private constructor casts each found view into the parent's
 * fields. There are no variables or observed fields, so the dirty-flag cycle only records that a
 * rebind was requested: invalidateAll sets the flag, requestRebind schedules executeBindings,
 * which clears it, and hasPendingBindings reports it in between.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.ui.customized.ListItemMenu;

public class DownloadedPopmenuBindingImpl extends DownloadedPopmenuBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array, with slot 0 kept for the root;
        // R.id.batch_delete at 3 ends up in bindings[3] and from there in batchDelete.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sort_menu, 1);
        sViewsWithIds.put(R.id.view_divider, 2);
        sViewsWithIds.put(R.id.batch_delete, 3);
        sViewsWithIds.put(R.id.cancel_menu, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public DownloadedPopmenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 5 covers slot 0 for the root plus slots 1 to 4 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DownloadedPopmenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ListItemMenu) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (ListItemMenu) bindings[1]
            , (android.view.View) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the plain tag left on the root layout before setRootTag stores this binding on
        // root, so the binding can later be looked up from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
