/*
 * Exposes the video player screen's views as fields: the player view, subtitle view, title, a
 * media route button, six image buttons, two container layouts and the root layout. No inflate
 * method is defined here. VideoPlayerBindingImpl maps the inflated views and passes them to the
 * protected constructor, which stores each one.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.elrinix.app.podcast.widget.MarqueeText;

public abstract class VideoPlayerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final ImageView speedButton;

  @NonNull
  public final ImageView downloadButton;

  @NonNull
  public final ImageView likeMenuButton;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final ConstraintLayout statusLayout;

  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout controllerLayout;

  @NonNull
  public final SubtitleView subtitleView;

  @NonNull
  public final MarqueeText titleView;

  /**
   * Six ImageView parameters come in a row, so argument order alone decides which widget each
   * button field receives; swapping, for example, shareButton and speedButton would still compile.
   */
  protected VideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, ImageView shareButton, ImageView speedButton, ImageView downloadButton,
      ImageView likeMenuButton, ImageView menuButton, ConstraintLayout statusLayout,
      MediaRouteButton mediaRouteButton, StyledPlayerView playerView, RelativeLayout rootLayout,
      LinearLayout controllerLayout, SubtitleView subtitleView, MarqueeText titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.shareButton = shareButton;
    this.speedButton = speedButton;
    this.downloadButton = downloadButton;
    this.likeMenuButton = likeMenuButton;
    this.menuButton = menuButton;
    this.statusLayout = statusLayout;
    this.mediaRouteButton = mediaRouteButton;
    this.playerView = playerView;
    // In VideoPlayerBindingImpl this receives bindings[0], the root of the inflated tree, so it
    // refers to the same view as getRoot().
    this.rootLayout = rootLayout;
    this.controllerLayout = controllerLayout;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }
}
