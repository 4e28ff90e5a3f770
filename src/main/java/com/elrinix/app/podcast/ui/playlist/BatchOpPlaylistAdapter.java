/*
 * Binds each row of a playlist batch-edit list that supports dragging: title, logo, publish date,
 * duration or download status, a check box, and a background that marks topped entries. Each row
 * draws on two lists. The adapter's own episode list is set through setNewData. A private copy of
 * the playlist entries supplies the checked flag and order_index, which drive the check box and
 * the background. Callers hand over both lists together through setPlaylistData before rows bind.
 */
package com.elrinix.app.podcast.ui.playlist;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.http.HttpHandler;
import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.PlaylistEpisode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.CommonUtils;
import app.util.ImageLoader;

public class BatchOpPlaylistAdapter extends BaseItemDraggableAdapter<Episode, BaseViewHolder> {
  /**
   * Holds the same PlaylistEpisode objects the caller passes, so a checked flag or order_index
   * changed elsewhere shows up at the next bind.
   */
  private List<PlaylistEpisode> playlistEpisodes = new ArrayList<>();

  public BatchOpPlaylistAdapter(int layoutResId) {
    super(layoutResId, null);
  }

  private static int compareByOrderIndex(PlaylistEpisode episode1, PlaylistEpisode episode2) {
    return Integer.compare(episode1.getOrder_index(), episode2.getOrder_index());
  }

  @Override
  protected void convert(BaseViewHolder helper, Episode item) {
    // Sorting by ascending order_index on every bind maps position i to the entry with the i-th
    // smallest index; for indexes 2, 0, 1, position 0 gets the entry whose index is 0.
    Collections.sort(playlistEpisodes, (episode1, episode2) -> compareByOrderIndex(episode1, episode2));
    PlaylistEpisode pe = playlistEpisodes.get(helper.getAdapterPosition());
    CheckBox cb = helper.getView(R.id.cb);
    cb.setChecked(pe.isChecked());
    cb.setEnabled(true);
    helper.setText(R.id.tv_episode_title, item.getTitle());
    ImageView image = helper.getView(R.id.iv_episode_logo);
    ImageLoader.loadImage(App.appContext, item.getLogo(), image);
    TextView duration = helper.getView(R.id.tv_duration);
    helper.setText(R.id.tv_pub_time, CommonUtils.formatDate(Long.parseLong(item.getPublish_time())));
    duration.setText(CommonUtils.formatDuration(Long.parseLong(item.getDuration())));

    ImageView ivDownloadIndicator = helper.getView(R.id.ivDlInd);
    // A NULL download state shows the duration with no indicator. SUCCESS shows the duration with
    // the downloaded indicator. Any other state replaces the duration with a downloading label.
    if (item.getState() == HttpHandler.State.NULL) {
      duration.setText(CommonUtils.formatDuration(Integer.valueOf(item.getDuration())));
      ivDownloadIndicator.setVisibility(View.GONE);
    } else if (item.getState() == HttpHandler.State.SUCCESS) {
      duration.setText(CommonUtils.formatDuration(Long.valueOf(item.getDuration())));
      ivDownloadIndicator.setVisibility(View.VISIBLE);
    } else {
      ivDownloadIndicator.setVisibility(View.GONE);
      duration.setText("Downloading");
    }

    helper.addOnClickListener(R.id.ll_select_area_container);
    // A negative order_index marks a topped entry and selects the highlighted background.
    helper.setBackgroundRes(R.id.ll_container, pe.getOrder_index() < 0 ? R.drawable.topped_following_item_bg : R.drawable.item_press_bg);
  }

  public void setPlaylistData(List<Episode> episodes, List<PlaylistEpisode> playlistEpisodes) {
    // A null entry list keeps the previous entries, while the episodes are still replaced.
    if (playlistEpisodes != null) {
      this.playlistEpisodes.clear();
      this.playlistEpisodes.addAll(playlistEpisodes);
    }
    super.setNewData(episodes);
  }
}
