/*
 * Builds the concrete binding for the above-keyguard layout. The public constructor walks the
 * inflated view tree once, collecting the root and eleven id-mapped views into an array. The
 * private constructor casts each slot to its widget type and passes it to the parent. The layout
 * has no expressions or observed fields, so the dirty-flag methods only track whether a pass is
 * pending, and executeBindings just clears it; every read and write of dirtyFlags happens under
 * the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.ui.customized.DraggableLayout;
import com.romainpiel.shimmer.ShimmerTextView;

public class AboveKeyguardBindingImpl extends AboveKeyguardBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array; slot 0 is the root DraggableLayout, so
   * the ids start at 1.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.tvTime, 1);
    sViewsWithIds.put(R.id.tvDate, 2);
    sViewsWithIds.put(R.id.tv_cur_time, 3);
    sViewsWithIds.put(R.id.sb_progress, 4);
    sViewsWithIds.put(R.id.tv_left_time, 5);
    sViewsWithIds.put(R.id.iv_logo, 6);
    sViewsWithIds.put(R.id.tv_epi_title, 7);
    sViewsWithIds.put(R.id.bt_play_pause, 8);
    sViewsWithIds.put(R.id.bt_back_step, 9);
    sViewsWithIds.put(R.id.bt_forward_step, 10);
    sViewsWithIds.put(R.id.tvSlideToUnlock, 11);
  }

  /**
   * Any non-zero value means a binding pass is pending; the initial -1 is overwritten with 1 when
   * the constructor calls invalidateAll.
   */
  private long dirtyFlags = -1;

  public AboveKeyguardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Array size 12 is the root plus the eleven mapped ids; any id given slot 12 or higher here
    // would fall outside the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private AboveKeyguardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot numbers come from sViewsWithIds: R.id.bt_back_step is 9, so bindings[9] becomes
    // backStepButton, and R.id.tvTime is 1, so bindings[1] becomes timeText. Each cast throws
    // ClassCastException if the layout uses another widget type for that id. A local field count
    // of 0 means nothing is observed.
    super(bindingComponent, root, 0
        , (Button) bindings[9]
        , (Button) bindings[10]
        , (ImageView) bindings[8]
        , (ImageView) bindings[6]
        , (DraggableLayout) bindings[0]
        , (SeekBar) bindings[4]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[7]
        , (TextView) bindings[5]
        , (ShimmerTextView) bindings[11]
        , (TextView) bindings[1]
        );
    // Initialize Views
    draggableLayout.setTag(null);
    // Tag the root view with this binding.
    this.setRootTag(root);
    // Sets the pending flag and asks the runtime to schedule a pass, so hasPendingBindings reports
    // true until executeBindings runs.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // No observable fields are registered, so every id, including 0, reports false and never
    // triggers a rebind.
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
    // No variables feed any view, so clearing the flags is the whole pass; afterwards
    // hasPendingBindings returns false until the next invalidateAll.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
