/*
 * Lists every stored playlist with its last episode logo and episode count, and lets the user
 * open, create or delete one. requestPlaylists reads the local store on an io thread through
 * loadPlaylists and passes a result code to onPlaylistsLoaded on the main thread. When the first
 * load finds nothing or fails, it syncs from the server with a loading dialog and then reloads
 * with reloadCase true. An empty result after the sync therefore only shows the empty hint instead
 * of syncing again. Playlist events set needRefresh, and onResume reloads while it is set.
 */
package com.elrinix.app.podcast.ui.playlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.model.PlayListObject;
import com.elrinix.app.podcast.widget.TitleBar;

import app.ui.BaseActivity;
import app.api.PlaylistManager;
import app.databinding.PlaylistListBinding;
import app.events.PlayListEvent;
import app.events.PlaylistRenameEvent;
import app.events.PlaylistUpdatedEvent;
import rx.schedulers.Schedulers;
import logging.Logger;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import app.util.RxUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;

/**
 * Playlist list.
 */
public class PlaylistListActivity extends BaseActivity {

    private PlaylistListBinding binding;
    private PlaylistAdapter adapter;
    private PlaylistManager playlistManager = new PlaylistManager();
    private LinearLayoutManager layoutManager;
    /**
     * The same list object is cleared and refilled on the io thread by each load, then passed to
     * the adapter again on the main thread.
     */
    private List<PlayListObject> playlists = new ArrayList<>();
    /**
     * Holds the load subscriptions and is disposed in onDestroy. Delete and sync subscriptions go
     * through addSubscription.
     */
    private CompositeSubscription subscriptions3 = new CompositeSubscription();
    private boolean needRefresh = false;

    private void initTitleBar() {
        getTitleBar().setDisplay(7);
        getTitleBar().init(R.drawable.back_btn_bg, R.drawable.create_playlist_btn_bg, R.string.playlists);
        getTitleBar().setListener(new TitleBar.TitleClickListener() {
            @Override
            public void onLeftBtnClick(View v) {
                finish();
                playExitTransition();
            }

            @Override
            public void onRightBtnClick(View v) {
                startActivityForResult(new Intent(PlaylistListActivity.this, CreatePlaylistActivity.class), 0);
                playEnterTransition();
            }
        });

    }

    /**
     * The string input is unused. The result is whatever the manager's delete returns.
     */
    private Boolean deleteRemotePlaylist(PlayListObject playlist, String s) {
        return playlistManager.deletePlaylist(playlist);
    }

    private static void onDeleteSuccess(Boolean result) {
        Logger.debug("delete one playlist success!");
    }

    private static void onDeleteFailed(Throwable err) {
        Logger.error("delete one playlist failed:%s", err);
    }

