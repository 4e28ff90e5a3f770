/*
 * Creates a new playlist or, when started in rename mode, edits an existing one: its name, episode
 * sort order, public or private level, and included podcasts. onCreate reads the intent and loads
 * or builds the playlist object. It then sets up the title bar, the sort spinner and the public
 * switch, and in rename mode draws the included podcasts. Picking a different sort order reorders
 * and saves the playlist's episodes off the main thread. Saving, started by the complete button or
 * by back, writes the playlist, replaces its podcast set, and turns the result code into a toast
 * or into an event followed by finishing.
 */
package com.elrinix.app.podcast.ui.playlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.model.CanChangeProtectedLevelResult;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.PlayListObject;
import com.elrinix.app.podcast.model.PlaylistEpisode;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.widget.TitleBar;
import com.suke.widget.SwitchButton;

import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import app.databinding.CreatePlaylistBinding;

import app.events.PlayListEvent;
import app.events.PlaylistRenameEvent;
import app.events.PlaylistOrderChangedEvent;

import rx.Observable;

import app.util.CommonUtils;
import app.util.ImageLoader;

import app.api.PlaylistManager;

import app.ui.BaseActivity;
import app.net.RequestCallback;
import app.db.PodcastDao;
import rx.functions.Func1;
import logging.Logger;
import rx.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

public class CreatePlaylistActivity extends BaseActivity {
  /**
   * Podcasts shown under the title and written to the playlist on save; a picker result in
   * onActivityResult replaces them.
   */
  List<Podcast> includedPodcasts = new ArrayList<>();
  private CreatePlaylistBinding binding;
  private String originalName;
  private PlaylistManager playlistManager;
  private PlayListObject playlist;
  private boolean isRenameMode = false;
  /**
   * Stays 0 for a new playlist until a successful save looks up its id by name.
   */
  private int playlistId = 0;
  private boolean isPublic = false;
  /**
   * The public level at load time in rename mode, compared with isPublic to tell listeners whether
   * it changed.
   */
  private boolean wasPublic = false;

  private void onPublicCheckedChanged(SwitchButton view, boolean isChecked) {
    Logger.d("set playlist public = %b", isChecked);
    isPublic = isChecked;
  }

  /**
   * Removes the podcast from the stored playlist at once, then from the given list. Returning
   * right after the removal keeps the for-each loop from stepping on after the list has changed.
   */
  private void onRemovePodcastClick(List<Podcast> podcasts, View v) {
    String tag = (String) v.getTag();
    if (tag == null) {
      return;
    }
    playlistManager.removePodcastFromPlaylist(tag, playlistId);
    for (Podcast p : podcasts) {
      if (p.getId().equals(tag)) {
        Logger.d("remove one included podcast:%s", tag);
        podcasts.remove(p);
        showIncludedPodcasts(podcasts);
        return;
      }
    }
  }

  private void onSaveSuccess(Boolean result) {
    dismissLoadingDialog();
    EventBus.getDefault().post(new PlaylistOrderChangedEvent());
  }

  private void onSaveError(Throwable throwable) {
    dismissLoadingDialog();
  }

  /**
   * Rebuilds the podcast rows from scratch. Each delete button carries its podcast id as a tag,
   * which onRemovePodcastClick reads back. A null or empty list leaves the container empty.
   */
  private void showIncludedPodcasts(List<Podcast> podcasts) {
    binding.firstLayout.removeAllViews();
    if (podcasts == null || podcasts.size() <= 0) {
      return;
    }
    LayoutInflater inflater = LayoutInflater.from(this);
    for (Podcast p : podcasts) {
      View view = inflater.inflate(R.layout.included_podcast_item, null);
      ImageView logoView = view.findViewById(R.id.iv_podcast_logo);
      ImageLoader.loadImage(this, p.getLogo(), logoView);
      TextView podcastTitle = view.findViewById(R.id.tv_podcast_title);
      podcastTitle.setText(p.getTitle());
      ImageView deleteBtn = view.findViewById(R.id.iv_del_btn);
      deleteBtn.setTag(p.getId());
      deleteBtn.setOnClickListener((v) -> onRemovePodcastClick(podcasts, v));
      binding.firstLayout.addView(view);
    }
  }

