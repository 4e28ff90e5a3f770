/*
 * Builds the login screen binding. mapBindings collects the root ConstraintLayout and four
 * id-mapped views into a five-slot array. The private constructor casts the four children in the
 * parent's parameter order and keeps the root in a private field. No expressions or observed
 * fields exist, so dirtyFlags, guarded by the instance lock, only records whether a binding pass
 * is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;

public class SsoLoginBindingImpl extends SsoLoginBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot 0 is the root; iv_logo is 1, tv_app_name 2, btn_sso_login 3 and pb_loading 4.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.iv_logo, 1);
    sViewsWithIds.put(R.id.tv_app_name, 2);
    sViewsWithIds.put(R.id.btn_sso_login, 3);
    sViewsWithIds.put(R.id.pb_loading, 4);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Non-zero means a pass is pending; the constructor's invalidateAll replaces the -1 start with
   * 1.
   */
  private long dirtyFlags = -1;

  public SsoLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 5 is the root plus four mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private SsoLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[3] is R.id.btn_sso_login and becomes the first parameter, loginButton. The other
    // slots follow the parent's order: the logo, then the progress bar, then the app-name text. A
    // cast throws if the layout's widget type differs.
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (ImageView) bindings[1]
        , (ProgressBar) bindings[4]
        , (TextView) bindings[2]
        );
    // Initialize Views
    rootLayout = (ConstraintLayout) bindings[0];
    // Clears the mapping tag on the root before setRootTag records this binding there.
    rootLayout.setTag(null);
    // Tag the root view with this binding.
    this.setRootTag(root);
    // Leaves the binding pending so one executeBindings pass gets scheduled.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // Nothing is observed, so change notifications always return false.
    switch (localFieldId) {
    case 0 :
        return false;
    default:
      return false;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Check if there is any pending binding.
      return dirtyFlags != 0;
    }
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1L;
    }
    // Notify the listener that pending binding is available.
    requestRebind();
  }
  // Dispatch Pending Bindings
  @Override
  protected void executeBindings() {
    // Resetting the flag is the whole pass, because the layout binds no variables.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
