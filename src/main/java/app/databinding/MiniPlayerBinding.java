/*
 * Exposes the mini player layout's rewind button, play/pause image, episode icon, two progress
 * bars and title text as fields, and inflates that layout. inflate hands the layout resource, an
 * optional parent and the attach flag to the data binding runtime, which builds
 * MiniPlayerBindingImpl. That subclass locates the views and passes them to the protected
 * constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.widget.MarqueeText;

public abstract class MiniPlayerBinding extends ViewDataBinding {
  @NonNull
  public final Button rewindButton;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final ImageView episodeIcon;

  @NonNull
  public final ProgressBar miniProgressBar;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final MarqueeText episodeTitle;

  /**
   * The two ProgressBar parameters are adjacent, so argument order alone decides which becomes
   * miniProgressBar and which becomes loadingProgress; a swap would still compile.
   */
  protected MiniPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button rewindButton, ImageView playPauseButton, ImageView episodeIcon,
      ProgressBar miniProgressBar, ProgressBar loadingProgress, MarqueeText episodeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rewindButton = rewindButton;
    this.playPauseButton = playPauseButton;
    this.episodeIcon = episodeIcon;
    this.miniProgressBar = miniProgressBar;
    this.loadingProgress = loadingProgress;
    this.episodeTitle = episodeTitle;
  }

  @NonNull
  public static MiniPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component; with attachToRoot false the parent only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as type Object.
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static MiniPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Parent and attach flag pass through unchanged, so the caller decides whether the mini player
    // is added to a container during inflation.
    return ViewDataBinding.<MiniPlayerBinding>inflateInternal(inflater, R.layout.mini_player_layout, root, attachToRoot, component);
  }
}
