/*
 * Tests the south user's personal lists under Robolectric. Each test first changes state, either
 * on the server through a repository call or in the local PodcastDao. It then builds the screen
 * and polls with until until the RecyclerView, a text view or the server shows the change. The
 * @Before step stores p5's episodes e11 and e12 locally, so every test can read them from
 * PodcastDao. The PDF test signs in again as a north user to get its own episode. Checks that
 * depend on replies or background work are wrapped in until rather than made once.
 */
package com.elrinix.app.podcast.ui.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.until;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.ui.following.FollowingActivity;
import com.elrinix.app.podcast.ui.history.ListeningAnalysisActivity;
import com.elrinix.app.podcast.ui.history.PlayHistoryActivity;
import com.elrinix.app.podcast.ui.pdf.PdfReaderActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import app.api.EpisodeRepository;
import app.api.PodcastRepository;
import app.db.PodcastDao;
import app.net.ApiClient;
import playback.EpisodeUtils;
import testsupport.AppSteps;

import static org.robolectric.Shadows.shadowOf;

/** Favorites, following, history, listening analysis and the PDF reader of a "south" user. */
@RunWith(RobolectricTestRunner.class)
public class UserListsTest {

    /**
     * Runs before every test, so each one starts signed in with e11 and e12 already stored. The
     * third argument matches the email_login_code that StartTest expects to be stored for the
     * south organization.
     */
    @Before
    public void signIn() {
        AppSteps.signIn("cleo@south.example", "south-user-3", "SHM-EMAIL");
        AppSteps.fetchEpisodes("p5", "e11", "e12");
    }

    /**
     * Fetches the episode from the server with a null callback and reads is_like, so the check
     * follows server state rather than the local copy. Only 1 counts as liked.
     */
    private boolean likedOnServer(String id) {
        return new EpisodeRepository().fetchEpisode(id, null).getEpisode().getIs_like() == 1;
    }

    @Test
    public void aLikedEpisodeShowsInFavoritesAndUnlikingRemovesIt() {
        // The flag is set on the stored copy before toggleLike is called. The test moves on only
        // once the server reports e11 as liked, so the favorites screen has exactly one episode to
        // load.
        Episode episode = PodcastDao.getInstance().getEpisode("e11");
        episode.setIs_like(1);
        new EpisodeRepository().toggleLike(episode, null);
        until(() -> likedOnServer("e11"));
        FavoriteActivity screen = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_favorite);
        until(() -> list.getAdapter().getItemCount() == 1);
        // Selects context menu item 0 on the screen. The row is expected to vanish at once,
        // without polling, while the server flag is polled afterwards.
        screen.onContextItemSelected(new RoboMenuItem(0));
        assertEquals(0, list.getAdapter().getItemCount());
        until(() -> !likedOnServer("e11"));
    }

    @Test
    public void followedPodcastsShowInFollowing() throws Exception {
        // The podcast comes from the server but is marked followed only in the local DAO, and the
        // following screen is expected to show exactly that one record.
        Podcast podcast = new PodcastRepository().fetchPodcastInfo("p5", null).getPodcast();
        podcast.setIs_follow(1);
        PodcastDao.getInstance().savePodcast(podcast);
        FollowingActivity screen = Robolectric.buildActivity(FollowingActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_following);
        until(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void playedEpisodesShowInHistoryNewestFirst() throws Exception {
        // e12 is marked played before e11, with a short sleep between the calls. The later play,
        // e11, must then be at position 0.
        EpisodeUtils.markPlayedAndSave(PodcastDao.getInstance().getEpisode("e12"));
        Thread.sleep(5);
        EpisodeUtils.markPlayedAndSave(PodcastDao.getInstance().getEpisode("e11"));
        PlayHistoryActivity screen = Robolectric.buildActivity(PlayHistoryActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_history);
        until(() -> list.getAdapter().getItemCount() == 2);
        // The history list uses app.favorites.FavoriteAdapter, whose getEpisodes is read in
        // display order.
        assertEquals("e11", ((app.favorites.FavoriteAdapter) list.getAdapter()).getEpisodes().get(0).getId());
    }

    @Test
    public void theListeningAnalysisShowsTheYearAndExportsAPdf() throws Exception {
        // play_time is sent in seconds since the epoch, hence the division of the millisecond
        // clock. This places the play in the current year.
        long now = System.currentTimeMillis() / 1000;
        // Uploads synchronously a JSON array holding one play of e11 from 0 to 600. Those 600
        // seconds are what the screen must show below as "10 m".
        ApiClient.getRestApi().uploadPlayStatsSync("[{\"episode_id\":\"e11\",\"start_at\":0,\"end_at\":600,\"play_time\":" + now + "}]", "").execute();
        ListeningAnalysisActivity screen = Robolectric.buildActivity(ListeningAnalysisActivity.class).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The list and the total time may fill at different moments, so both are polled. Reading
        // the text early would give an empty string.
        until(() -> list.getAdapter().getItemCount() > 0 && ((TextView) screen.findViewById(R.id.tv_total_time)).length() > 0);
        assertEquals("10 m", ((TextView) screen.findViewById(R.id.tv_total_time)).getText().toString());
        // Both storage permissions are granted on the shadow application before the click, so the
        // export does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.findViewById(R.id.layer_download).performClick();
        File dir = screen.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        // Passes only when the app's external Documents folder holds exactly one entry ending in
        // .pdf, so an extra or leftover file fails the test.
        until(() -> dir.list() != null && dir.list().length == 1 && dir.list()[0].endsWith(".pdf"));
    }

    @Test
    public void aPdfEpisodeOpensInTheReaderAndCountsAsPlayed() {
        // Replaces the south session from @Before with a north one and stores p3's episode e7 for
        // the reader.
        AppSteps.signIn("ben@north.example", "north-user-2", "NVR-EMAIL");
        AppSteps.fetchEpisodes("p3", "e7");
        Bundle extras = new Bundle();
        // The reader receives the whole Episode as a serializable extra under the key "episode".
        extras.putSerializable("episode", PodcastDao.getInstance().getEpisode("e7"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfReaderActivity.class).putExtras(extras);
        PdfReaderActivity reader = Robolectric.buildActivity(PdfReaderActivity.class, intent).setup().get();
        // Opening the reader alone must set is_played. Each poll reads a fresh copy from the DAO.
        until(() -> PodcastDao.getInstance().getEpisode("e7").is_played);
        // the PDF view's scrolling column holds one image a drawn page
        ViewGroup pdf = reader.findViewById(R.id.pdf_view);
        // The nested casts rely on a two-level layout under pdf_view. A different structure fails
        // here rather than at the count.
        until(() -> ((ViewGroup) ((ViewGroup) pdf.getChildAt(0)).getChildAt(0)).getChildCount() == 1);
    }
}
