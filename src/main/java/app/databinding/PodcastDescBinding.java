/*
 * Holds the views of the podcast description block: the follow and comment containers, the logo,
 * and the author, more, description and title texts. The constructor takes them under
 * layout-oriented parameter names and stores each in a field named with a button or view-type
 * prefix.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.podcast.ui.customized.CommonCornerBgGroup;

public abstract class PodcastDescBinding extends ViewDataBinding {
  @NonNull
  public final CommonCornerBgGroup btnFollow;

  @NonNull
  public final CommonCornerBgGroup btnComments;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  protected PodcastDescBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonCornerBgGroup followContainer, CommonCornerBgGroup commentContainer, ImageView logo,
      TextView authorName, TextView more, TextView description, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    // For example, followContainer becomes btnFollow and description becomes tvDesc. Swapping two
    // arguments of the same type at a call site would still compile.
    this.btnFollow = followContainer;
    this.btnComments = commentContainer;
    this.ivLogo = logo;
    this.tvAuthor = authorName;
    this.tvMore = more;
    this.tvDesc = description;
    this.tvTitle = title;
  }
}
