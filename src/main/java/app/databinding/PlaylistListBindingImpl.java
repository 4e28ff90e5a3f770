/*
 * Builds the playlist list binding. mapBindings fills a three-slot array with the root
 * RelativeLayout, the RecyclerView and the ProgressBar. The private constructor casts the two
 * children in the parent's parameter order and keeps the root in a private field. With no
 * expressions to evaluate, the dirty flag only tracks whether a pass is pending, always under the
 * instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.ehthelines.R;

public class PlaylistListBindingImpl extends PlaylistListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to array slots after the root's slot 0: rvPlaylist is 1 and pbLoading is 2.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.rvPlaylist, 1);
    sViewsWithIds.put(R.id.pbLoading, 2);
  }

  // views
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Any non-zero value means pending; the -1 start becomes 1 when the constructor calls
   * invalidateAll.
   */
  private long dirtyFlags = -1;

  public PlaylistListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 3 is the root plus the two mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private PlaylistListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[2] holds R.id.pbLoading and bindings[1] R.id.rvPlaylist, matching the parent's
    // progress-bar-first parameter order; each cast throws if the layout's type differs.
    super(bindingComponent, root, 0
        , (ProgressBar) bindings[2]
        , (RecyclerView) bindings[1]
        );
    // Initialize Views
    rootLayout = (RelativeLayout) bindings[0];
    // Clears the tag used to find the root during mapping; setRootTag then stores this binding on
    // the root view.
    rootLayout.setTag(null);
    // Tag the root view with this binding.
    this.setRootTag(root);
    // Marks the binding pending and asks the runtime to schedule a pass.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // No fields are observed, so this never asks for a rebind.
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
    // Clearing the flag is the entire pass, since nothing is bound from variables.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