  /**
   * Reorders the stored episodes by publish time on the IO scheduler and reports back on the main
   * thread, where success posts an order-changed event. Empty entry or episode lists still count
   * as success.
   */
  private void sortEpisodes(final int sortType) {
    showLoadingRes(R.string.loading);
    Observable.just("").map(new Func1<String, Boolean>() {
      private int compareEpisodes(Map<String, Episode> episodeMap, int newOLdOrder, PlaylistEpisode pe1, PlaylistEpisode pe2) {
        Episode e1 = episodeMap.get(pe1.getEpisode_id());
        Episode e2 = episodeMap.get(pe2.getEpisode_id());
        long t1 = CommonUtils.parsePublishTime(e1);
        long t2 = CommonUtils.parsePublishTime(e2);
        // Type 1 sorts newest first. Otherwise entries go oldest first while the playlist's sort
        // type is 0; when it is not, every pair compares equal, and the stable Collections.sort
        // leaves the order as it was.
        if (newOLdOrder == 1) { //new to old
          return Long.compare(t2, t1);
        } else {
          if (playlist.getSort_type() == 0) {
            return Long.compare(t1, t2);
          } else {
            return 0;
          }
        }
      }

      @Override
      public Boolean call(String s) {
        List<PlaylistEpisode> list = playlistManager.loadPlaylistEpisodes(playlistId);
        if (list == null || list.size() <= 0) {
          return true;
        }
        List<Episode> episodes = playlistManager.loadEpisodesForEntries(list);
        if (episodes == null || episodes.size() <= 0) {
          return true;
        }
        Map<String, Episode> episodeMap = new HashMap<>(episodes.size());
        for (Episode e : episodes) {
          episodeMap.put(e.getId(), e);
        }
        Logger.d("sort type = %d", playlist.getSort_type());
        Collections.sort(list, (pe1, pe2) -> compareEpisodes(episodeMap, sortType, pe1, pe2));
        // Indexes are renumbered 0..n-1 in the new order. With publish times 300, 100 and 200 and
        // type 1, times 300, 200 and 100 get indexes 0, 1 and 2.
        for (int i = 0; i < list.size(); i++) {
          list.get(i).setOrder_index(i);
        }
        playlistManager.saveEpisodeOrder(list);
        return true;
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((result) -> onSaveSuccess(result), (throwable) -> onSaveError(throwable));
  }

  private void checkProtectedLevel() {
    addSubscription(playlistManager.checkAdminAsync(new RequestCallback<CanChangeProtectedLevelResult>(this) {
      @Override
      public void onError(String message) {
      }

      @Override
      public void onSuccess(CanChangeProtectedLevelResult result) {
        // A failed call or an error result leaves the second layout's visibility unchanged; only
        // an explicit answer shows or hides it.
        if (result == null || result.getError() != null) {
          return;
        }
        binding.secondLayout.setVisibility((result.getCanChangeProtectedLevel() ? View.VISIBLE : View.GONE));
      }
    }));
  }

  private void savePlaylist() {
    String playlistTitle = binding.titleInput.getText().toString();
    // An empty title saves nothing and shows nothing, so the complete button has no effect until a
    // name is typed.
    if (TextUtils.isEmpty(playlistTitle)) {
      return;
    }
    // Spinner position 0 is old-to-new and maps to sort type 0; any other position maps to 1.
    if (binding.spinner.getSelectedItemPosition() == 0) {
      playlist.setSort_type(0);
    } else {
      playlist.setSort_type(1);
    }
    playlist.setName(playlistTitle);
    playlist.setProtectedLevel(isPublic ? "public" : "private");

    int result;
    // Result codes are shared with handleSaveResult: 0 saved, 1 name exists, 2 failed.
    if (isRenameMode) {
      result = playlistManager.renamePlaylist(playlist);
    } else {
      result = playlistManager.savePlaylist(playlist);
      // A new playlist's id is found by its name after a successful save. If that yields no
      // positive id, podcasts are not attached and the id is only logged.
      if (result == 0) {
        playlistId = playlistManager.getPlaylistIdByName(playlist.getName());
      }
    }
    // In rename mode the id comes from the intent. The podcast ids pass through a set, so
    // duplicates are written once, and the set replaces whatever podcasts the playlist held.
    if (playlistId > 0) {
      Set<String> podcastIds = new HashSet<>();
      for (Podcast episodeObject : includedPodcasts) {
        podcastIds.add(episodeObject.getId());
      }
      playlistManager.replacePodcastsInPlaylist(podcastIds, playlistId);
    } else {
      Logger.e("playlist is invalid:%d", playlistId);
    }
    handleSaveResult(result);
  }

  /**
   * Codes 1 and 2 show a centred toast and keep the screen open. Code 0 posts a rename event,
   * flagged when the public level changed, or a new-playlist event, then finishes. Code 3 sets
   * result 1 and finishes with no event. Any other code does nothing.
   */
  private void handleSaveResult(int result) {
    if (result == 1) {
      //name exists
      String errorMessage = getString(R.string.playlist_has_exist, binding.titleInput.getText().toString());
      CommonUtils.showToastWithGravity(errorMessage, this, Toast.LENGTH_SHORT, Gravity.CENTER);
    } else if (result == 2) {
      //save failed
      String errorMessage = getString(R.string.failed);
      CommonUtils.showToastWithGravity(errorMessage, this, Toast.LENGTH_SHORT, Gravity.CENTER);
    } else if (result == 0 || result == 3) {
      if (result == 0) {
        if (isRenameMode) {
          PlaylistRenameEvent renameEvent = new PlaylistRenameEvent();
          Logger.d("create playlist activity old state = %b, new state = %b", wasPublic, isPublic);
          renameEvent.setCheckChanged(isPublic != wasPublic);
          EventBus.getDefault().post(renameEvent);
        } else {
          EventBus.getDefault().post(new PlayListEvent(playlist));
        }
      } else {
        setResult(1);
      }
      finish();
      playExitTransition();
    }
  }

  /**
   * The stored podcasts replace the list only when there are some; the list is redrawn either way.
   */
  private void loadIncludedPodcasts() {
    List<Podcast> podcasts = playlistManager.getPodcastsInPlaylist(playlistId);
    if (podcasts != null && podcasts.size() > 0) {
      includedPodcasts.clear();
      includedPodcasts.addAll(podcasts);
    }
    showIncludedPodcasts(includedPodcasts);
  }

  private void setupTitleBar() {
    getTitleBar().setDisplay(7);
    int titleResId;
    if (isRenameMode) {
      titleResId = R.string.edit_playlist;
      if (originalName != null) {
        // Rename mode opens with the old name filled in and the cursor at its end.
        binding.titleInput.setText(originalName);
        binding.titleInput.setSelection(originalName.length());
      }
    } else {
      titleResId = R.string.create_playlist;
    }
    getTitleBar().init(R.drawable.back_btn_bg, R.drawable.complete_btn_bg, titleResId);
    getTitleBar().setListener(new TitleBar.TitleClickListener() {
      @Override
      public void onLeftBtnClick(View leftBtn) {
        // Back from the title bar goes through onBackPressed, so it also saves when a name is
        // present.
        CreatePlaylistActivity.this.onBackPressed();
      }

      @Override
      public void onRightBtnClick(View rightBtn) {
        savePlaylist();
      }
    });
  }

  private void setupSortSpinner() {
    ArrayAdapter<String> sortAdapter = new ArrayAdapter<>(this, R.layout.new_old_order_item_layout, R.id.tv_sort_type,
        new String[]{getResources().getString(R.string.old_new), getResources().getString(R.string.new_old)});
    binding.spinner.setAdapter(sortAdapter);
    // The selection is set before the listener is attached. The listener re-sorts only when the
    // chosen type differs from the playlist's current type, so a callback for the position already
    // selected changes nothing.
    if (playlist.getSort_type() == 0) {
      binding.spinner.setSelection(0);
    } else {
      binding.spinner.setSelection(1);
    }
    binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        Logger.d("position = %d", i);
        if (i == 0) { //old first
          if (playlist.getSort_type() != 0) {
            sortEpisodes(0);
          }
          playlist.setSort_type(0);
        } else { //new first
          if (playlist.getSort_type() != 1) {
            sortEpisodes(1);
          }
          playlist.setSort_type(1);
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {
        Logger.d("nothing is selected");
      }
    });
    // The switch listener is registered before the stored level is applied, so setChecked also
    // updates isPublic through it; wasPublic keeps the starting value.
    binding.switchButton.setOnCheckedChangeListener((view, isChecked) -> onPublicCheckedChanged(view, isChecked));
    if (isRenameMode && playlist != null) {
      boolean isPublic = "public".equals(playlist.getProtectedLevel());
      wasPublic = isPublic;
      binding.switchButton.setChecked(isPublic);
      this.isPublic = isPublic;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    Logger.d("on activity result 0");
    // On OK, a non-empty id array replaces the podcasts only when some are found, and a missing or
    // empty array clears them. Other result codes leave the list as it is.
    if (resultCode == Activity.RESULT_OK) {
      String[] selectPodcastIds = data.getStringArrayExtra("podcast_ids");
      if (selectPodcastIds != null && selectPodcastIds.length > 0) {
        Logger.d("on activity result 1");
        List<Podcast> selectedPodcasts = playlistManager.findPodcastsByIds(selectPodcastIds);
        if (selectedPodcasts != null && selectedPodcasts.size() > 0) {
          includedPodcasts.clear();
          includedPodcasts.addAll(selectedPodcasts);
        }
      } else {
        Logger.d("on activity result 2");
        includedPodcasts.clear();
      }
      showIncludedPodcasts(includedPodcasts);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed() {
    // An empty name leaves without saving, through code 3. Otherwise back saves, and a save with
    // code 1 or 2 keeps the screen open.
    String name = binding.titleInput.getText().toString();
    if (TextUtils.isEmpty(name)) {
      handleSaveResult(3);
      return;
    }
    savePlaylist();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    if (intent != null) {
      isRenameMode = intent.getBooleanExtra("rename", false);
      if (isRenameMode) {
        playlistId = intent.getIntExtra("playlist_id", 0);
        originalName = intent.getStringExtra("playlist_name");
        // Loaded from the database by the intent's id; if nothing is found, the new-playlist
        // object below is used.
        playlist = PodcastDao.getInstance().getPlayListObject(playlistId);
      }
    }

    // New playlists start sorted old to new, with a fresh server id and the current time as
    // creation time.
    if (playlist == null) {
      playlist = new PlayListObject();
      playlist.setSort_type(0);
      playlist.setServerId(PlaylistManager.newServerId());
      playlist.setCreate_time(System.currentTimeMillis());
    }

    // The binding and the manager must exist before the setup steps, which read and write views,
    // and before podcasts are loaded or the protected level is checked.
    binding = CreatePlaylistBinding.inflate(getLayoutInflater());
    setContentLayout(binding.getRoot());
    playlistManager = new PlaylistManager();
    setupTitleBar();
    setupSortSpinner();
    if (isRenameMode) {
      loadIncludedPodcasts();
    }
    Logger.d("playlist server id = %s", UUID.randomUUID().toString());
    checkProtectedLevel();
  }
}
