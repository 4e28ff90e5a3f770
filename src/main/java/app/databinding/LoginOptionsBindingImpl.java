/*
 * Concrete binding for a login-options layout with a ConstraintLayout root, a logo image, an image
 * button, an app-name text and two TextViews mapped from the login button ids. mapBindings fills a
 * six-slot array, with slot 0 the root and slots 1 to 5 from viewsWithIds. The private constructor
 * passes the five views to the superclass in its parameter order and keeps the root privately. No
 * variable is bound, so executeBindings only clears the dirty flag set by invalidateAll during
 * construction.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;

public class LoginOptionsBindingImpl extends ButtonRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Each slot must match the cast in the private constructor; slot 0 is reserved for the
        // root.
        viewsWithIds.put(R.id.iv_logo, 1);
        viewsWithIds.put(R.id.left_btn, 2);
        viewsWithIds.put(R.id.tv_app_name, 3);
        viewsWithIds.put(R.id.btn_sso_login, 4);
        viewsWithIds.put(R.id.btn_email_login, 5);
    }
    /**
     * -1 keeps hasPendingBindings true until the first executeBindings.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public LoginOptionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6,
                includes, viewsWithIds));
    }
    private LoginOptionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent
            , View root
            , Object[] bindings
    ) {
        // The order is the superclass's: btn_email_login (5), btn_sso_login (4), iv_logo (1),
        // left_btn (2), tv_app_name (3).
        super(bindingComponent
                , root
                , 0
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (ImageView) bindings[1]
                , (ImageButton) bindings[2]
                , (TextView) bindings[3]
                );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Removes the data-binding tag left on the root from the layout.
        this.rootLayout.setTag(null);

        // Associates this binding with the root view for DataBindingUtil.getBinding lookups.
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
            // Nothing depends on data, so a pass only marks the binding clean.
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
            // Any nonzero value makes hasPendingBindings return true until the scheduled pass
            // runs.
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
