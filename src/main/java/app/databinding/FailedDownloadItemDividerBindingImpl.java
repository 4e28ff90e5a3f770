/*
 * Builds the divider binding. The view tree is mapped into a one-slot array holding only the root
 * LinearLayout, which is kept in a private field. No view is looked up by id and nothing is bound,
 * so a binding pass only clears the pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FailedDownloadItemDividerBindingImpl extends FailedDownloadItemDividerBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Null because no child view is located by id; mapBindings then fills only slot 0 with the root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final LinearLayout rootLayout;

  private long dirtyFlags = -1;

  public FailedDownloadItemDividerBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Size 1 matches the single root slot; a larger layout with id-mapped children would need a
    // matching map and count.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private FailedDownloadItemDividerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        );
    // Initialize Views
    rootLayout = (LinearLayout) bindings[0];
    // Clears the tag the runtime used to find the root during mapping; setRootTag then records
    // this binding on the root so it can be retrieved from the view later.
    rootLayout.setTag(null);
    // Tag the root view with this binding.
    this.setRootTag(root);
    // Starts in the pending state, so the first scheduled pass runs executeBindings once and
    // clears the flag.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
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
    synchronized(this) {
      // Resetting to 0 under the lock is all the pass does, since the layout has no expressions to
      // evaluate.
      this.dirtyFlags = 0;
    }
  }
}
