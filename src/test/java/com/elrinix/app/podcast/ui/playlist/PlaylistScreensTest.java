/*
 * Robolectric tests that drive the playlist screens end to end and then check what was stored,
 * queued or sent. Before each test the user signs in and the episodes of p1 are fetched. Each test
 * builds its playlists through the shared manager field and opens the screen under test with its
 * extras. It then clicks, drags or picks menu items, and reads the result back through the same
 * manager, the player's media controller or the server's playlist list. Work that finishes later
 * is awaited with until before rows are touched or results compared.
 */
package com.elrinix.app.podcast.ui.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.row;
import static testsupport.AppSteps.until;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.model.PlayListObject;
import com.elrinix.app.podcast.model.PlaylistEpisode;
import com.elrinix.app.podcast.model.json.DownloadPlaylistObject;
import com.elrinix.app.podcast.ui.home.BrowseScreensTest;
import com.elrinix.app.podcast.ui.home.PodcastActivity;
import com.elrinix.app.podcast.ui.home.biz.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import app.api.HomeRepository;
import app.api.PlaylistManager;
import app.channels.ChannelsFragment;
import app.net.ApiClient;
import playback.PlayerManager;
import testsupport.AppSteps;

/** The playlist screens as an administrator of "north" uses them. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistScreensTest {

    /**
     * Every helper and assertion reads and writes playlists through this one manager, so what a
     * screen stored is checked by loading it back here.
     */
    private final PlaylistManager manager = new PlaylistManager();

    /**
     * Runs before each test, so every screen finds a signed-in session and four episodes of p1;
     * the podcast page test waits for exactly those four rows.
     */
    @Before
    public void signIn() {
        AppSteps.signIn("ada@north.example", "north-admin-1", "NVR-EMAIL");
        AppSteps.fetchEpisodes("p1", "e1", "e2", "e3", "e4");
    }

    /**
     * Builds and stores a playlist for a test. Entries are added in argument order, and later
     * assertions depend on it: Drive stores e2, e1, e3, and the queue must come out in that order.
     */
    private PlayListObject playlist(String name, String level, String... episodeIds) {
        PlayListObject playlist = new PlayListObject();
        playlist.setName(name);
        playlist.setProtectedLevel(level);
        playlist.setCreate_time(System.currentTimeMillis());
        // The loop below reads playlist.getId() after this save, so the entries attach to the
        // stored playlist.
        manager.savePlaylist(playlist);
        for (String id : episodeIds) {
            manager.addEpisodeToPlaylist(playlist.getId(), id);
        }
        return playlist;
    }

    /**
     * Returns episode ids in the order loadPlaylistEpisodes yields them, so list equality in the
     * tests checks the order as well as the members.
     */
    private List<String> entries(PlayListObject playlist) {
        List<String> ids = new ArrayList<>();
        for (PlaylistEpisode entry : manager.loadPlaylistEpisodes(playlist.getId())) {
            ids.add(entry.getEpisode_id());
        }
        return ids;
    }

    /**
     * Sets the screen class on the caller's intent, so the extras it carries reach the activity;
     * setup() takes the activity through create, start and resume before it is returned.
     */
    private <T extends Activity> T open(Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * Asks the server for its playlists with a blocking execute() call, so the names reflect what
     * an upload or delete already did on the server.
     */
    private List<String> serverPlaylistNames() throws Exception {
        List<String> names = new ArrayList<>();
        for (DownloadPlaylistObject p : ApiClient.getRestApi().reqPlaylist().execute().body().getPlaylists()) {
            names.add(p.getName());
        }
        return names;
    }

    @Test
    public void createRefusesAnEmptyNameAndSavesCommute() {
        CreatePlaylistActivity screen = open(CreatePlaylistActivity.class, new Intent());
        screen.findViewById(R.id.title_right_btn).performClick();
        assertFalse(screen.isFinishing());
        // A name that is not stored gives id 0, which the download test also relies on when it
        // waits for a deleted playlist.
        assertEquals(0, manager.getPlaylistIdByName(""));
        ((EditText) screen.findViewById(R.id.etPlaylistName)).setText("Commute");
        screen.findViewById(R.id.title_right_btn).performClick();
        assertTrue(screen.isFinishing());
        assertTrue(manager.getPlaylistIdByName("Commute") > 0);
    }

    /**
     * Adds episodes through the podcast page's episode menu, one pick per pass, and expects them
     * stored in pick order.
     */
    @Test
    public void addsEpisodesPickedInTheEpisodeMenuOfAPodcastPage() {
        PlayListObject commute = playlist("Commute", "private");
        PodcastActivity page = open(PodcastActivity.class, new Intent().putExtra("podcast_id", "p1").putExtra("podcast_id_tag", "en"));
        RecyclerView episodes = page.findViewById(R.id.rv_episodes);
        until(() -> episodes.getAdapter().getItemCount() == 4);
        // newest first: e4, e3, e2, e1
        for (int position : new int[]{3, 2}) {
            row(episodes, position).findViewById(R.id.iv_download_btn).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.add_to_playlist).performClick();
            // Built from the intent the podcast page started, so the selection screen gets
            // whatever episode extras the page put on it.
            SelectPlaylistActivity screen = Robolectric.buildActivity(SelectPlaylistActivity.class,
                    shadowOf(page).getNextStartedActivity()).setup().get();
            RecyclerView list = screen.findViewById(R.id.rvPlaylist);
            // Only Commute exists in this test, so the selection list settles at a single row.
            until(() -> list.getAdapter().getItemCount() == 1);
            row(list, 0).performClick();
            assertTrue(screen.isFinishing());
        }
        assertEquals(Arrays.asList("e1", "e2"), entries(commute));
    }

    @Test
    public void playingAnEntryQueuesTheWholeList() {
        PlayListObject playlist = playlist("Drive", "private", "e2", "e1", "e3");
        PlaylistActivity screen = open(PlaylistActivity.class, new Intent().putExtra("playlist_id", playlist.getId()));
        RecyclerView list = screen.findViewById(R.id.rvPlaylist);
        until(() -> list.getAdapter().getItemCount() == 3);
        row(list, 1).performClick();
        MutableLiveData<MediaControllerCompat> controller = PlayerManager.INSTANCE.getController();
        // The null check comes first because the queue can be unset until the playlist has been
        // handed to the player.
        until(() -> controller.getValue().getQueue() != null && controller.getValue().getQueue().size() == 3);
        List<String> queued = new ArrayList<>();
        for (MediaSessionCompat.QueueItem item : controller.getValue().getQueue()) {
            queued.add(item.getDescription().getMediaId());
        }
        assertEquals(Arrays.asList("e2", "e1", "e3"), queued);
        until(() -> "e1".equals(PlayerManager.INSTANCE.getPlayingMediaId().getValue()));
    }

    @Test
    public void showsTheEntriesInOrderAndDeletesOne() {
        PlayListObject playlist = playlist("Morning", "private", "e1", "e2");
        PlaylistActivity screen = open(PlaylistActivity.class, new Intent().putExtra("playlist_id", playlist.getId()));
        RecyclerView list = screen.findViewById(R.id.rvPlaylist);
        until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Valley roads reopen", ((TextView) row(list, 0).findViewById(R.id.tv_episode_title)).getText().toString());
        // A menu item with id 0 acts on the first entry, e1, so only e2 remains.
        screen.onContextItemSelected(new RoboMenuItem(0));
        assertEquals(Arrays.asList("e2"), entries(playlist));
    }

    @Test
    public void reversesTheSortByPublishTime() {
        PlayListObject playlist = playlist("Evening", "private", "e1", "e2", "e3");
        CreatePlaylistActivity screen = open(CreatePlaylistActivity.class, new Intent().putExtra("rename", true)
                .putExtra("playlist_id", playlist.getId()).putExtra("playlist_name", "Evening"));
        Spinner sort = screen.findViewById(R.id.spinner_sort);
        // The selection listener is called directly with position 1 and id 1; no view is passed.
        sort.getOnItemSelectedListener().onItemSelected(sort, null, 1, 1);
        // Polled until the stored order changes, so the check does not run before the reorder is
        // saved.
        until(() -> entries(playlist).equals(Arrays.asList("e3", "e2", "e1")));
    }

    @Test
    public void renameWaitsForThePlaylist() {
        PlaylistActivity screen = open(PlaylistActivity.class, new Intent());
        screen.findViewById(R.id.title_right_second_btn).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void renamesThePlaylist() {
        PlayListObject playlist = playlist("Evening", "private", "e1");
        // The rename extras open the create screen in edit mode for an existing id, so saving
        // changes the name under the same id instead of adding a playlist.
        CreatePlaylistActivity screen = open(CreatePlaylistActivity.class, new Intent().putExtra("rename", true)
                .putExtra("playlist_id", playlist.getId()).putExtra("playlist_name", "Evening"));
        ((EditText) screen.findViewById(R.id.etPlaylistName)).setText("Late evening");
        screen.findViewById(R.id.title_right_btn).performClick();
        assertEquals("Late evening", manager.getPlaylistById(playlist.getId()).getName());
    }

    @Test
    public void reordersByDragThenDeletesTwiceInARow() {
        PlayListObject playlist = playlist("Gym", "private", "e1", "e2", "e3");
        EditPlaylistActivity screen = open(EditPlaylistActivity.class, new Intent().putExtra("playlist_id", playlist.getId()));
        RecyclerView list = screen.findViewById(R.id.rvPlaylist);
        until(() -> list.getAdapter().getItemCount() == 3);
        // Called before the view holders are looked up; its return value is not used.
        row(list, 0);
        BatchOpPlaylistAdapter adapter = (BatchOpPlaylistAdapter) list.getAdapter();
        // Drags the last row (e3) up past rows 1 and 0 in two moves, so the stored order after the
        // drag ends is e3, e1, e2.
        RecyclerView.ViewHolder last = list.findViewHolderForAdapterPosition(2);
        adapter.onItemDragStart(last);
        adapter.onItemDragMoving(last, list.findViewHolderForAdapterPosition(1));
        adapter.onItemDragMoving(last, list.findViewHolderForAdapterPosition(0));
        adapter.onItemDragEnd(last);
        assertEquals(Arrays.asList("e3", "e1", "e2"), entries(playlist));
        // check the first row, tap Delete; the list is laid out while it reloads
        for (int left : new int[] {2, 1}) {
            row(list, 0).findViewById(R.id.ll_select_area_container).performClick();
            screen.findViewById(R.id.tvDelete).performClick();
            // Waits for both a laid-out first row and the new count, because the next pass clicks
            // row 0 again.
            until(() -> row(list, 0) != null && list.getAdapter().getItemCount() == left);
        }
        assertEquals(Arrays.asList("e2"), entries(playlist));
    }

    @Test
    public void uploadsAPublicPlaylistToTheServer() throws Exception {
        // the home page stores its podcasts; the playlist holds p1, as CreatePlaylistActivity maps it
        new HomeRepository().loadHomePage(RuntimeEnvironment.getApplication(), true);
        int id = playlist("Shared road news", "public").getId();
        manager.replacePodcastsInPlaylist(Collections.singleton("p1"), id);
        // After the tap the server must list the playlist by name. The hash recomputed from the
        // stored playlist, its entries' episodes and its podcasts must equal the last MD5 stored
        // for the id.
        SelectPlaylistActivity screen = open(SelectPlaylistActivity.class, new Intent().putExtra("episode_id", "e1"));
        RecyclerView list = screen.findViewById(R.id.rvPlaylist);
        until(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        until(screen::isFinishing);
        assertTrue(serverPlaylistNames().contains("Shared road news"));
        // what was sent holds the playlist's podcast: its hash is the one of the stored playlist
        assertEquals(1, manager.getPodcastsInPlaylist(id).size());
        assertEquals(manager.getPlaylistUploadHash(manager.getPlaylistById(id),
                manager.loadEpisodesForEntries(manager.loadPlaylistEpisodes(id)), manager.getPodcastsInPlaylist(id)),
                manager.getLastPlaylistMd5(id));
    }

    @Test
    public void downloadsPlaylistsWhenNoneAreStoredAndDeletesOnTheServer() throws Exception {
        ApiClient.getRestApi().uploadPlaylist("{\"id\":\"drafts-9\",\"name\":\"Old drafts\",\"episodes\":[\"e1\"]}", "private").execute();
        PlaylistListActivity screen = open(PlaylistListActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.rvPlaylist);
        until(() -> list.getAdapter().getItemCount() > 1);
        List<String> names = new ArrayList<>();
        for (PlayListObject p : manager.getAllPlaylists()) {
            names.add(p.getName());
        }
        assertTrue(names.contains("Staff picks"));
        // The menu item id is the index of "Old drafts" in the manager's playlist order. Deletion
        // is awaited until the name resolves to id 0, then checked against the server.
        screen.onContextItemSelected(new RoboMenuItem(names.indexOf("Old drafts")));
        until(() -> manager.getPlaylistIdByName("Old drafts") == 0);
        assertFalse(serverPlaylistNames().contains("Old drafts"));
    }

    @Test
    public void thePlaylistTileOfTheChannelsTabListsItsEpisodesAndARowPlays() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tiles = BrowseScreensTest.tab(main, ChannelsFragment.class).getView().findViewById(R.id.rv_categories);
        until(() -> tiles.getAdapter().getItemCount() > 1);
        // a finger on the middle of the "Staff picks" tile, under the "Playlists" header
        View tile = row(tiles, 1);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events share one down time and event time and carry meta state 0.
            tile.dispatchTouchEvent(MotionEvent.obtain(now, now, action, tile.getWidth() / 2f, tile.getHeight() / 2f, 0));
        }
        // A click on ACTION_UP is posted to the main looper rather than run at once, so the looper
        // is idled before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        PlaylistFromHomeActivity screen = Robolectric.buildActivity(PlaylistFromHomeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // e1, e7, e9: a row each
        until(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 3
                && "Talk: why rivers bend".equals(((TextView) row(list, 2).findViewById(R.id.tv_episode_title)).getText().toString()));
        row(list, 0).performClick();
        until(() -> "e1".equals(PlayerManager.INSTANCE.getPlayingMediaId().getValue()));
    }
}
