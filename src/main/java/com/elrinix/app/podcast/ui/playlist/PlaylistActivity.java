/*
 * Shows the episodes of one playlist, chosen by the "playlist_id" extra, and keeps their rows
 * current. onCreate sets up the title bar and list, observes the player's playing id and progress,
 * starts loadPlaylist, and registers for EventBus events. loadPlaylistData runs on an io thread
 * and assigns the playlist, entry, episode, podcast and play-position fields. onDataLoaded then,
 * on the main thread, either binds them through refreshViews and starts uploadPlaylist, or shows
 * the empty message. Episode events patch single rows in place. Playlist-level events only set
 * needRefresh, which makes the next onResume reload everything.
 */
package com.elrinix.app.podcast.ui.playlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.PlayListObject;
import com.elrinix.app.podcast.model.PlayPosition;
import com.elrinix.app.podcast.model.PlaylistEpisode;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.widget.TitleBar;

import app.ui.BaseActivity;
import app.api.PlaylistManager;
import app.api.PodcastRepository;
import app.databinding.PlaylistBinding;
import app.db.PodcastDao;
import app.dialog2.EpisodeActionMenu;
import app.events.DownloadingEvent;
import app.events.EpisodeChangedEvent;
import app.events.NullableEpisodeEvent;
import app.events.PlaybackEvent;
import app.events.PlayerPlayedEvent;
import app.events.PlaylistOrderChangedEvent;
import app.events.PlaylistRenameEvent;
import app.events.PlaylistUpdatedEvent;
import app.events.StringPair;
import rx.schedulers.Schedulers;
import logging.Logger;
import rx.android.schedulers.AndroidSchedulers;
import playback.EpisodeUtils;
import playback.PlayerManager;
import rx.subscriptions.CompositeSubscription;
import app.util.CommonUtils;
import app.util.DeviceUtils;
import app.util.MainThread;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;

public class PlaylistActivity extends BaseActivity {

    private PlaylistBinding binding;
    /**
     * Holds -1 when the intent carries no id, and loadPlaylist refuses any negative id.
     */
    private int playlistId;
    private String playlistName;

    private EpisodeAdapter adapter;
    /**
     * Maps an episode id to its position in seconds. It stays null until a load finds entries, and
     * onPlayProgress does nothing while it is null.
     */
    private Map<String, PlayPosition> playPositions = null;
    private PlaylistManager playlistManager = new PlaylistManager();
    private PlayListObject playlist = null;
    /**
     * The code treats index i of playlistEpisodes and of episodes as the same row. Deletion
     * removes the same index from both lists, and the adapter receives both together.
     */
    private List<PlaylistEpisode> playlistEpisodes = new ArrayList<>();
    private List<Episode> episodes = new ArrayList<>();
    private List<Podcast> podcasts = new ArrayList<Podcast>();
    /**
     * Set by playlist events and cleared by refreshViews. While it is set, onResume reloads the
     * playlist.
     */
    private boolean needRefresh = false;
    /**
     * Comes from the last PlaylistRenameEvent. When it is true, uploadIfChanged uploads without
     * comparing hashes.
     */
    private boolean playlistRenamed = false;
    private EpisodeActionMenu playerDialog;
    /**
     * Collects the load subscriptions. Uploads are registered through addSubscription instead.
     */
    private CompositeSubscription subscriptions2 = new CompositeSubscription();

