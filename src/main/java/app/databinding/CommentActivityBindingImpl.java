/*
 * Concrete binding for the comment screen that finds its views once and binds no expressions. The
 * constructor maps the inflated tree into eleven slots, hands them to the parent constructor,
 * clears the tags on the root and the swipe layout, and marks the binding dirty. executeBindings
 * then has nothing to apply and only resets the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;

public class CommentActivityBindingImpl extends CommentActivityBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Views found by id fill slots 2 to 10. Slots 0 and 1 hold the root and the swipe layout,
    // which carry binding tags that the constructor clears.
    sViewsWithIds.put(R.id.swipe_refresh_header, 2);
    sViewsWithIds.put(R.id.swipe_load_more_footer, 3);
    sViewsWithIds.put(R.id.swipe_target, 4);
    sViewsWithIds.put(R.id.no_data_view, 5);
    sViewsWithIds.put(R.id.hintMessage, 6);
    sViewsWithIds.put(R.id.comments_edit_view, 7);
    sViewsWithIds.put(R.id.et_comments, 8);
    sViewsWithIds.put(R.id.iv_comments_brow, 9);
    sViewsWithIds.put(R.id.btn_send, 10);
  }

  public CommentActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private CommentActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed fields, because nothing in this binding registers for change callbacks.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.Button) bindings[10]
        , (android.widget.LinearLayout) bindings[7]
        , (com.vanniktech.emoji.EmojiEditText) bindings[8]
        , (android.widget.TextView) bindings[6]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.LinearLayout) bindings[5]
        , (android.view.View) bindings[3]
        , (android.view.View) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (com.aspsine.swipetoloadlayout.SwipeToLoadLayout) bindings[1]
        );
    this.commentRoot.setTag(null);
    this.swipeLayout.setTag(null);
    setRootTag(root);
    // Sets the dirty flag to 0x1, replacing the -1 from the field initializer, and requests the
    // first rebind.
    invalidateAll();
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
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }
  // dirty flag
  private long mDirtyFlags = -1L;
}
