/*
 * Lets the user check, download, remove and drag to reorder the episodes of one playlist, given by
 * the intent's id. Loading runs on the IO scheduler into staging fields. On the main thread the
 * results become the entry list and the parallel episode list, which then go to
 * BatchOpPlaylistAdapter. The two lists share indexes, so the entry at position i belongs to the
 * episode at i. Download status events arrive only between onResume and onPause and update the
 * matching row.
 */
package com.elrinix.app.podcast.ui.playlist;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.lidroid.xutils.http.HttpHandler;
import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.download.DownloaderService;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.PlayListObject;
import com.elrinix.app.podcast.model.PlaylistEpisode;
import com.elrinix.app.podcast.widget.TitleBar;

import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.databinding.ActivityEditPlaylistBinding;

import app.events.DownloadingEvent;
import app.events.PlaylistUpdatedEvent;
import app.events.PlaylistOrderChangedEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;

import app.util.CommonUtils;
import app.util.DeviceUtils;

import app.api.PlaylistManager;

import app.ui.BaseActivity;
import rx.schedulers.Schedulers;
import logging.Logger;
import org.greenrobot.eventbus.EventBus;

public class EditPlaylistActivity extends BaseActivity {
  private ActivityEditPlaylistBinding binding;
  private BatchOpPlaylistAdapter adapter;
  private PlaylistManager playlistManager = new PlaylistManager();
  /**
   * Entries and episodes stay index-aligned: the checked flag is read from this list, and the id
   * to download from episodes at the same index.
   */
  private List<PlaylistEpisode> playlistEpisodes = new ArrayList<>();
  private List<Episode> episodes = new ArrayList<>();
  // filled by loadPlaylistData on IO, handed over to the two lists above on the main thread
  private List<PlaylistEpisode> loadedEntries;
  private List<Episode> loadedEpisodes;
  private int playlistId;
  /**
   * Set when a drag starts and read when it ends to move the entry.
   */
  private int dragFromPosition;
  private int dragToPosition;
  private PlayListObject playlist;
  private boolean isPaused = false;

  private void bindClickListeners() {
    binding.tvCheckAll.setOnClickListener(this::onSelectAllClick);
    binding.tvDownload.setOnClickListener(this::onDownloadClick);
    binding.tvDelete.setOnClickListener(this::onRemoveClick);
  }