    private void initTitleBar() {
        getTitleBar().setDisplay(7);
        getTitleBar().init(R.drawable.back_btn_bg, R.drawable.playlist_sort_episode_bg, R.string.playlists);
        getTitleBar().setListener(new TitleBar.TitleClickListener() {
            @Override
            public void onLeftBtnClick(View v) {
                finish();
                playExitTransition();
            }

            @Override
            public void onRightBtnClick(View v) {
                // The edit screen opens only when the loaded playlist has at least one entry.
                if(playlistEpisodes.size()>0) {
                    startActivity(new Intent(PlaylistActivity.this, EditPlaylistActivity.class)
                            .putExtra("playlist_id", playlistId));
                    playEnterTransition();
                }
            }
        });
        getTitleBar().setRightSecondBtn(R.drawable.rename_playlist_btn_bg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The playlist is known only once it has loaded.
                if (playlist == null) {
                    return;
                }
                startActivity(new Intent(PlaylistActivity.this, CreatePlaylistActivity.class)
                .putExtra("rename", true).putExtra("playlist_name", playlist.getName())
                .putExtra("playlist_id", playlistId));
                playEnterTransition();
            }
        });

        // The name from the intent is shown at once. refreshViews later replaces it with the
        // loaded playlist's name.
        if(playlistName != null) {
            getTitleBar().setTitle(playlistName);
        }
    }

    private void observePlayerEvents() {
        PlayerManager playerManager= PlayerManager.INSTANCE;
        // Both observers take this activity as owner, so they follow its lifecycle.
        playerManager.getPlayingMediaId().observe(this, (String pid) -> onPlayingIdChanged(pid));
        playerManager.getProgress().observe(this, (PlaybackEvent progress) -> onPlayProgress(progress));
    }

    private void showUploadLoading() {
        showLoadingRes(R.string.loading);
    }

    private void showSyncLoading() {
        showLoadingRes(R.string.loading);
    }

    /**
     * Runs on the io thread and ignores its input. After a rename it always uploads. Otherwise it
     * compares the stored hash with the current one and uploads when no hash is stored or the two
     * differ. A null current hash means there is nothing to send. It returns null, and the success
     * handler only dismisses the dialog.
     */
    private Boolean uploadIfChanged(String s) {
        Logger.debug("upload playlist check = %b", playlistRenamed);
        if(playlistRenamed){
            // The loading dialog is posted to the main thread because this method runs on an io
            // thread.
            MainThread.post2(() -> showUploadLoading());
            playlistManager.uploadPlaylist2(playlist, episodes, podcasts);
        }else{
            String lastMd5 = playlistManager.getLastPlaylistMd5(playlistId);
            String nowMd5 = playlistManager.getPlaylistUploadHash(playlist, episodes, podcasts);
            Logger.debug("last md5 = %s, now md5 = %s", lastMd5, nowMd5);
            if(null == nowMd5){
                Logger.debug("nothing to send");
            }else if(null == lastMd5 || !lastMd5.equals(nowMd5)) {
                MainThread.post2(() -> showSyncLoading());
                playlistManager.uploadPlaylist2(playlist, episodes, podcasts);
            }
        }
        return null;
    }

    private void onUploadSuccess(Boolean result) {
        dismissLoadingDialog();
    }

    private void onUploadFailed(Throwable err) {
        dismissLoadingDialog();
        Logger.error("upload playlist failed = %s", err);
    }

    private void uploadPlaylist() {
        if(playlist!=null && playlistEpisodes!=null){
            // The empty string only starts the chain. uploadIfChanged runs on io, and its result
            // or error comes back on the main thread.
            addSubscription(Observable.just("")
                    .map(s -> uploadIfChanged(s))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(res -> onUploadSuccess(res), err -> onUploadFailed(err)));
        }else{
            Logger.debug("data is empty!");
        }
    }

    private void onPlayingIdChanged(String id) {
        Logger.debug("playing id is changed: %s", id);
        highlightPlayingEpisode(id);
    }

    private void onPlayProgress(PlaybackEvent event) {
        Logger.debug("progress event: progress = %s", event);
        // the cached position is only updated once every ten seconds of playback
        if(event!=null && playPositions!=null && ((event.getPositionMs()/1000)%10)==0){
            // A missing entry is created and an existing one is updated in place. Then only the
            // matching row is redrawn.
            PlayPosition item = playPositions.get(event.getEpisodeId());
            if(item == null){
                item = new PlayPosition(event.getEpisodeId(), event.getPositionMs()/1000);
                playPositions.put(event.getEpisodeId(), item);
            }else{
                item.setPlay_position(event.getPositionMs()/1000);
            }
            for (int i=0 ;i < episodes.size(); i++) {
                Episode ep = episodes.get(i);
                // Ids are compared ignoring case. Only the first match is redrawn.
                if (ep.getId().equalsIgnoreCase(event.getEpisodeId())) {
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Runs on an io thread and returns a code. 0 means success, 1 means there are entries but no
     * episodes, 2 means there are no entries, and 3 means an exception. The second parameter is
     * unused. A field that a branch does not reach keeps its value from the previous load.
     */
    private Integer loadPlaylistData(int playlistId, Integer d) {
        int errNo = 0;
        try {
            playlist = playlistManager.getPlaylistById(playlistId);
            Logger.debug("playlist object = %s", playlist);
            // This local list shadows the episodes field, which is why the field is written
            // through this.episodes below.
            List<PlaylistEpisode> episodes = playlistManager.loadPlaylistEpisodes(playlistId);
            // Each load fills new lists, so the lists on screen are never changed off the main thread.
            if (episodes != null && episodes.size() > 0) {
                playlistEpisodes = new ArrayList<>(episodes);
                List<Episode> items = playlistManager.loadEpisodesForEntries(playlistEpisodes);
                // Positions are loaded even when the episode list turns out to be empty.
                playPositions = PodcastRepository.loadPlayPositions(items);

                if (!DeviceUtils.isEmptyList(items)) {
                    this.episodes = new ArrayList<>(items);
                }else{
                    errNo = 1;
                }
            }else{
                errNo = 2;
            }

            // Podcasts are read whatever the result code. An empty result keeps the previous list,
            // which uploadIfChanged then uses.
            List<Podcast> _podcasts = playlistManager.getPodcastsInPlaylist(playlistId);
            if(_podcasts!=null && _podcasts.size()>0){
                podcasts = new ArrayList<>(_podcasts);
            }
        } catch (Exception err) {
            err.printStackTrace();
            errNo = 3;
        }
        return errNo;
    }

    /**
     * d is the code from loadPlaylistData. The upload starts only after a successful bind, so
     * playlist is non-null there.
     */
    private void onDataLoaded(Integer d) {
        binding.loading.setVisibility(View.GONE);
        if(d==0) {
            refreshViews();
            uploadPlaylist();
        }else{
            showEmptyMessage(getString(R.string.no_episode));
        }
    }

    private void loadPlaylist(final int playlistId) {
        // Covers the -1 default used when the intent has no id.
        if(playlistId < 0) {
            CommonUtils.showToastWithGravityResId(R.string.invalid_param, this, 0);
            return;
        }

        binding.loading.setVisibility(View.VISIBLE);

        // The lambda's id and the captured playlistId carry the same value.
        Subscription subscription =
                Observable.just(playlistId)
                .map((Integer id) ->  loadPlaylistData(playlistId, id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Integer d) -> onDataLoaded(d));


        subscriptions2.add(subscription);
    }

    private void initEpisodeList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        adapter = new EpisodeAdapter(this, new EpisodeAdapter.EpisodeListener() {
            @Override
            public void onItemClick(int position) {
                // Positions index the episodes list. playEpisode gets the chosen episode together
                // with the ids of every episode in the list.
                Episode episode = episodes.get(position);
                if (episode!=null) {
                    Logger.debug("You have selected the playlist id=" + episode.getId());
                    PlayerManager.INSTANCE.playEpisode(PlaylistActivity.this, episode.getId(), episode.getId_tag(), EpisodeUtils.getEpisodeIds(episodes), false);
                } else {
                    Logger.debug("You have selected the playlist id= null");
                }
            }

            @Override
            public void onItemAction(int position) {
                Episode episode = episodes.get(position);
                showEpisodePlayer(episode);
            }
        });

        binding.playlist.setLayoutManager(layoutManager);
        binding.playlist.setAdapter(adapter);
    }

    /**
     * Needs a finished load with code 0, because it reads playlist.getName(). Clearing needRefresh
     * stops onResume from reloading until another playlist event arrives.
     */
    private void refreshViews() {
        showContent();
        getTitleBar().setTitle(playlist.getName());
        adapter.setPlayPositions(this.playPositions);
        adapter.setEpisodes(episodes, playlistEpisodes);
        adapter.notifyDataSetChanged();
        needRefresh = false;
    }

    private void showEpisodePlayer(Episode episode) {
        // The menu is created lazily and reused until onStop releases it.
        if(playerDialog==null) {
            playerDialog = new EpisodeActionMenu(this);
        }
        Podcast podcast = null;
        // If the lookup fails, the podcast stays null and the menu is still shown.
        try {
            podcast = PodcastDao.getInstance().getPodcast(episode.getPodcast_id());
        } catch (DbException e) {
            e.printStackTrace();
        }
        playerDialog.setPodcast(podcast);
        playerDialog.show(episode);
    }

    /**
     * After onStop releases the menu, showEpisodePlayer builds a new one.
     */
    private void releasePlayerDialog() {
        if(playerDialog!=null){
            playerDialog.dismissDialog();
            playerDialog = null;
        }
    }

    private void highlightPlayingEpisode(String episodeId) {
        adapter.setCurrentEpisodeId(episodeId);
    }

    /**
     * ID must equal an episode id exactly, and only the first match is updated. The int State is
     * turned into an HttpHandler.State before it is stored on the episode.
     */
    public void updateDownloadState(String ID, long progress, long fileLength, int State) {
        if (episodes != null && adapter != null) {
            for (int i = 0; episodes != null && i < episodes.size(); i++) {
                if (episodes.get(i) != null && episodes.get(i).getId() != null && episodes.get(i).getId().equals(ID)) {
                    Episode current = episodes.get(i);
                    current.setProgress(progress);
                    current.setState(HttpHandler.State.valueOf(State));
                    current.setFileLength(fileLength);

                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id is the adapter position stored by onCreateContextMenu, so it indexes both
        // parallel lists.
        final int menuItemIndex = item.getItemId();
        if (menuItemIndex < playlistEpisodes.size()) {
            // Removal in the store uses the entry's id, not the episode's id.
            int id = playlistEpisodes.get(menuItemIndex).getId();
            List<Integer> eids = new ArrayList<>();
            eids.add(id);
            playlistManager.removePlaylistEpisodes(eids, playlistId);
            playlistEpisodes.remove(menuItemIndex);
            episodes.remove(menuItemIndex);

            adapter.setEpisodes(episodes, playlistEpisodes);
            adapter.notifyItemRemoved(menuItemIndex);
            // This activity also receives the event, so needRefresh is set and the next onResume
            // reloads.
            EventBus.getDefault().post(new PlaylistUpdatedEvent());
        }
        if (episodes == null || episodes.size() <= 0)
            showEmpty();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            playlistId = getIntent().getIntExtra("playlist_id", -1);
            playlistName = getIntent().getStringExtra("playlist_name");
            Logger.debug("playlistId = %s", playlistId);
            Logger.debug("playlistName = %s", playlistName);
        }
        // The binding has to exist before initEpisodeList and loadPlaylist, which use its views.
        binding = PlaylistBinding.inflate(getLayoutInflater());
        setContentLayout(binding.getRoot());

        initTitleBar();
        initEpisodeList();
        observePlayerEvents();
        loadPlaylist(playlistId);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
        // The view's tag must be an EpisodeViewHolder. Its adapter position becomes the menu item
        // id.
        menu.add(0, ((EpisodeAdapter.EpisodeViewHolder)v.getTag()).getAdapterPosition(), 0, R.string.delete);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadingEvent event) {
        // The event's file path is the value compared against episode ids.
        String ID = event.getFilePath();
        int State = event.getState();
        updateDownloadState(ID, event.getProgress(), event.getFileLength(), State);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EpisodeChangedEvent event) {
        Logger.debug("EpisodeChangedEvent = %s", event);
        if (event.getEpisode() != null && event.getEpisode().getId() != null) {
            for (int i = 0; episodes != null && i< episodes.size(); i++) {
                if (episodes.get(i).getId().equals(event.getEpisode().getId())) {
                    // Duration is stored as a string. Only the first matching row is refreshed.
                    episodes.get(i).setDuration(String.valueOf(event.getEpisode().getDuration()));
                    episodes.get(i).setPlay_position(event.getEpisode().getPlay_position());

                    adapter.refreshItem(i);
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringPair event) {
        // The pair's second element is matched against episode ids. The matching episode's
        // download progress goes back to 0 and its state to NULL.
        Logger.debug("kqm EpisodeDeletedEvent event = %s", event);
        if (episodes == null || adapter == null) {
            return;
        }
        Episode item;
        for (int i = 0;  i<episodes.size(); i++) {
            if (episodes.get(i).getId().equals(event.getSecond())) {
                if (i < episodes.size()) {
                    item = episodes.get(i);
                    item.setProgress(0);
                    item.setState(HttpHandler.State.NULL);
                }
                adapter.refreshItem(i);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlaylistUpdatedEvent m) {
        // Only marks the list as stale. The reload waits for onResume.
        needRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlaylistRenameEvent m) {
        Logger.debug("event playlist rename = %s", m);
        // Decides whether the next upload is forced without comparing hashes.
        playlistRenamed = m.getCheckChanged();
        needRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlaylistOrderChangedEvent m) {
        needRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NullableEpisodeEvent event) {
        Logger.debug("==PlayerCompletedEvent==");
        // Only the first matching episode is updated, but the whole list is redrawn.
        if (event.getEpisode() != null && episodes.size() > 0) {
            for (Episode episode : episodes) {
                if (event.getEpisode().getId().equals(episode.getId())) {
                    episode.setPlayedCompleted(event.getEpisode().isPlayedCompleted());
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerPlayedEvent(PlayerPlayedEvent event) {
        Logger.debug("==PlayerPlayedEvent = %s", event);
        if (event.getEpisode() != null && event.getEpisode().getId() != null) {
            for (int i = 0; episodes != null && i< episodes.size(); i++) {
                if (episodes.get(i).getId().equals(event.getEpisode().getId())) {
                    // Duration and position come from the event itself, not from the episode it
                    // carries.
                    episodes.get(i).setDuration(String.valueOf(event.getDuration()));
                    episodes.get(i).setPlay_position(event.getPosition());

                    Logger.debug("kqm position = %d,episodeList.get() = %s", i, episodes.get(i));
                    adapter.refreshItem(i);
                    break;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only if a playlist event or a deletion set the flag since the last refreshViews.
        if(needRefresh) {
            loadPlaylist(playlistId);
        }
    }

    @Override
    protected void onStop() {
        releasePlayerDialog();
        super.onStop();
    }
}
