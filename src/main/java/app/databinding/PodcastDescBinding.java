package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.podcast.ui.customized.CommonCornerBgGroup;

/**
 * Holds the header views of the podcast description layout. It has no inflate helpers, so
 * instances come from the subclass binding an existing root.
 */
public abstract class PodcastDescBinding extends ViewDataBinding {
  @NonNull
  public final CommonCornerBgGroup followContainer;

  @NonNull
  public final CommonCornerBgGroup commentContainer;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final TextView more;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  /**
   * Seven views in a fixed order. Swapping two TextView arguments still compiles but binds the
   * wrong widget.
   */
  protected PodcastDescBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonCornerBgGroup followContainer, CommonCornerBgGroup commentContainer, ImageView logo,
      TextView authorName, TextView more, TextView description, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.followContainer = followContainer;
    this.commentContainer = commentContainer;
    this.logo = logo;
    this.authorName = authorName;
    this.more = more;
    this.description = description;
    this.title = title;
  }
}
