/*
 * Builds the mini player binding. mapBindings collects the root CardView and six id-mapped views
 * into a seven-slot array. The private constructor casts the slots in the parent's parameter order
 * and keeps the card in a private field. No expressions or observed fields exist, so dirtyFlags,
 * always read and written under the instance lock, only records whether a pass is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.widget.MarqueeText;

public class MiniPlayerBindingImpl extends MiniPlayerBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot 0 is the root card, so the six ids occupy slots 1 to 6.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.iv_epi_icon, 1);
    sViewsWithIds.put(R.id.tv_epi_title, 2);
    sViewsWithIds.put(R.id.btn_rewind, 3);
    sViewsWithIds.put(R.id.ib_play_pause, 4);
    sViewsWithIds.put(R.id.mini_pb_bar, 5);
    sViewsWithIds.put(R.id.pb_loading, 6);
  }

  // views
  @NonNull
  private final CardView cardView;

  /**
   * Non-zero means a pass is pending; the -1 start is replaced by 1 in the constructor's
   * invalidateAll call.
   */
  private long dirtyFlags = -1;

  public MiniPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 7 is the root plus six mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private MiniPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // R.id.mini_pb_bar is slot 5, so it becomes miniProgressBar, and R.id.pb_loading is slot 6, so
    // it becomes loadingProgress; swapping these indexes would invert the two bars without any
    // error.
    super(bindingComponent, root, 0
        , (Button) bindings[3]
        , (ImageView) bindings[4]
        , (ImageView) bindings[1]
        , (ProgressBar) bindings[5]
        , (ProgressBar) bindings[6]
        , (MarqueeText) bindings[2]
        );
    // Initialize Views
    cardView = (CardView) bindings[0];
    // The card is reached only through slot 0, not the id map; clearing its mapping tag comes
    // before setRootTag attaches this binding to the root.
    cardView.setTag(null);
    // Tag the root view with this binding.
    this.setRootTag(root);
    // Leaves the binding pending so the runtime schedules one executeBindings pass.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // Nothing is observed, so every change notification returns false and never requests a rebind.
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
    // With nothing to bind, the pass only resets the flag, which makes hasPendingBindings false.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
