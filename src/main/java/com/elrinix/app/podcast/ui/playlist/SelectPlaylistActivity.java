/*
 * Lets the user pick a playlist to add one episode, or an array of episodes, passed in the
 * launching Intent. onCreate reads the ids, then refreshPlaylists loads the local playlists
 * through an Rx chain; if none load, the list is synced from the server once and reloaded. Tapping
 * a row, or receiving a PlayListEvent carrying a playlist, calls addToPlaylist. A private playlist
 * finishes at once, while a public one is first re-uploaded when its computed hash differs from
 * the last stored one, using episodes, podcasts and playlistEpisodes as working buffers.
 */
package com.elrinix.app.podcast.ui.playlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.PlaylistManager;
import app.databinding.SelectPlaylistBinding;
import app.events.PlayListEvent;
import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.PlayListObject;
import com.elrinix.app.podcast.model.PlaylistEpisode;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.widget.TitleBar;
import app.ui.BaseActivity;
import app.util.CommonUtils;
import app.util.DeviceUtils;
import app.util.MainThread;
import app.util.RxUtils;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;

public class SelectPlaylistActivity extends BaseActivity {
    private PlaylistAdapter playlistAdapter;
    private String episodeId;
    /**
     * Used only when episodeId is null; addToPlaylist prefers the single id.
     */
    private String[] episodeIdArray;
    private SelectPlaylistBinding binding;

