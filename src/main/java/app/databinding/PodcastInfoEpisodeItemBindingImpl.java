/*
 * Finds the thirteen views of an episode row and passes them to the parent; no data is bound and
 * no fields are observed. The root relative layout is slot 0, and twelve id'd views fill slots 1
 * to 12. The dirty flags only mark whether the first pass is pending: invalidateAll sets them,
 * executeBindings clears them, and hasPendingBindings reads them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class PodcastInfoEpisodeItemBindingImpl extends PodcastInfoEpisodeItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot numbers need not match the parent's parameter order. The private constructor casts by
    // slot; for example, the clock icon comes from slot 7.
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.ll_episode_info, 1);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.ivPremium, 2);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.tv_episode_title, 3);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.ivDlInd, 4);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.iv_publish_date_icon, 5);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.tv_episode_publishdate, 6);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.iv_clock_icon, 7);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.tv_loading_status, 8);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.iv_liked, 9);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.tv_liked_count, 10);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.tv_played_completion, 11);
    sViewsWithIds.put(com.elrinix.app.ehthelines.R.id.iv_download_btn, 12);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout root;

  public PodcastInfoEpisodeItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private PodcastInfoEpisodeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0, so onFieldChange never receives work and returns false.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[11]
        );
    this.root = (android.widget.RelativeLayout) bindings[0];
    // Clears the tag mapBindings used to find the root; setRootTag then links this binding to the
    // root view.
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 marks a full rebind; mDirtyFlags starts as all ones before the constructor calls
        // this.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Stores no variables: every id is rejected, and false tells the caller nothing was set.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The pass only clears the flags; with no data to push, no view changes.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
