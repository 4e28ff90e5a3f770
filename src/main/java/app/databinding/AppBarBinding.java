/*
 * Holds typed, final references to the views of a screen with an app bar, a title bar, a content
 * area, a footer and a list, so callers can reach them without looking each one up. The class is
 * abstract and only a subclass can build it, through the protected constructor, passing views it
 * has already located. Each field is set once and never reassigned. toolbarLayout is the one field
 * that holds a PodcastDescBinding rather than a widget.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.elrinix.app.podcast.widget.TitleBar;

public abstract class AppBarBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button btnAllEpisodes;

  @NonNull
  public final Group groupEmpty;

  @NonNull
  public final ImageView ivHeaderBg;

  @NonNull
  public final ImageView btnFilter;

  @NonNull
  public final ConstraintLayout filterHintView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final PodcastDescBinding toolbarLayout;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ConstraintLayout clFooter;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvQueueAll;

  @NonNull
  public final TextView tvFilterName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments arrive in a fixed positional order, and several fields take a parameter with a
   * different name: btnAllEpisodes from btnRetry, btnFilter from ivVisual and tvFilterName from
   * tvEpisodeCount. When editing, match each field by its assignment and position, not by its
   * name.
   */
  protected AppBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, Button btnRetry, Group groupEmpty, ImageView ivCover, ImageView ivVisual,
      ImageView ivNextTitle, ConstraintLayout clNextPodcastEpisode, ConstraintLayout clNextPodcast,
      ProgressBar progress, PodcastDescBinding toolbarLayout, ConstraintLayout clContent,
      TitleBar titleBar, ConstraintLayout clLoadMore, ConstraintLayout clBottom, RecyclerView rvList,
      TextView tvEpisodeListTitle, TextView tvQueueAll, TextView tvEmpty,
      TextView tvEpisodeCount) {
    // _localFieldCount tells the base class how many observed local fields to reserve listener
    // slots for.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnAllEpisodes = btnRetry;
    this.groupEmpty = groupEmpty;
    this.ivHeaderBg = ivCover;
    this.btnFilter = ivVisual;
    this.filterHintView = clNextPodcastEpisode;
    this.progress = progress;
    this.toolbarLayout = toolbarLayout;
    this.clContent = clContent;
    this.titleBar = titleBar;
    this.clFooter = clBottom;
    this.rvList = rvList;
    this.tvQueueAll = tvQueueAll;
    this.tvFilterName = tvEpisodeCount;
    this.tvTitle = tvEpisodeListTitle;
  }
}
