/*
 * Shows one episode row in a RecyclerView list. The constructor binds the row's views and installs
 * its click listeners once. bind() is called for each position to fill the views from an Episode
 * and its EpisodeIdV2WithTag. The listeners read the episode field when clicked, so they act on
 * whatever episode bind() last stored. The download state decides whether the status text shows
 * the duration or a download percentage.
 */
package com.elrinix.app.podcast.ui.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lidroid.xutils.http.HttpHandler;
import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.download.DownloadManager;
import com.elrinix.app.podcast.event.EpisodeDownloadClickEvent;
import com.elrinix.app.podcast.event.EpisodeSelectEvent;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.EpisodeIdV2WithTag;
import com.elrinix.app.podcast.utils.AppUtils;

import logging.util.printer.LogPrinter;

import org.greenrobot.eventbus.EventBus;

public class EpisodeHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.ivPremium)
  public ImageView ivPremium;
  @BindView(R.id.tv_episode_title)
  public TextView tvTitle;
  @BindView(R.id.iv_clock_icon)
  public ImageView ivClockIcon;
  @BindView(R.id.tv_loading_status)
  public TextView tvStatus;
  @BindView(R.id.tv_episode_publishdate)
  public TextView tvPubTime;
  @BindView(R.id.iv_download_btn)
  public ImageView ivDlBtn;
  @BindView(R.id.ivDlInd)
  public ImageView ivDlInd;
  @BindView(R.id.tv_played_completion)
  public TextView tvPlayedComletion;

  @BindView(R.id.tv_liked_count)
  public TextView tvLikedCount;

  /**
   * Set by bind(); the row and download listeners read it at click time, not when they are
   * installed.
   */
  public Episode episode;

  public View rootView;

  public EpisodeHolder(View v) {
    super(v);
    rootView = v;
    ButterKnife.bind(this, rootView);
    // Tagging the row view with this holder lets code that holds only the View get back to the
    // holder.
    rootView.setTag(this);

    rootView.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        EventBus.d().l(new EpisodeSelectEvent(episode.getId()));
      }
    });

    // The null check lets a layout without the download button skip that listener.
    if (ivDlBtn != null) {
      ivDlBtn.setOnClickListener(view -> {
        LogPrinter.debug("On the item, download button is clicked.");
        EventBus.d().l(new EpisodeDownloadClickEvent(episode, view, true));
      });
    }

  }

  public void bind(EpisodeIdV2WithTag episodeIdV2WithTag, Episode episode, int pos) {
    // A null episode returns before anything is touched, so the row keeps whatever an earlier
    // bind() put there.
    if (episode == null) {
      return;
    }
    this.episode = episode;

    // When the badge is hidden, ivPremium's visibility is not changed here at all, so it keeps its
    // layout default or its state from an earlier bind.
    if (!AppUtils.hidesPremiumBadge()) {
      if (episode.isPremium()) {
        ivPremium.setVisibility(View.VISIBLE);
      } else {
        ivPremium.setVisibility(View.GONE);
      }
    }

    tvTitle.setText(episode.getTitle());
    tvPubTime.setText(AppUtils.formatPublishTime(Long.valueOf(episode.getPublish_time())));

    // Concatenating with "" turns the count into a String, so setText never treats it as a string
    // resource id.
    tvLikedCount.setText(episodeIdV2WithTag.getLikedCount() + "");

    if (episode.isPlayedCompleted()) {
      tvPlayedComletion.setVisibility(View.VISIBLE);
    } else {
      tvPlayedComletion.setVisibility(View.GONE);
    }

    // NULL and SUCCESS both show the formatted duration and differ only in the downloaded
    // indicator. Every other state counts as a running download and shows progress instead.
    if (episode.getState() == HttpHandler.State.NULL) {
      tvStatus.setText(
              AppUtils.formatDuration(Integer.valueOf(episode.getDuration())));
      ivDlInd.setVisibility(View.GONE);
    } else if (episode.getState() == HttpHandler.State.SUCCESS) {
      tvStatus.setText(AppUtils.formatDuration(Long.valueOf(episode.getDuration())));
      ivDlInd.setVisibility(View.VISIBLE);
    } else {
      ivDlInd.setVisibility(View.GONE);
      // Downloaded bytes are divided by the file length, multiplied by 100 and cast to int:
      // 3,500,000 of 10,000,000 bytes gives 35. With a zero file length the float result is
      // infinite and casts to Integer.MAX_VALUE, which lands in the out-of-range branch. If
      // nothing is downloaded either, the result is NaN, which casts to 0 and shows 0%.
      int percentage =
              (int) (DownloadManager.getInstance().getDownloadedSize(episode.getId()) * 100.0F / episode
                      .getFileLength());
      String downloadingText = tvStatus.getContext().getString(R.string.downloading);
      // A value outside 0..100 shows the downloading text with an ellipsis instead of a number.
      if (percentage < 0 || percentage > 100) {
        // If the row's context returns an empty string, the same resource is read again through
        // App.instance.
        if (!TextUtils.isEmpty(downloadingText)) {
          tvStatus.setText(downloadingText + "...");
        } else {
          tvStatus.setText(
                  App.instance.getString(R.string.downloading) + "...");
        }

      } else {
        if (!TextUtils.isEmpty(downloadingText)) {
          tvStatus.setText(downloadingText + " " + percentage + "%");
        } else {
          tvStatus.setText(
                  App.instance.getString(R.string.downloading) + " "
                          + percentage + "%");
        }
      }
    }

    // The clock icon and status text are hidden or shown together. INVISIBLE keeps their space, so
    // the row layout does not shift between episodes.
    if (AppUtils.shouldHideStatus(episode)) {
      ivClockIcon.setVisibility(View.INVISIBLE);
      tvStatus.setVisibility(View.INVISIBLE);
    } else {
      ivClockIcon.setVisibility(View.VISIBLE);
      tvStatus.setVisibility(View.VISIBLE);
    }
  }
}
