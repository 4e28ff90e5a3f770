/*
 * Drives downloads end to end: every test starts on an active Wi-Fi network with a signed-in user
 * and podcast p1 refreshed, then queues episodes through DownloaderService and reads the Downloads
 * screen or the stored episode records. Robolectric only records service starts, so the helpers
 * take the intent the app asked to start from the shadow application and run it through a
 * ServiceController by hand. A download counts as over once the episode's stored state is SUCCESS
 * or CANCELLED, polled with until. A loopback HTTP relay lets one test hold a download halfway so
 * that in-progress percentages can be read.
 */
package com.elrinix.app.podcast.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.row;
import static testsupport.AppSteps.until;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.ui.downloads.DownloadsActivity;
import com.elrinix.app.podcast.ui.home.PodcastActivity;
import com.lidroid.xutils.http.HttpHandler.State;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.api.PodcastUpdater;
import app.db.PodcastDao;
import app.util.PrefUtils;
import playback.EpisodeUtils;
import testsupport.AppSteps;

/**
 * A new user on Wi-Fi downloads episodes of "Morning Brief" (p1: e1..e4) from the server
 * stand-in and looks at them on the Downloads screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    /**
     * Robolectric's application, used by every helper for shadows, started services, preferences
     * and the connectivity service.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signInOnWifiAndReadThePodcast() throws Exception {
        // Wi-Fi is made active before anything queues, because on a mobile network enqueue shows a
        // confirmation dialog instead of starting the service (see
        // onCellularItAsksBeforeQueueing).
        network(ConnectivityManager.TYPE_WIFI);
        AppSteps.signIn("ben@north.example", "north-user-2", "NVR-EMAIL");
        // Drops whatever sign-in started, so the first started service left over is the one the
        // refresh below asks for, which backgroundQueueingStartsInTheForeground reads.
        shadowOf(app).clearStartedServices();
        // Stores p1's four episodes; the refresh also queues its newest episode as a background
        // download, so its intent waits among the started services.
        new PodcastUpdater().update("p1", "", null, null);
    }

    @Test
    public void theEpisodeMenuQueuesTwoWhoseProgressShowsThenBothInTheDownloadedTab() throws Exception {
        PodcastActivity podcast = Robolectric.buildActivity(PodcastActivity.class, new Intent(app, PodcastActivity.class)
                .putExtra("podcast_id", "p1").putExtra("podcast_id_tag", "en")).setup().get();
        RecyclerView episodes = podcast.findViewById(R.id.rv_episodes);
        // The list fills asynchronously from the refresh, so the row checks below must wait until
        // all four episodes are bound.
        until(() -> episodes.getAdapter().getItemCount() == 4);
        // newest first (e4, e3, e2, e1); a row never downloaded shows its length
        assertEquals("00:03", status(episodes, 1));
        // e1's media comes through a relay that holds back its second half until the test lets it go
        CountDownLatch release = new CountDownLatch(1);
        Episode first = PodcastDao.getInstance().getEpisode("e1");
        // halfHeld reads the whole original media before the relay starts, so the relay serves the
        // same bytes the server would.
        HttpServer relay = halfHeld(first.getMedia_url(), release);
        first.setMedia_url("http://127.0.0.1:" + relay.getAddress().getPort() + "/e1.wav");
        // Only the media_url column is written, so later reads of e1 by id return the relay
        // address while the other columns stay as the refresh stored them.
        App.getDbUtils().update(first, "media_url");
        // each row's button opens the episode menu; its Download queues the episode
        shadowOf(app).clearStartedServices();
        // One created service takes every start command, as a running service would; the startId
        // passed is the row position, 3 and then 2, only so the two commands carry different ids.
        ServiceController<DownloaderService> service = Robolectric.buildService(DownloaderService.class).create();
        // In the newest-first list position 3 is e1, which goes through the relay, and position 2
        // is e2, which downloads directly.
        for (int position : new int[] {3, 2}) {
            row(episodes, position).findViewById(R.id.iv_download_btn).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.download_menu).performClick();
            // The menu's Download only asks for the service to start; the intent is forwarded here
            // by hand because Robolectric does not run started services.
            service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, position);
            // Each row must show its Downloading status before the next tap, so the two start
            // commands reach the service in order.
            until(() -> status(episodes, position).startsWith("Downloading"));
        }
        // The pattern accepts 1% to 99%: e1 has received its first half but cannot reach 100%
        // while the relay holds the rest, so the row is caught mid-download.
        until(() -> status(episodes, 3).matches("Downloading [1-9][0-9]?%"));

        DownloadsActivity screen = open();
        RecyclerView downloading = page(screen, 1, R.id.rvDownloading);
        // A downloading row needs at least three texts because the third one is its progress
        // status.
        until(() -> downloading.getAdapter().getItemCount() == 2 && texts(row(downloading, 0)).size() > 2);
        assertTrue(texts(row(downloading, 0)).get(2).matches("Downloading [1-9][0-9]?%"));
        // Letting the relay finish is what allows e1 to end; without it the wait below would never
        // see e1 finished.
        release.countDown();
        until(() -> finished("e1") && finished("e2"));
        // The relay is stopped with no delay only after both downloads are over, so no exchange is
        // cut short.
        relay.stop(0);

        RecyclerView downloaded = page(screen, 0, R.id.rvDownloaded);
        // Both finished episodes move to the Downloaded tab, whose list is refilled when the tab
        // is shown again.
        until(() -> downloaded.getAdapter().getItemCount() == 2);
        // grouped by podcast, newest first
        assertEquals(Arrays.asList("Markets this week", "Valley roads reopen"),
                Arrays.asList(texts(row(downloaded, 0)).get(0), texts(row(downloaded, 1)).get(0)));
    }

    @Test
    public void unreachableMediaLandsInTheFailedList() throws Exception {
        Episode episode = PodcastDao.getInstance().getEpisode("e3");
        // Port 1 on loopback has nothing listening in the test environment, so the connection for
        // e3 is refused.
        episode.setMedia_url("http://127.0.0.1:1/media/e3.wav");
        App.getDbUtils().update(episode, "media_url");

        // download waits for SUCCESS or CANCELLED, so this step relies on the failed download
        // ending in one of those two states.
        download("e3");

        RecyclerView downloading = page(open(), 1, R.id.rvDownloading);
        // Two items: the failed-list divider at position 0 and e3 after it.
        until(() -> downloading.getAdapter().getItemCount() == 2);
        // the failed divider, then the episode with its state
        assertEquals(1, downloading.getAdapter().getItemViewType(0));
        View failed = row(downloading, 1);
        assertEquals("River levels rising", texts(failed).get(0));
        assertEquals("Downloading 0%", texts(failed).get(2));
        // its button queues it again
        failed.findViewById(R.id.iv_download_btn).performClick();
        // Tapping the failed row's button starts the service again for the same episode id; on
        // Wi-Fi no dialog comes first.
        assertEquals("e3", shadowOf(app).getNextStartedService().getStringExtra("episode_id"));
    }

    @Test
    public void deletingOneRemovesItsFileAndRowAndTheOtherPlaysWithTheServerOut() throws Exception {
        download("e1", "e2");
        // The path is read before the delete because the delete clears it on the record, as the
        // assertNull below checks.
        File first = new File(PodcastDao.getInstance().getEpisode("e1").getFileSavePath());
        DownloadsActivity screen = open();
        RecyclerView downloaded = page(screen, 0, R.id.rvDownloaded);
        until(() -> downloaded.getAdapter().getItemCount() == 2);

        // title bar menu, batch delete, pick "Valley roads reopen" (e1), delete
        screen.findViewById(R.id.title_right_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.batch_delete).performClick();
        // Grouped newest first, e2 is row 0 and e1 is row 1, so this selects e1 for deletion.
        row(downloaded, 1).performClick();
        screen.findViewById(R.id.tv_delete).performClick();
        until(() -> downloaded.getAdapter().getItemCount() == 1);
        assertFalse(first.exists());
        assertNull(PodcastDao.getInstance().getEpisode("e1").getFileSavePath());

        // the media of e2 can no longer be reached; the player takes the downloaded file
        Episode other = PodcastDao.getInstance().getEpisode("e2");
        // An unreachable address proves the path below comes from the downloaded file, not from
        // the network.
        other.setMedia_url("http://127.0.0.1:1/media/e2.wav");
        App.getDbUtils().update(other, "media_url");
        // With the file present, getEpisodePath returns the saved file path rather than the media
        // URL.
        assertEquals(other.getFileSavePath(), EpisodeUtils.getEpisodePath(other, app));
        assertTrue(new File(other.getFileSavePath()).length() > 0);
    }

    /** Grouped by podcast, a download whose podcast is no longer stored is still listed. */
    @Test
    public void aDownloadWithoutItsStoredPodcastIsStillListed() throws Exception {
        download("e1");
        // All podcast records are removed after the download, leaving the episode with no stored
        // podcast to group it under.
        App.getDbUtils().deleteAll(Podcast.class);
        RecyclerView downloaded = page(open(), 0, R.id.rvDownloaded);
        until(() -> downloaded.getAdapter().getItemCount() == 1);
    }

    /** The refresh queued its newest episode in the background: the service is in the foreground at once. */
    @Test
    public void backgroundQueueingStartsInTheForeground() {
        // Nothing cleared the started services since setUp, so this is the intent the refresh
        // queued, marked with the background extra.
        Intent queued = shadowOf(app).getNextStartedService();
        assertTrue(queued.getBooleanExtra("background", false));

        // startCommand runs onStartCommand at once, so the foreground notification must already be
        // set when it returns.
        DownloaderService service = Robolectric.buildService(DownloaderService.class, queued).create().startCommand(0, 1).get();

        assertNotNull(shadowOf(service).getLastForegroundNotification());
        String id = queued.getStringExtra("episode_id");
        // The test ends only once that download is over, so its work does not carry on after the
        // test.
        until(() -> finished(id));
    }

    @Test
    public void onCellularItAsksBeforeQueueing() {
        // Replaces the Wi-Fi network set in setUp with an active mobile one.
        network(ConnectivityManager.TYPE_MOBILE);
        // Clears the refresh's intent so the assertNull below shows that enqueue itself started
        // nothing.
        shadowOf(app).clearStartedServices();
        // A plain activity serves as the context, since an AlertDialog needs an activity window to
        // show.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        DownloaderService.enqueue(activity, "e1");
        assertNull(shadowOf(app).getNextStartedService());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posted to the main looper, which stores the choice and
        // starts the service.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PrefUtils.getAllowCellular(app));
        // Once the user has agreed, the queued intent carries the enqueue action under this exact
        // string.
        assertEquals("com.elrinix.com.app.podcast.DOWNLOAD_ACTION_ENQUEQUE", shadowOf(app).getNextStartedService().getAction());
    }

    /** Queues the episodes as the batch download does and runs the service until each one ends. */
    private void download(String... ids) {
        start(ids);
        until(() -> Arrays.stream(ids).allMatch(this::finished));
    }

    /**
     * Only the first started intent is run, so this relies on enqueueBatch putting all ids in one
     * intent for a freshly created service.
     */
    private void start(String... ids) {
        shadowOf(app).clearStartedServices();
        DownloaderService.enqueueBatch(app, ids);
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(DownloaderService.class, intent).create().startCommand(0, 1);
    }

    private static String status(RecyclerView episodes, int position) {
        // The row's loading-status text: an episode's length when never downloaded, "Downloading
        // N%" while it downloads.
        return ((TextView) row(episodes, position).findViewById(R.id.tv_loading_status)).getText().toString();
    }

    /** A relay on this machine that sends the first half of the media at once and the rest on release. */
    private static HttpServer halfHeld(String url, CountDownLatch release) throws IOException {
        byte[] media;
        try (InputStream in = new URL(url).openStream()) {
            // readAllBytes holds the whole media in memory; it is fetched once and shared by every
            // request to the relay.
            media = in.readAllBytes();
        }
        // Binding to loopback port 0 lets the system pick a free port, which the caller reads back
        // from getAddress.
        HttpServer relay = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        relay.createContext("/", exchange -> {
            // The full length is announced up front, so the client knows the total size and can
            // show a percentage after the first half.
            exchange.sendResponseHeaders(200, media.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(media, 0, media.length / 2);
                // The flush pushes the first half to the client before the handler blocks on the
                // latch.
                out.flush();
                release.await();
                // Sends the rest; for an odd length such as 7 bytes the first write sends 3 and
                // this one sends 4.
                out.write(media, media.length / 2, media.length - media.length / 2);
            } catch (InterruptedException e) {
                // The handler may throw only IOException, so an interrupt while waiting is wrapped
                // in one.
                throw new IOException(e);
            }
        });
        relay.start();
        return relay;
    }

    private boolean finished(String id) {
        State state = PodcastDao.getInstance().getEpisode(id).getState();
        // CANCELLED counts as finished as well, so a wait on this condition also ends when a
        // download stops without succeeding.
        return state == State.SUCCESS || state == State.CANCELLED;
    }

    private void network(int type) {
        // The network is reported as connected, available and of the given type, with subtype 0.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static DownloadsActivity open() {
        // setup takes the activity through create, start and resume so its tabs and lists exist.
        return Robolectric.buildActivity(DownloadsActivity.class).setup().get();
    }

    /** Shows the tab of the Downloads screen and returns its list. */
    private static RecyclerView page(DownloadsActivity screen, int tab, int listId) {
        ViewPager2 pager = screen.findViewById(R.id.view_pager);
        pager.setCurrentItem(tab, false);
        AppSteps.layOut(screen);
        return screen.findViewById(listId);
    }

    /** The texts a row shows, in layout order. */
    private static List<String> texts(View view) {
        // Depth-first over the view tree, so texts come out in the order the children are
        // declared.
        List<String> texts = new ArrayList<>();
        // Check boxes and other compound buttons are TextViews too; returning empty keeps their
        // labels out of the list.
        if (view instanceof android.widget.CompoundButton) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
