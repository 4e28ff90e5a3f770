/*
 * Abstract binding for one comment row of podcast_comment_item_layout. It exposes the avatar and
 * badge images, a container, and text views for the content, time, likes, reply and a more link.
 * Static inflate overloads create it through ViewDataBinding, and the three-argument form supplies
 * the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;
import com.vanniktech.emoji.EmojiTextView;

public abstract class PodcastCommentItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBadge;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final EmojiTextView tvContent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvLikes;

  @NonNull
  public final EmojiTextView tvReply;

  @NonNull
  public final TextView tvMore;

  /**
   * Each stored field takes the parameter of the same name, and the views arrive in the subclass's
   * fixed positional order.
   */
  protected PodcastCommentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAvatar, ImageView ivBadge, LinearLayout llRoot, LinearLayout llContainer,
      LinearLayout llReply, EmojiTextView tvContent, TextView tvTime,
      TextView tvLikes, EmojiTextView tvReply, TextView tvMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivBadge = ivBadge;
    this.llContainer = llContainer;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvLikes = tvLikes;
    this.tvReply = tvReply;
    this.tvMore = tvMore;
  }

  @NonNull
  public static PodcastCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PodcastCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing the parent lets the row take layout parameters from it. With attachToRoot true the
    // row is also added to that parent, which a RecyclerView adapter must not do, because the list
    // adds rows itself.
    return ViewDataBinding.<PodcastCommentItemBinding>inflateInternal(inflater, R.layout.podcast_comment_item_layout, root, attachToRoot, component);
  }
}
