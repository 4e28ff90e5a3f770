/*
 * Concrete binding for the notification settings layout, built on the fields of
 * NotificationSettingsBinding. mapBindings fills a six-slot array, with slot 0 the root and slots
 * 1 to 5 from viewsWithIds. The private constructor passes the views to the superclass, whose
 * rootLayout field receives slot 0. Construction clears the root's tag, tags the root with this
 * binding and schedules a pass; with no variables, executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.ehthelines.R;

public class NotificationSettingsBindingImpl extends NotificationSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Slots must match the casts in the private constructor; slot 0 is the root.
        viewsWithIds.put(R.id.tv_all_off, 1);
        viewsWithIds.put(R.id.tv_all_on, 2);
        viewsWithIds.put(R.id.divider_line1, 3);
        viewsWithIds.put(R.id.rv_channel_list, 4);
        viewsWithIds.put(R.id.tv_empty_hint, 5);
    }
    /**
     * -1 means pending until the first executeBindings clears it.
     */
    private long dirtyFlags = -1L;

    public NotificationSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus five mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6,
                includes, viewsWithIds));
    }
    private NotificationSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent
            , View root
            , Object[] bindings
    ) {
        // Slot 0 becomes the public rootLayout field; the rest follow the parameter order: 3, 4,
        // 1, 2, 5.
        super(bindingComponent
                , root
                , 0
                , (ConstraintLayout) bindings[0]
                , (View) bindings[3]
                , (RecyclerView) bindings[4]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
                );
        // rootLayout is assigned in the super call, so the tag can only be cleared after it.
        this.rootLayout.setTag(null);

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
            // No bound views, so a pass only marks the binding clean.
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
        // Defers executeBindings to a later frame instead of running it now.
        requestRebind();
    }
}
