package com.elrinix.app.podcast.bgservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.elrinix.app.podcast.ui.home.DispatchActivity;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.GcmTokenUpdater;
import app.db.PodcastDao;
import app.util.PrefUtils;
import testsupport.AppSteps;

/** Push messages of the server's podcasts (p1 "Morning Brief") reach a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

    @Test
    public void newEpisodeWithTheSwitchOnNotifiesCountsAndRefreshesThePodcast() throws Exception {
        AppSteps.signIn("ben@north.example", "north-user-2", "NVR-EMAIL");
        PrefUtils.putBoolean(app, "new_episode_notification_switch_p1", true);

        service.onMessageReceived(newEpisode("p1", "e4"));

        Intent tap = shadowOf(single(notifications()).contentIntent).getSavedIntent();
        assertEquals(DispatchActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("newEpisode", tap.getStringExtra("action"));
        assertEquals("e4", tap.getStringExtra("episode_id"));
        assertEquals(1, newEpisodeCount("p1"));
        assertNotNull(PodcastDao.getInstance().getPodcast("p1"));
    }

    @Test
    public void newEpisodeWithTheSwitchOffOnlyCounts() {
        AppSteps.signIn("ben@north.example", "north-user-2", "NVR-EMAIL");

        service.onMessageReceived(newEpisode("p1", "e4"));

        assertTrue(notifications().isEmpty());
        assertEquals(1, newEpisodeCount("p1"));
    }

    @Test
    public void aNotificationMessageOpensHome() {
        AppSteps.signIn("ben@north.example", "north-user-2", "NVR-EMAIL");

        service.onMessageReceived(new RemoteMessage(null, new RemoteMessage.Notification("News", "Read it")));

        Intent tap = shadowOf(single(notifications()).contentIntent).getSavedIntent();
        assertEquals("com.elrinix.app.podcast.ui.home.biz.MainActivity", tap.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, tap.getFlags());
    }

    @Test
    public void signedOutNothingHappens() {
        PrefUtils.putBoolean(app, "new_episode_notification_switch_p1", true);

        service.onMessageReceived(newEpisode("p1", "e4"));

        assertTrue(notifications().isEmpty());
        assertEquals(0, newEpisodeCount("p1"));
    }

    @Test
    public void aNewDeviceTokenIsSentOnce() {
        AppSteps.signIn("ben@north.example", "north-user-2", "NVR-EMAIL");
        service.onNewToken("device-token-2");
        assertEquals("device-token-2", PrefUtils.getFcmToken());
        assertTrue(PrefUtils.isFcmTokenChanged());

        new GcmTokenUpdater().updateGcmToken2();

        AppSteps.until(() -> !PrefUtils.isFcmTokenChanged());
    }

    @Test
    public void topicsFollowThePodcastIdsGiven() {
        subscribe("p1", "p2");
        assertEquals("p1,p2,", PrefUtils.getStringOrDefault(app, "subscribed_podcast_ids", ""));

        subscribe("p2");
        assertEquals("p2,", PrefUtils.getStringOrDefault(app, "subscribed_podcast_ids", ""));
    }

    private void subscribe(String... podcastIds) {
        shadowOf(app).clearStartedServices();
        FcmSubscribeService.Companion.startWithPodcastIds(podcastIds, app);
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(FcmSubscribeService.class, started).create().get().onHandleIntent(started);
    }

    private static RemoteMessage newEpisode(String podcastId, String episodeId) {
        Map<String, String> data = new HashMap<>();
        data.put("action", "newEpisode");
        data.put("title", "Weekend weather");
        data.put("podcast_id", podcastId);
        data.put("podcast_id_tag", "");
        data.put("episode_id", episodeId);
        data.put("episode_id_tag", "");
        return new RemoteMessage(data, null);
    }

    private List<Notification> notifications() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private static Notification single(List<Notification> notifications) {
        assertEquals(1, notifications.size());
        return notifications.get(0);
    }

    private int newEpisodeCount(String podcastId) {
        return PrefUtils.getIntOrDefault(app, "count_new_episode_of_" + podcastId, 0);
    }
}
