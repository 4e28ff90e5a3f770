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

/**
 * Player screen views. There is no bindable variable and no inflate method, so nothing here
 * updates the views on its own.
 */
public abstract class PlayerBinding extends ViewDataBinding {
  @NonNull
  public final Button prevButton;

  @NonNull
  public final Button playButton;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final Button speedButton;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final Group commentsContainer;

  @NonNull
  public final ImageView coverView;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final ImageView favoriteButton;

  @NonNull
  public final ImageView downloadButton;

  @NonNull
  public final ImageView forwardButton;

  @NonNull
  public final ImageView likeButton;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final ImageView shareMenu;

  @NonNull
  public final View controlsGroup;

  @NonNull
  public final View bottomShadow;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ConstraintLayout playerLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final MediaRouteButton castButton;

  @NonNull
  public final SeekBar progressSeekBar;

  @NonNull
  public final TextView currentTimeText;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final SubtitleView subtitleView;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView elapsedText;

  @NonNull
  public final MarqueeText titleMarquee;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ViewPager pager;

  /**
   * Arguments are positional, and several parameter names differ from the fields they fill. scrim,
   * separatorView and the parameter named controlsLayout are not stored.
   */
  protected PlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button prevButton, Button playButton, Button nextButton, ImageView coverImage,
      Button speedButton, ProgressBar loadingBar, ConstraintLayout controlsLayout, View scrim,
      Group controlsGroup, ImageView coverView, ImageView shareButton, ImageView favoriteButton,
      ImageView downloadButton, ImageView forwardButton, ImageView rewindButton,
      ImageView moreButton, ImageView closeButton, View topShadow, View bottomShadow,
      ImageView thumbnail, ConstraintLayout root, LinearLayout bottomLayout,
      MediaRouteButton castButton, SeekBar progressSeekBar, TextView currentTimeText,
      ConstraintLayout titleLayout, ImageView logoImage, SubtitleView subtitleView,
      TextView durationText, TextView elapsedText, MarqueeText titleMarquee, TextView subtitleText,
      View separatorView, ViewPager pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.prevButton = prevButton;
    this.playButton = playButton;
    this.nextButton = nextButton;
    // artworkImage is filled from the parameter named coverImage. coverView is a different view.
    this.playPauseButton = coverImage;
    this.speedButton = speedButton;
    this.loadingBar = loadingBar;
    this.commentsContainer = controlsGroup;
    this.coverView = coverView;
    this.shareButton = shareButton;
    this.favoriteButton = favoriteButton;
    this.downloadButton = downloadButton;
    this.forwardButton = forwardButton;
    this.likeButton = rewindButton;
    this.moreButton = moreButton;
    this.shareMenu = closeButton;
    this.controlsGroup = topShadow;
    this.bottomShadow = bottomShadow;
    this.thumbnail = thumbnail;
    // The controlsLayout field takes the parameter named root.
    this.playerLayout = root;
    this.bottomLayout = bottomLayout;
    this.castButton = castButton;
    this.progressSeekBar = progressSeekBar;
    this.currentTimeText = currentTimeText;
    this.titleLayout = titleLayout;
    this.logoImage = logoImage;
    this.subtitleView = subtitleView;
    this.durationText = durationText;
    this.elapsedText = elapsedText;
    this.titleMarquee = titleMarquee;
    this.subtitleText = subtitleText;
    this.pager = pager;
  }
}
