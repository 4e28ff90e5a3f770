/*
 * Gives typed access to the views of the comment screen: a root layout, a swipe-to-load container
 * around the comment list, an empty-state layout and a bottom bar holding an emoji-capable text
 * field, an emoji button and a send button. Instances come from inflate, which passes
 * activity_podcast_comment and the default binding component to ViewDataBinding.inflateInternal
 * and casts the result to this type. The constructor only copies the views it receives into public
 * final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.elrinix.app.ehthelines.R;
import com.vanniktech.emoji.EmojiEditText;

public abstract class CommentActivityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout commentRoot;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final LinearLayout commentBar;

  @NonNull
  public final EmojiEditText etComment;

  @NonNull
  public final ImageView btnEmoji;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final RecyclerView rvComments;

  @NonNull
  public final SwipeToLoadLayout swipeLayout;

  /**
   * Views arrive by position. The hint text, the refresh header and the load-more footer are
   * accepted but not kept in any field.
   */
  protected CommentActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout root, Button sendButton, LinearLayout commentsEditView,
      EmojiEditText commentEdit, TextView tvHintMessage, ImageView browIcon,
      LinearLayout noDataView, View swipeLoadMoreFooter, View swipeRefreshHeader,
      RecyclerView commentsList, SwipeToLoadLayout swipeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentRoot = root;
    this.btnSend = sendButton;
    this.commentBar = commentsEditView;
    this.etComment = commentEdit;
    this.btnEmoji = browIcon;
    this.emptyView = noDataView;
    this.rvComments = commentsList;
    this.swipeLayout = swipeLayout;
  }

  @NonNull
  public static CommentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommentActivityBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // The null parent with attachToRoot false leaves the inflated root detached, so the caller
    // must set it as content or add it to a container itself.
    return (CommentActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_podcast_comment, null, false, _bindingComponent);
  }
}
