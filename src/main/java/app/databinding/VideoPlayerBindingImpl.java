/*
 * Builds the video player binding. mapBindings walks the view tree into a thirteen-slot array of
 * the root RelativeLayout and twelve id-mapped views. The private constructor casts every slot in
 * the parent's parameter order, including the root as rootLayout. No expressions or observed
 * fields exist, so dirtyFlags, always guarded by the instance lock, only records whether a binding
 * pass is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.widget.MarqueeText;

public class VideoPlayerBindingImpl extends VideoPlayerBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot 0 is the root, so the twelve ids take slots 1 to 12, for example player_view is 1 and
   * subtitle_view is 12.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.player_view, 1);
    sViewsWithIds.put(R.id.ll_vp_status, 2);
    sViewsWithIds.put(R.id.bt_back, 3);
    sViewsWithIds.put(R.id.tv_title, 4);
    sViewsWithIds.put(R.id.media_route_button, 5);
    sViewsWithIds.put(R.id.rl_vp_controller, 6);
    sViewsWithIds.put(R.id.iv_download, 7);
    sViewsWithIds.put(R.id.iv_like_menu, 8);
    sViewsWithIds.put(R.id.bt_share, 9);
    sViewsWithIds.put(R.id.bt_speed, 10);
    sViewsWithIds.put(R.id.iv_menu, 11);
    sViewsWithIds.put(R.id.subtitle_view, 12);
  }

  /**
   * Any non-zero value means pending; the constructor's invalidateAll replaces the -1 start with
   * 1.
   */
  private long dirtyFlags = -1;

  public VideoPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 13 is the root plus twelve mapped ids; slot 12 is the highest index the constructor
    // reads.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private VideoPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Indexes follow the parent's parameter order rather than the slot order: bt_back (3) becomes
    // backButton, bt_share (9) shareButton and bt_speed (10) speedButton. Slot 0 fills the public
    // rootLayout, whose mapping tag is then cleared before setRootTag stores this binding on it.
    super(bindingComponent, root, 0
        , (ImageView) bindings[3]
        , (ImageView) bindings[9]
        , (ImageView) bindings[10]
        , (ImageView) bindings[7]
        , (ImageView) bindings[8]
        , (ImageView) bindings[11]
        , (ConstraintLayout) bindings[2]
        , (MediaRouteButton) bindings[5]
        , (StyledPlayerView) bindings[1]
        , (RelativeLayout) bindings[0]
        , (LinearLayout) bindings[6]
        , (SubtitleView) bindings[12]
        , (MarqueeText) bindings[4]
        );
    // Initialize Views
    rootLayout.setTag(null);
    // Tag the root view with this binding.
    this.setRootTag(root);
    // Marks the binding pending and asks the runtime to schedule a pass, so hasPendingBindings is
    // true until executeBindings runs.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // No fields are observed, so every change notification returns false and no rebind follows.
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
    // Nothing is bound from variables, so clearing the flags is the entire pass.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
