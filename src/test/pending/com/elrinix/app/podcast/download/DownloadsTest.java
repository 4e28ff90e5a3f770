package com.elrinix.app.podcast.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.collection.ArrayMap;

import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.model.Episode;
import com.lidroid.xutils.http.HttpHandler.State;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.api.DownloadRepository;
import app.api.PodcastUpdater;
import app.db.PodcastDao;
import app.downloads.DownloadedViewModel;
import app.events.DownloadingEvent;
import app.util.PrefUtils;
import playback.EpisodeUtils;
import testsupport.AppSteps;

/** A new user on Wi-Fi downloads episodes of "Morning Brief" (p1: e1..e4) from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<DownloadingEvent> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onDownloading(DownloadingEvent event) {
        events.add(event);
    }

    @Before
    public void signInOnWifiAndReadThePodcast() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        AppSteps.signIn("ben@north.example", "north-user-2", "NVR-EMAIL");
        shadowOf(app).clearStartedServices();
        new PodcastUpdater().update("p1", "", null, null);
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void twoEpisodesDownloadWithProgressIntoTheDownloadedTab() {
        download("e1", "e2");

        assertTrue(events.stream().anyMatch(e -> e.getFilePath().equals("e1")
                && e.getState() == State.LOADING.value() && e.getProgress() > 0 && e.getFileLength() > 0));
        DownloadedViewModel tabs = new DownloadedViewModel();
        tabs.refresh();
        AppSteps.until(() -> tabs.getEpisodes().getValue().size() == 2);
        assertTrue(ids(tabs.getEpisodes().getValue()).containsAll(Arrays.asList("e1", "e2")));
    }

    @Test
    public void unreachableMediaLandsInTheFailedList() throws Exception {
        Episode episode = PodcastDao.getInstance().getEpisode("e3");
        episode.setMedia_url("http://127.0.0.1:1/media/e3.wav");
        App.getDbUtils().update(episode, "media_url");

        download("e3");

        DownloadedViewModel tabs = new DownloadedViewModel();
        tabs.loadDownloading();
        AppSteps.until(() -> !tabs.getDownloadingList().getValue().isEmpty());
        assertEquals(Arrays.asList("fake_data_id", "e3"), ids(tabs.getDownloadingList().getValue()));
    }

    @Test
    public void deletingOneRemovesItsFileAndRowAndTheOtherPlaysFromItsFile() {
        download("e1", "e2");
        File first = new File(PodcastDao.getInstance().getEpisode("e1").getFileSavePath());
        DownloadedViewModel tabs = new DownloadedViewModel();
        tabs.refresh();
        AppSteps.until(() -> tabs.getEpisodes().getValue().size() == 2);

        ArrayMap<String, Boolean> selected = new ArrayMap<>();
        selected.put("e1", true);
        tabs.deleteSelected(0, selected);
        AppSteps.until(() -> tabs.getEpisodes().getValue().size() == 1);

        assertFalse(first.exists());
        assertEquals(Collections.singletonList("e2"), ids(new DownloadRepository().getDownloadedEpisodes(true, true)));
        Episode other = PodcastDao.getInstance().getEpisode("e2");
        other.setMedia_url("http://127.0.0.1:1/media/e2.wav");
        String source = EpisodeUtils.getEpisodePath(other, app);
        assertEquals(other.getFileSavePath(), source);
        assertTrue(new File(source).length() > 0);
    }

    /** The refresh queued its newest episode in the background: the service is in the foreground at once. */
    @Test
    public void backgroundQueueingStartsInTheForeground() {
        Intent queued = shadowOf(app).getNextStartedService();
        assertTrue(queued.getBooleanExtra("background", false));

        DownloaderService service = Robolectric.buildService(DownloaderService.class, queued).create().startCommand(0, 1).get();

        assertNotNull(shadowOf(service).getLastForegroundNotification());
        String id = queued.getStringExtra("episode_id");
        AppSteps.until(() -> finished(id));
    }

    @Test
    public void onCellularItAsksBeforeQueueing() {
        network(ConnectivityManager.TYPE_MOBILE);
        shadowOf(app).clearStartedServices();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        DownloaderService.enqueue(activity, "e1");
        assertNull(shadowOf(app).getNextStartedService());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PrefUtils.getAllowCellular(app));
        assertEquals("com.elrinix.com.app.podcast.DOWNLOAD_ACTION_ENQUEQUE", shadowOf(app).getNextStartedService().getAction());
    }

    /** Queues the episodes as the batch download does and runs the service until each one ends. */
    private void download(String... ids) {
        shadowOf(app).clearStartedServices();
        DownloaderService.enqueueBatch(app, ids);
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(DownloaderService.class, intent).create().startCommand(0, 1);
        AppSteps.until(() -> Arrays.stream(ids).allMatch(this::finished));
    }

    private boolean finished(String id) {
        State state = PodcastDao.getInstance().getEpisode(id).getState();
        return state == State.SUCCESS || state == State.CANCELLED;
    }

    private void network(int type) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static List<String> ids(List<Episode> episodes) {
        List<String> ids = new ArrayList<>();
        for (Episode episode : episodes) {
            ids.add(episode.getId());
        }
        return ids;
    }
}