    private PlaylistManager playlistManager = new PlaylistManager();
    /**
     * Filled in loadPlaylists inside the Rx map step and handed to the adapter in onLoadResult,
     * which copies it.
     */
    private List<PlayListObject> playlists = new ArrayList<>();
    private final List<Episode> episodes = new ArrayList<>();
    private final List<Podcast> podcasts = new ArrayList<>();
    private final List<PlaylistEpisode> playlistEpisodes = new ArrayList<>();
    private PlayListObject selectedPlaylist;
    private String playlistName;

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        
        playlistAdapter = new PlaylistAdapter(this, this::onPlaylistSelected, true);
        binding.playlist.setLayoutManager(layoutManager);
        binding.playlist.setAdapter(playlistAdapter);
    }

    private void initTitleBar() {
        getTitleBar().setDisplay(7);
        getTitleBar().init(R.drawable.back_btn_bg, R.drawable.create_playlist_btn_bg, R.string.select_playlist);
        getTitleBar().setListener(new TitleBar.TitleClickListener() {
            @Override
            public void onLeftBtnClick(View view) {
                finish();
                playExitTransition();
            }

            @Override
            public void onRightBtnClick(View view) {
                startActivity(new Intent(SelectPlaylistActivity.this, CreatePlaylistActivity.class));
                playEnterTransition();
            }
        });
    }

    private void onPlaylistSelected(PlayListObject object) {
        Logger.debug("You have selected the playlist id=%d", object.getId());
        addToPlaylist(object);
    }

    // 0: playlists loaded, 1: no playlists, 2: error
    private Integer loadPlaylists(String s) {
        try {
            // Each loaded playlist gets its last-episode logo and episode count filled in here,
            // with one manager query each, before the adapter sees it.
            List<PlayListObject> loadedLists = playlistManager.getAllPlaylists();
            if (loadedLists != null && loadedLists.size() > 0) {
                playlists.clear();
                playlists.addAll(loadedLists);
                for (int i=0; i<playlists.size(); i++) {
                    String lastEpisodeLogo = playlistManager.getLastEpisodeLogo(playlists.get(i).getId());
                    int playlistCount = (int) playlistManager.countPlaylistEpisodes(playlists.get(i).getId());

                    playlists.get(i).setLast_episode_logo(lastEpisodeLogo);
                    playlists.get(i).setEpisode_count(playlistCount);
                }
                return 0;
            }
            return 1;
        } catch (Exception e) {
            // Any exception is printed and falls through to result 2, which onLoadResult treats
            // like an empty result.
            e.printStackTrace();
        }
        return 2;
    }

    private void onLoadResult(boolean autoFetch, Integer result) {
        // Codes 1 and 2 both show the empty message. A server fetch starts only when autoFetch is
        // false, and onFetchSuccess reloads with autoFetch true, so an empty result after syncing
        // does not fetch again.
        if (result == 0) {
            showContent();
            playlistAdapter.setPlaylists(playlists);
            playlistAdapter.notifyDataSetChanged();
        } else {
            showEmptyMessage(getString(R.string.no_playlist));
            if (!autoFetch) {
                fetchPlaylistsFromServer();
            }
        }
    }

    private void onLoadError(Throwable e) {
        Logger.tag(tag).debug("select play list activity refresh data error = %s", e);
    }

    /**
     * Returns null; onFetchSuccess ignores its argument and only reloads the local playlists.
     */
    private Boolean fetchPlaylists(String s) {
        playlistManager.syncPlaylistsFromServer();
        return null;
    }

    private void onFetchSuccess(Boolean val) {
        Logger.debug("request playlist success!");
        dismissLoadingDialog();
        refreshPlaylists(true);
    }

    private void onFetchError(Throwable e) {
        // On failure, the empty message from onLoadResult stays on screen and no retry is started.
        dismissLoadingDialog();
        Logger.debug("request playlist failed:%s", e);
    }

    /**
     * uploadPublicPlaylist turns its own exceptions into code 3, so this runs for failures outside
     * it; the screen then closes with a network error toast.
     */
    private void onUploadError(Throwable e) {
        dismissLoadingDialog();
        CommonUtils.showToastResId(R.string.network_error, this);
        finish();
        Logger.error("upload public playlist error = %s", e);
    }

    private void showLoading() {
        showLoadingRes(R.string.loading);
    }

    // 0: uploaded or nothing changed, 1: no episodes found, 2: playlist has no entries, 3: error
    private Integer uploadPublicPlaylist(int id, Integer vod) {
        Logger.debug("upload public playlist id = %d", id);
        // A negative id shows an invalid-parameter toast and returns 0, which still leads
        // onUploadResult to finish with the success message.
        if (id < 0) {
            CommonUtils.showToastWithGravityResId(R.string.invalid_param, this, 0);
            return 0;
        }
        int result;
        try {
            selectedPlaylist = playlistManager.getPlaylistById(id);
            if (selectedPlaylist != null) {
                Logger.debug("upload public playlist object name = %s", selectedPlaylist.getName());
                // The podcasts go into the hash and the upload, so they are loaded first.
                List<Podcast> podcastList = playlistManager.getPodcastsInPlaylist(id);
                // A null or empty podcast result leaves the podcasts buffer from any earlier call
                // in place.
                if (podcastList != null && podcastList.size() > 0) {
                    podcasts.clear();
                    podcasts.addAll(podcastList);
                }
                List<PlaylistEpisode> episodeList = playlistManager.loadPlaylistEpisodes(id);
                // Starts at 2 so a playlist without entries returns that code unchanged.
                result = 2;
                if (episodeList != null && episodeList.size() > 0) {
                    playlistEpisodes.clear();
                    playlistEpisodes.addAll(episodeList);
                    List<Episode> episodeList2 = playlistManager.loadEpisodesForEntries(playlistEpisodes);
                    if (!DeviceUtils.isEmptyList(episodeList2)) {
                        episodes.clear();
                        episodes.addAll(episodeList2);
                        String last = playlistManager.getLastPlaylistMd5(id);
                        String now= playlistManager.getPlaylistUploadHash(selectedPlaylist, episodes, podcasts);
                        Logger.debug("upload public playlist last md5 = %s, now md5 = %s", last, now);
                        // A null hash returns null instead of a code, and onUploadResult ignores
                        // the value, so the activity still finishes.
                        if (now == null) {
                            Logger.debug("upload public playlist nothing to send");
                            return null;
                        }
                        // Uploading only when no hash was stored or the hash changed avoids
                        // resending an unchanged playlist; equal hashes skip straight to result 0.
                        // The loading dialog is posted through MainThread rather than shown
                        // directly from this Rx map step.
                        if (last == null || !last.equals(now)) {
                            MainThread.post2(this::showLoading);
                            playlistManager.uploadPlaylist2(selectedPlaylist, episodes, podcasts);
                        }
                        result = 0;
                    } else {
                        result = 1;
                    }
                }
            } else {
                result = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = 3;
        }
        Logger.debug("upload public playlist result = %d", result);
        return result;
    }

    /**
     * The result code is not inspected: 0, 1, 2, 3 and null all dismiss the dialog and finish with
     * the added-to-playlist toast.
     */
    private void onUploadResult(Integer result) {
        dismissLoadingDialog();
        finishWithSuccess();
    }

    private void refreshPlaylists(boolean autoFetch) {
        // The empty string only seeds the chain; loadPlaylists ignores its argument.
        addSubscription(Observable.just("")
                .map(this::loadPlaylists)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(integer -> onLoadResult(autoFetch, integer), this::onLoadError));
    }

    private void fetchPlaylistsFromServer() {
        showLoadingRes(R.string.loading);
        addSubscription(Observable.just("")
                .map(this::fetchPlaylists)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(this::onFetchSuccess, this::onFetchError));
    }

    private void uploadPlaylistAsync(int id) {
        // The emitted id is passed on as vod, but uploadPublicPlaylist reads only id.
        Subscription subscription = Observable.just(id)
                .map(vod -> uploadPublicPlaylist(id, vod))
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(this::onUploadResult, this::onUploadError);
        subscriptions.add(subscription);
    }

    private void addToPlaylist(PlayListObject pl) {
        Logger.debug("add to playlist: playlist object = %s, episode id = %s", pl, episodeId);
        // support multiple and single select mode
        int result;
        // The single id takes precedence; the array is used only when no episode_id extra was
        // given.
        if (episodeId != null) {
            result = playlistManager.addEpisodeToPlaylist(pl.getId(), episodeId);
            Logger.debug("add episode id to playlist result = %d", result);
        } else {
            result = playlistManager.addEpisodesToPlaylist(pl.getId(), episodeIdArray);
            Logger.debug("add episode id array to playlist result = %d", result);
        }

        // Results 0 and 1 both count as success and record playlistName for the toast in
        // finishWithSuccess. Result 2 shows a failure toast and keeps the screen open, and any
        // other code does nothing.
        if (result == 0 || result == 1) {
            playlistName = pl.getName();
            // For a public playlist, finishing waits for the result of uploadPlaylistAsync.
            if ("public".equals(pl.getProtectedLevel())) {
                uploadPlaylistAsync(pl.getId());
            } else {
                finishWithSuccess();
            }
        } else if (result == 2) {
            CommonUtils.showToastWithGravity(getString(R.string.failed),
                    this, Toast.LENGTH_LONG, Gravity.CENTER);
        }
    }

    /**
     * Sets only the single-id extra; callers adding several episodes must build their own Intent
     * with a String array under episode_id_array.
     */
    public static void start(Context context, String episodeId) {
        Intent intent = new Intent(context, SelectPlaylistActivity.class);
        intent.putExtra("episode_id", episodeId);
        context.startActivity(intent);
    }

    private void finishWithSuccess() {
        Logger.debug("upload public playlist finish activity");
        // playlistName must be set before this runs; addToPlaylist sets it on both of its success
        // paths.
        CommonUtils.showToastWithGravity(getString(R.string.has_added_to_playlist_holder, playlistName), this, Toast.LENGTH_LONG, Gravity.CENTER);
        finish();
        playExitTransition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            episodeId = intent.getStringExtra("episode_id");
            episodeIdArray = intent.getStringArrayExtra("episode_id_array");
        }

        // Without either extra there is nothing to add, so the screen closes with an
        // invalid-parameter toast.
        if (episodeId == null && episodeIdArray == null) {
            CommonUtils.showToastWithGravity(getString(R.string.invalid_param), this, Toast.LENGTH_SHORT, Gravity.CENTER);
            finish();
        }
        binding = SelectPlaylistBinding.inflate(getLayoutInflater());
        setContentLayout(binding.getRoot());

        initTitleBar();
        initRecycler();

        // Passing false allows one server fetch if the local list is empty. The event registration
        // made here pairs with the unregister in onDestroy.
        refreshPlaylists(false);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayListEvent event) {
        // A PlayListEvent carrying a playlist is handled as if that playlist were tapped; events
        // without one are ignored.
        if (event.getPlayList() != null) {
            addToPlaylist(event.getPlayList());
        }
    }
}
