/*
 * Concrete binding for a scrolling screen with three images and two buttons, built on
 * ButtonPairBinding. It maps five views by id into slots 1 to 5 under a root NestedScrollView. It
 * has no binding expressions, so its one dirty bit only tracks whether the first rebind has run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;

public class VinCastsBinding extends ButtonPairBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_vin_casts_t, 1);
        sViewsWithIds.put(R.id.iv_vin_casts_c, 2);
        sViewsWithIds.put(R.id.tv_guest, 3);
        sViewsWithIds.put(R.id.iv_vin_casts_b, 4);
        sViewsWithIds.put(R.id.tv_sso, 5);
    }

    @NonNull
    private final NestedScrollView mRootLayout;
    private long mDirtyFlags = -1L;

    public VinCastsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 plus the five id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private VinCastsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the images in iv_vin_casts_b, iv_vin_casts_c, iv_vin_casts_t order
        // (slots 4, 2, 1). It then takes tv_guest from slot 3 as primaryButton and tv_sso from
        // slot 5 as secondaryButton.
        super(
                bindingComponent,
                root,
                0,
                (ImageView) bindings[4],
                (ImageView) bindings[2],
                (ImageView) bindings[1],
                (Button) bindings[3],
                (Button) bindings[5]);
        this.mRootLayout = (NestedScrollView) bindings[0];
        this.mRootLayout.setTag(null);
        // setRootTag ties the root view to this binding before the first rebind is requested.
        this.setRootTag(root);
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
