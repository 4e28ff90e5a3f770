/*
 * Binds the login layout's views to fields without binding any data. The public constructor finds
 * ten views and hands them to the parent binding: the scroll view root at slot 0 and nine id'd
 * views at slots 1 to 9. The dirty flags only track whether a first pass is pending: invalidateAll
 * sets them, executeBindings clears them, and hasPendingBindings reports which state holds.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityLoginBindingImpl extends AbstractMenuBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.iv_logo, 1);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.tv_app_name, 2);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.btn_email_login, 3);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.tv_no_account, 4);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.tv_register_txt_oxford, 5);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.tv_sso_tips, 6);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.tv_sso_login, 7);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.tv_login_txt_oxford, 8);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.left_btn, 9);
  }
  // views
  @NonNull
  private final android.widget.ScrollView scrollView;

  public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0: this layout observes no fields, so onFieldChange has no work and
    // returns false.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageButton) bindings[9]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[6]
        );
    this.scrollView = (android.widget.ScrollView) bindings[0];
    // Clears the tag mapBindings used to locate the root, then setRootTag ties this binding to the
    // root view.
    this.scrollView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
