/*
 * Concrete binding for the playback speed control layout, built on SpeedDialogBinding. One walk of
 * the tree fills 6 slots: the root LinearLayout, a container, title and value texts, a value list
 * and a seek bar. The five child views go to the superclass in its parameter order. It declares no
 * variables, so its only state is a dirty flag set by invalidateAll and cleared by
 * executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;

public class SpeedControlBindingImpl extends SpeedDialogBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    static {
        // Slot 0 is the root. The ids below fill slots 1 to 5, which the constructor reads by
        // index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_speed_container, 1);
        sViewsWithIds.put(R.id.tv_speed_title, 2);
        sViewsWithIds.put(R.id.tv_speed_value, 3);
        sViewsWithIds.put(R.id.ll_value_list, 4);
        sViewsWithIds.put(R.id.sk_bar, 5);
    }

    public SpeedControlBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // An array of 6 covers slots 0 through 5.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SpeedControlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example, slot 1
        // (cl_speed_container) is first as a ConstraintLayout, while slot 5 (sk_bar) is third as a
        // SeekBar.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[1]
                , (LinearLayout) bindings[4]
                , (SeekBar) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout marker tag before setRootTag links this binding to the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty, so one rebind follows construction.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(
            int index, Object o, int fieldId) {
        // No local fields are registered, so changes are never handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions, so the pass only resets the flag.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value means pending until the scheduled executeBindings clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
