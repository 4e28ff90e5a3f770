/*
 * Holds typed references to the views of the player screen. These include step back, step forward,
 * play or pause and speed buttons, a seek bar with elapsed and left-time texts, and a loading bar.
 * They also include episode and podcast backgrounds, title texts, a pager with two page
 * indicators, a cast button and a subtitle view. Download, share, like, sleep alarm and more
 * buttons complete the set, along with comment-related views. The constructor only copies the
 * received views into public final fields and does no binding of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ui.SubtitleView;
import com.elrinix.app.podcast.widget.MarqueeText;

public abstract class PlayerBinding extends ViewDataBinding {
  @NonNull
  public final Button backStepButton;

  @NonNull
  public final Button forwardStepButton;

  @NonNull
  public final Button podcastInfoButton;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final Button speedButton;

  @NonNull
  public final ProgressBar loadingBar;

  /**
   * A ConstraintLayout Group, so setting its visibility applies to every view that it references.
   */
  @NonNull
  public final Group commentsContainer;

  @NonNull
  public final ImageView episodeBackground;

  @NonNull
  public final ImageView podcastBackground;

  @NonNull
  public final ImageView downloadMenu;

  @NonNull
  public final ImageView firstPageIndicator;

  @NonNull
  public final ImageView secondPageIndicator;

  @NonNull
  public final ImageView likeButton;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final ImageView shareMenu;

  /**
   * Typed only as View, like proCommentLayout, so callers must cast to reach anything beyond the
   * View API.
   */
  @NonNull
  public final View commentLayout;

  @NonNull
  public final View proCommentLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout playerLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * An androidx MediaRouteButton, which lets the user pick a media route such as a cast device
   * once a route selector has been set on it.
   */
  @NonNull
  public final MediaRouteButton castButton;

  @NonNull
  public final SeekBar progressSeekBar;

  @NonNull
  public final TextView podcastTitleText;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final ImageView sleepAlarmButton;

  /**
   * ExoPlayer's SubtitleView, which draws the text cues passed to it.
   */
  @NonNull
  public final SubtitleView subtitleView;

  @NonNull
  public final TextView commentEditText;

  @NonNull
  public final TextView elapsedText;

  @NonNull
  public final MarqueeText titleMarquee;

  @NonNull
  public final TextView leftTimeText;

  /**
   * firstPageIndicator and secondPageIndicator are separate ImageViews, so the caller has to keep
   * them in step with this pager's position.
   */
  @NonNull
  public final ViewPager pager;

  /**
   * Arguments are positional. controlsLayout, dividerLine and statusBarBackground are not stored.
   */
  protected PlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backStepButton, Button forwardStepButton, Button podcastInfoButton,
      ImageView playPauseButton, Button speedButton, ProgressBar loadingBar,
      ConstraintLayout controlsLayout, View dividerLine, Group commentsContainer,
      ImageView episodeBackground, ImageView podcastBackground, ImageView downloadMenu,
      ImageView firstPageIndicator, ImageView secondPageIndicator, ImageView likeButton,
      ImageView moreButton, ImageView shareMenu, View commentLayout, View proCommentLayout,
      ImageView backButton, ConstraintLayout playerLayout, LinearLayout bottomLayout,
      MediaRouteButton castButton, SeekBar progressSeekBar, TextView podcastTitleText,
      ConstraintLayout titleLayout, ImageView sleepAlarmButton, SubtitleView subtitleView,
      TextView commentEditText, TextView elapsedText, MarqueeText titleMarquee,
      TextView leftTimeText, View statusBarBackground, ViewPager pager) {
    // Each assignment copies one argument into the field of the same name. Reordering the
    // parameter list without updating the callers would silently swap views of the same type.
    super(_bindingComponent, _root, _localFieldCount);
    this.backStepButton = backStepButton;
    this.forwardStepButton = forwardStepButton;
    this.podcastInfoButton = podcastInfoButton;
    this.playPauseButton = playPauseButton;
    this.speedButton = speedButton;
    this.loadingBar = loadingBar;
    this.commentsContainer = commentsContainer;
    this.episodeBackground = episodeBackground;
    this.podcastBackground = podcastBackground;
    this.downloadMenu = downloadMenu;
    this.firstPageIndicator = firstPageIndicator;
    this.secondPageIndicator = secondPageIndicator;
    this.likeButton = likeButton;
    this.moreButton = moreButton;
    this.shareMenu = shareMenu;
    this.commentLayout = commentLayout;
    this.proCommentLayout = proCommentLayout;
    this.backButton = backButton;
    this.playerLayout = playerLayout;
    this.bottomLayout = bottomLayout;
    this.castButton = castButton;
    this.progressSeekBar = progressSeekBar;
    this.podcastTitleText = podcastTitleText;
    this.titleLayout = titleLayout;
    this.sleepAlarmButton = sleepAlarmButton;
    this.subtitleView = subtitleView;
    this.commentEditText = commentEditText;
    this.elapsedText = elapsedText;
    this.titleMarquee = titleMarquee;
    this.leftTimeText = leftTimeText;
    this.pager = pager;
  }
}
