/*
 * Builds the menu dialog binding. mapBindings fills a four-slot array with the root
 * ConstraintLayout and three menu entries. The private constructor casts the entries in the
 * parent's parameter order and keeps the root in a private field. With nothing to bind, the dirty
 * flag only records whether a pass is pending, always under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.ui.customized.ListItemMenu;

public class VPlayerMenuDialogBindingImpl extends VPlayerMenuDialogBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * After the root's slot 0, goToShow maps to 1, comment to 2 and cancel_menu to 3.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.goToShow, 1);
    sViewsWithIds.put(R.id.comment, 2);
    sViewsWithIds.put(R.id.cancel_menu, 3);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Non-zero means pending; the -1 start becomes 1 once the constructor calls invalidateAll.
   */
  private long dirtyFlags = -1;

  public VPlayerMenuDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 4 is the root plus three mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private VPlayerMenuDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Indexes run 3, 2, 1 because the parent takes cancel first: bindings[3] (cancel_menu) becomes
    // cancelMenu, bindings[2] commentMenu and bindings[1] goToShowMenu.
    super(bindingComponent, root, 0
        , (ListItemMenu) bindings[3]
        , (ListItemMenu) bindings[2]
        , (ListItemMenu) bindings[1]
        );
    // Initialize Views
    rootLayout = (ConstraintLayout) bindings[0];
    // Clears the root's mapping tag, and setRootTag then stores this binding on the root.
    rootLayout.setTag(null);
    // Tag the root view with this binding.
    this.setRootTag(root);
    // Starts pending so the runtime runs one executeBindings pass.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // No observable fields exist, so this never requests a rebind.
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
    // The pass only resets the flag, since no expressions are evaluated.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
