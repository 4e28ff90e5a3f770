/*
 * Binds a layout with several top-level roots and exposes its two RadioButtons through
 * SectionGroupBinding. With no id table, mapBindings finds every view from its layout tag across
 * all roots. Slots 0 and 2 hold the radios and slot 1 holds the view kept as mRootLayout. There
 * are no expressions, so executeBindings only clears the single dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RadioOptionsBinding extends SectionGroupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final View mRootLayout;
    private long mDirtyFlags = -1L;

    public RadioOptionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
    }

    private RadioOptionsBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The first root serves as the superclass's root view, while setRootTag below tags every
        // root with this binding.
        super(
                bindingComponent,
                roots[0],
                0,
                (RadioButton) bindings[0],
                (RadioButton) bindings[2]);
        this.mRootLayout = (View) bindings[1];
        // All three mapped views carried layout tags; clearing them marks the mapping as done.
        this.mRootLayout.setTag(null);
        this.firstRadio.setTag(null);
        this.secondRadio.setTag(null);
        this.setRootTag(roots);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
