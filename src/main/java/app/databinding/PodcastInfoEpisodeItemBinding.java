/*
 * Holds references to the views of one episode row on the podcast info screen: title, publish
 * date, liked count, loading status, played completion, and icons for premium, clock and download.
 * Rows come from inflate with a parent, an attach flag and the default binding component, using
 * the episode-item layout.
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
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;

public abstract class PodcastInfoEpisodeItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClockIcon;

  @NonNull
  public final ImageView ivDownloadIndicator;

  @NonNull
  public final ImageView ivDownloadBtn;

  @NonNull
  public final ImageView ivPremium;

  @NonNull
  public final TextView tvPublishDate;

  @NonNull
  public final TextView tvEpisodeTitle;

  @NonNull
  public final TextView tvLikedCount;

  @NonNull
  public final TextView tvLoadingStatus;

  @NonNull
  public final TextView tvPlayedCompletion;

  /**
   * The parameter order is fixed; the implementing subclass casts its bindings array entries to
   * match it exactly.
   */
  protected PodcastInfoEpisodeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClockIcon, ImageView ivDownloadIndicator, ImageView ivDownloadBtn, ImageView ivLiked,
      ImageView ivPremium, ImageView ivPublishDateIcon, LinearLayout llEpisodeInfo,
      TextView tvPublishDate, TextView tvEpisodeTitle, TextView tvLikedCount,
      TextView tvLoadingStatus, TextView tvPlayedCompletion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClockIcon = ivClockIcon;
    this.ivDownloadIndicator = ivDownloadIndicator;
    this.ivDownloadBtn = ivDownloadBtn;
    this.ivPremium = ivPremium;
    this.tvPublishDate = tvPublishDate;
    this.tvEpisodeTitle = tvEpisodeTitle;
    this.tvLikedCount = tvLikedCount;
    this.tvLoadingStatus = tvLoadingStatus;
    this.tvPlayedCompletion = tvPlayedCompletion;
  }

  @NonNull
  public static PodcastInfoEpisodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This overload accepts an explicit binding component in place of the default.
   */
  @NonNull
  @Deprecated
  public static PodcastInfoEpisodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.podcastinfo_episode_item, root, attachToRoot, component);
  }
}
