/*
 * Finds the twelve views of a downloaded-episode row and passes them to the parent in the parent
 * constructor's order; no data is bound. The root linear layout is slot 0, and the eleven id'd
 * views take slots 1 to 11. The dirty flags only mark a pending first pass: invalidateAll sets
 * them and executeBindings clears them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DownloadedItemBindingImpl extends DownloadedItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot numbers need not follow the parent constructor's parameter order. The casts below pick
    // each view by slot; for example, the clock icon comes from slot 8.
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.cb, 1);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.iv_episode_logo, 2);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.iv_premium_p, 3);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.tv_episode_title, 4);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.ivDlInd, 5);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.iv_publish_date_icon, 6);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.tv_episode_publishdate, 7);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.iv_clock_icon, 8);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.tv_loading_status, 9);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.tv_played_completion, 10);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.iv_download_btn, 11);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout root;

  public DownloadedItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private DownloadedItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0: nothing is observed, so onFieldChange always returns false.
    super(bindingComponent, root, 0
        , (android.widget.CheckBox) bindings[1]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        );
    this.root = (android.widget.LinearLayout) bindings[0];
    // Clears the tag mapBindings used to find the root, and setRootTag links this binding to the
    // root view.
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Marks the binding dirty, so hasPendingBindings reports true until the next
        // executeBindings clears the flags.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Stores nothing: any id and value are accepted and ignored, and true is returned.
    boolean variableSet = true;
    return variableSet;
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