    /**
     * The row leaves the screen straight away in onContextItemSelected. A failed delete is only
     * logged.
     */
    private void deletePlaylist(final PlayListObject playlist) {
        addSubscription(Observable.just("")
                .map( v -> deleteRemotePlaylist(playlist, v))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> onDeleteSuccess(v), e -> onDeleteFailed(e)));
    }

    private void initList() {
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        adapter = new PlaylistAdapter(this, (PlayListObject obj) -> openPlaylist(obj), true);
        binding.playlistRecycler.setLayoutManager(layoutManager);
        binding.playlistRecycler.setAdapter(adapter);
    }

    /**
     * Returns 0 when playlists were loaded, 1 when there are none, and 2 on an exception. Each
     * playlist costs two more store queries, one for its logo and one for its count.
     */
    private Integer loadPlaylists(String dummyInput) {
        int errNo = 0;
        try{
            List<PlayListObject> playlistItems  = playlistManager.getAllPlaylists();
            Logger.debug("load all playlist = %s", playlistItems);
            if(playlistItems!=null && playlistItems.size()>0){
                // The list is replaced only when the store returned playlists, so codes 1 and 2
                // leave the previous contents.
                this.playlists.clear();
                this.playlists.addAll(playlistItems);
                for(int i=0;i<this.playlists.size();i++){
                    String logo = this.playlistManager.getLastEpisodeLogo(this.playlists.get(i).getId());
                    int count = (int) this.playlistManager.countPlaylistEpisodes(this.playlists.get(i).getId());
                    this.playlists.get(i).setLast_episode_logo(logo);
                    this.playlists.get(i).setEpisode_count(count);
                }
            }else{
                errNo = 1;
            }
        }catch (Exception e){
            e.printStackTrace();
            errNo = 2;
        }
        return errNo;
    }

    private void onPlaylistsLoaded(boolean reloadCase, Integer errNo) {
        binding.pbLoading.setVisibility(View.GONE);

        if(errNo==0){
            showContent();

            adapter.setPlaylists(playlists);
            adapter.notifyDataSetChanged();
            needRefresh = false;
        }else{
            showEmpty();

            // For example, a first load that returns code 1 starts a sync. The reload after the
            // sync passes reloadCase true, so a second code 1 stops here.
            if(!reloadCase) {
                syncPlaylistsWithLoading();
            }
        }
    }

    /**
     * Returns null; onSyncSuccess ignores the value.
     */
    private Boolean syncPlaylists(String dummyInput) {
        playlistManager.syncPlaylistsFromServer();
        return null;
    }

    private void onSyncSuccess(Boolean input) {
        Logger.debug("request playlist success!");
        dismissLoadingDialog();
        // The reload passes true so that an empty result does not start another sync.
        requestPlaylists(true);
    }

    private void onSyncFailed(Throwable err) {
        // A failed sync does not reload, so the empty hint stays.
        dismissLoadingDialog();
        Logger.debug("request playlist failed:%s", err);
    }

    private void requestPlaylists(final boolean reloadCase) {
        binding.pbLoading.setVisibility(View.VISIBLE);

        Subscription subscription =
                Observable.just("") // fake input, no effect
                    .map( v -> loadPlaylists(v))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe( r -> onPlaylistsLoaded(reloadCase, r));
        subscriptions3.add(subscription);
    }

    private void syncPlaylistsWithLoading() {
        showLoadingRes(R.string.loading);

        addSubscription(Observable.just("") // fake input, no effect
                .map( v -> syncPlaylists(v))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> onSyncSuccess(s), err -> onSyncFailed(err)));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = PlaylistListBinding.inflate(getLayoutInflater());
        setContentLayout(binding.getRoot());

        initTitleBar();
        // Sets the image and text that showEmpty displays, before the first load can call it.
        showEmptyHint(R.mipmap.no_playlist, R.string.no_playlist);
        initList();
        requestPlaylists(false);

        EventBus.getDefault().register(this);
    }

    private void openPlaylist(final PlayListObject obj){
        Logger.error("You have selected the playlist id="+obj.getId());
        Intent pintent = new Intent(this, PlaylistActivity.class);
        pintent.putExtra("playlist_id", obj.getId());
        pintent.putExtra("playlist_name", obj.getName());
        startActivity(pintent);
        playEnterTransition();
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
        // The view's tag must be a PlaylistViewHolder. Its adapter position becomes the menu item
        // id.
        menu.add(0, ((PlaylistAdapter.PlaylistViewHolder)v.getTag()).getAdapterPosition(), 0, R.string.delete);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int menuItemIndex = item.getItemId();
        System.out.println("onContextItemSelected=="+menuItemIndex);
        if (menuItemIndex < playlists.size()) {
            // The delete captures the playlist object before it is removed from the list.
            deletePlaylist(playlists.get(menuItemIndex));
            playlists.remove(menuItemIndex);
            adapter.setPlaylists(playlists);
            adapter.notifyItemRemoved(menuItemIndex);
        }
        if (playlists == null || playlists.size() <= 0)
            showEmpty();
        return true;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        RxUtils.disposeQuietly(subscriptions3);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlaylistUpdatedEvent m) {
        needRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayListEvent m) {
        needRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlaylistRenameEvent m) {
        needRefresh = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads with reloadCase true, so an empty result here never triggers a server sync.
        if(needRefresh) {
            requestPlaylists(true);
        }
    }
}
