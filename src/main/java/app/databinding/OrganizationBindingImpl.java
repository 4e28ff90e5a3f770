/*
 * Concrete binding for the organization layout. In one walk of the tree it fills 6 slots: the root
 * ConstraintLayout at 0 and the five views found by id at 1 to 5. It passes them to the superclass
 * in that class's parameter order. It keeps only a dirty flag, which is set by invalidateAll and
 * cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;

public class OrganizationBindingImpl extends OrganizationBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 are read by index in the constructor below, so changing a number here means
        // changing the matching cast there.
        sViewsWithIds.put(R.id.act_organization, 1);
        sViewsWithIds.put(R.id.iv_clear_query_text, 2);
        sViewsWithIds.put(R.id.btn_next, 3);
        sViewsWithIds.put(R.id.btn_skip, 4);
        sViewsWithIds.put(R.id.pb_loading, 5);
    }

    public OrganizationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // An array of 6 covers the root at slot 0 plus the highest id slot, 5.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private OrganizationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example, slot 3
        // (btn_next) is the second argument and slot 2 (iv_clear_query_text) is the fourth.
        super(bindingComponent, root, 0
                , (AutoCompleteTextView) bindings[1]
                , (Button) bindings[3]
                , (TextView) bindings[4]
                , (ImageView) bindings[2]
                , (ProgressBar) bindings[5]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(
            int index, Object o, int fieldId) {
        // No local fields are registered, so field changes are never handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so the pass only resets the flag.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the same lock that writes it, so a concurrent invalidateAll is
            // seen.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The dirty bit here is 0x2. Only whether the value is nonzero matters, because
            // executeBindings clears all bits at once.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