  private void setupRecyclerView() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    adapter = new BatchOpPlaylistAdapter(R.layout.batch_op_playlist_item_layout);
    binding.rvEditPlaylist.setLayoutManager(layoutManager);
    binding.rvEditPlaylist.setAdapter(adapter);
    adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));

    ItemDragAndSwipeCallback callback = new ItemDragAndSwipeCallback(adapter);
    ItemTouchHelper helper = new ItemTouchHelper(callback);
    helper.attachToRecyclerView(binding.rvEditPlaylist);
    adapter.enableDragItem(helper, R.id.drag_icon, true);
    adapter.setOnItemDragListener(new OnItemDragListener() {
      @Override
      public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
        Logger.d("on drag start: %d", pos);
        BaseViewHolder holder = ((BaseViewHolder) viewHolder);
        holder.setBackgroundRes(R.id.ll_container, R.drawable.item_bg_dragging_activie_state);
        dragFromPosition = pos;
      }

      @Override
      public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
      }

      @Override
      public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
        Logger.d("on drag end: %d", pos);
        dragToPosition = pos;
        BaseViewHolder holder = ((BaseViewHolder) viewHolder);
        holder.setBackgroundRes(R.id.ll_container, R.drawable.list_clickable_bg);
        // The move is applied once, at drag end, from the position recorded at start.
        onItemMoved(dragFromPosition, dragToPosition);
      }
    });
  }

  private void setupTitleBar() {
    getTitleBar().setDisplay(5);
    getTitleBar().init(R.drawable.back_btn_bg, 0, R.string.edit_playlist);
    getTitleBar().setListener(TitleBar.simpleListener(this, true));
  }

  private void onSelectAllClick(View v) {
    // Check selected number of episodes
    boolean selectAll = countCheckedItems() < playlistEpisodes.size();
    setAllChecked(selectAll);
  }

  private void onDownloadClick(View v) {
    if (playlistEpisodes.size() > 0) {
      // The array is sized for every entry and then trimmed to the checked count. With five
      // entries and the second and fourth checked, two ids are enqueued.
      String[] episodeIds = new String[playlistEpisodes.size()];
      int count = 0;
      for (int i = 0; i < playlistEpisodes.size(); i++) {
        if (playlistEpisodes.get(i).isChecked()) {
          episodeIds[count++] = episodes.get(i).getId();
        }
      }
      if (count > 0) {
        episodeIds = Arrays.copyOf(episodeIds, count);
        DownloaderService.enqueueBatch(getApplicationContext(), episodeIds);
      }
    }
  }

  private void onRemoveClick(View v) {
    List<Integer> episodeIds = new ArrayList<>();
    // Collects entry ids, not episode ids, for removal from this playlist.
    for (PlaylistEpisode pe : playlistEpisodes) {
      if (pe.isChecked()) {
        episodeIds.add(pe.getId());
      }
    }
    if (episodeIds.size() > 0) {
      if (playlist == null) {
        playlist = playlistManager.getPlaylistById(playlistId);
      }
      // After removal the list is reloaded rather than edited in place, and listeners are told the
      // playlist changed.
      playlistManager.removePlaylistEpisodes(episodeIds, playlistId);
      EventBus.getDefault().post(new PlaylistUpdatedEvent());
      loadData();
    }
    // When every entry was checked, the title returns to the plain edit title. This also happens
    // when there are no entries and none are checked.
    if (episodeIds.size() == playlistEpisodes.size()) {
      getTitleBar().setTitle(R.string.edit_playlist);
    }
  }

  private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    if (view.getId() == R.id.ll_select_area_container) {
      Logger.d("on edit playlist adapter: position = %d, checked=%b", position, playlistEpisodes.get(position).isChecked());
      if (playlistEpisodes.get(position).isChecked()) {
        playlistEpisodes.get(position).setChecked(false);
      } else {
        playlistEpisodes.get(position).setChecked(true);
      }
      // Only the toggled row is rebound; then the select-all label and the count in the title are
      // updated.
      this.adapter.notifyItemChanged(position);
      updateSelectionState();
    }
  }

  /**
   * Runs on the IO scheduler. Returns 0 when loaded, 1 for entries without episodes, 2 for no
   * entries and 3 on an exception. It fills new lists, never the ones the adapter shows.
   */
  private Integer loadPlaylistData(String s) {
    int errorCode = 0;
    try {
      playlist = playlistManager.getPlaylistById(playlistId);
      Logger.d("playlistObject = %s", playlist);
      List<PlaylistEpisode> list = playlistManager.loadPlaylistEpisodes(playlistId);
      if (list != null && list.size() > 0) {
        loadedEntries = list;
        loadedEpisodes = playlistManager.loadEpisodesForEntries(list);
        if (DeviceUtils.isEmptyList(loadedEpisodes)) {
          errorCode = 1;
        }
      } else {
        errorCode = 2;
      }
    } catch (Exception e) {
      e.printStackTrace();
      errorCode = 3;
    }
    return errorCode;
  }

  /**
   * Any nonzero code shows the empty message instead of the list, and the lists keep their
   * previous content.
   */
  private void onLoadResult(Integer errorCode) {
    binding.pbLoading.setVisibility(View.GONE);
    if (errorCode == 0) {
      // The staged lists become current only here, on the main thread, before the adapter receives
      // them.
      playlistEpisodes = loadedEntries;
      episodes = loadedEpisodes;
      Logger.d("episodeList.size = %d", episodes.size());
      Logger.d("playList.size = %d", playlistEpisodes.size());
      adapter.setPlaylistData(episodes, playlistEpisodes);
      showContent();
    } else {
      showEmptyMessage(getString(R.string.no_episode));
    }
  }

  /**
   * Exceptions inside loadPlaylistData become code 3, so this path only covers failures elsewhere
   * in the chain and hides the spinner without showing the empty message.
   */
  private void onLoadError(Throwable throwable) {
    binding.pbLoading.setVisibility(View.GONE);
    Logger.d("on error:throwable=" + throwable.toString());
  }

  private void loadData() {
    // A missing intent id defaults to -1 and stops here with a toast; 0 and above load.
    if (playlistId < 0) {
      CommonUtils.showToastResId(R.string.invalid_param, this);
      return;
    }
    binding.pbLoading.setVisibility(View.VISIBLE);
    Subscription subscription = Observable.just("")
        .map((s) -> loadPlaylistData(s))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((errno) -> onLoadResult(errno), (throwable) -> onLoadError(throwable));

    subscriptions.add(subscription);
  }

  private void updateSelectionState() {
    int count = countCheckedItems();
    // The button offers select all until every entry is checked. While any are checked, the title
    // shows the count, for example Selected (3).
    if (count < playlistEpisodes.size()) {
      binding.tvCheckAll.setText(R.string.select_all);
    } else {
      binding.tvCheckAll.setText(R.string.deselect_all);
    }
    if (count > 0) {
      getTitleBar().setTitle("Selected (" + count + ")");
    } else {
      getTitleBar().setTitle(R.string.edit_playlist);
    }
  }

  private void onItemMoved(int from, int to) {
    // Moving from 4 to 1 removes the entry at 4 and inserts it at 1. Indexes are then renumbered
    // 0..n-1 and saved, and rows 1 through 4 are rebound.
    PlaylistEpisode pe = playlistEpisodes.remove(from);
    playlistEpisodes.add(to, pe);
    updateOrderIndexes();
    EventBus.getDefault().post(new PlaylistOrderChangedEvent());
    // The adapter holds the same entry objects and sorts them by order_index on every bind, so the
    // renumbering also sets the row order it shows.
    adapter.notifyItemRangeChanged(Math.min(from, to), Math.abs(to - from) + 1);
  }

  private void updateOrderIndexes() {
    for (int i = 0; i < playlistEpisodes.size(); i++) {
      playlistEpisodes.get(i).setOrder_index(i);
    }
    playlistManager.saveEpisodeOrder(playlistEpisodes);
  }

  private void setAllChecked(boolean checked) {
    if (playlistEpisodes.size() > 0) {
      for (PlaylistEpisode pe : playlistEpisodes) {
        pe.setChecked(checked);
      }
      adapter.setPlaylistData(episodes, playlistEpisodes);
      updateSelectionState();
    }
  }

  private int countCheckedItems() {
    int count = 0;
    for (PlaylistEpisode pe : playlistEpisodes) {
      if (pe.isChecked()) {
        count++;
      }
    }
    return count;
  }

  /**
   * filePath is matched against episode ids. The first match gets the new progress, state and
   * length, and its row is rebound at the same index.
   */
  public void updateDownloadProgress(String filePath, long progress, long fileLength, int state) {
    if (episodes == null || adapter == null || isPaused) {
      return;
    }
    for (int i = 0; episodes != null && i < episodes.size(); i++) {
      if (episodes.get(i) == null || episodes.get(i).getId() == null) {
        continue;
      }
      if (episodes.get(i).getId().equals(filePath)) {
        Episode downloadingEpisode = episodes.get(i);
        downloadingEpisode.setProgress(progress);
        downloadingEpisode.setState(HttpHandler.State.valueOf(state));
        downloadingEpisode.setFileLength(fileLength);
        adapter.notifyItemChanged(i);
        break;
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityEditPlaylistBinding.inflate(getLayoutInflater());
    setContentLayout(binding.getRoot());
    if (getIntent() != null) {
      // Without the extra the id is -1, which loadData rejects.
      playlistId = getIntent().getIntExtra("playlist_id", -1);
    }
    setupTitleBar();
    // The adapter must exist before loadData, whose result is handed to it.
    setupRecyclerView();
    bindClickListeners();
    loadData();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(DownloadingEvent event) {
    String filePath = event.getFilePath();
    int state = event.getState();
    // Progress ticks in the loading state are dropped, so rows refresh only on other state
    // changes.
    if (state == HttpHandler.State.LOADING.value()) {
      return;
    }
    long progress = event.getProgress();
    long fileLength = event.getFileLength();
    Logger.d("----Receive one download status broadcast. =" + progress + "," + fileLength + "," + filePath + "," + HttpHandler.State.valueOf(state));
    updateDownloadProgress(filePath, progress, fileLength, state);
  }

  @Override
  protected void onPause() {
    // Registration lasts only from onResume to onPause, so download events posted while paused are
    // not delivered here.
    EventBus.getDefault().unregister(this);
    super.onPause();
  }

  @Override
  protected void onResume() {
    EventBus.getDefault().register(this);
    super.onResume();
  }

}
