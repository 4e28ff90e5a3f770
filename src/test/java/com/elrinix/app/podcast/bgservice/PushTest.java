/*
 * Exercises the push path by calling MyFirebaseMessagingService directly with built RemoteMessages
 * and reading the notifications Robolectric records. Following state is driven through
 * PodcastActivity's follow button, topic subscription through FcmSubscribeService intents run by
 * hand, and token upload through GcmTokenUpdater. Checks poll with until because replies arrive
 * asynchronously.
 */
package com.elrinix.app.podcast.bgservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.until;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.ui.home.DispatchActivity;
import com.elrinix.app.podcast.ui.home.PodcastActivity;
import com.elrinix.app.podcast.ui.home.biz.MainActivity;
import com.elrinix.app.podcast.ui.player.AudioPlayerActivity;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.GcmTokenUpdater;
import app.api.PodcastRepository;
import app.util.PrefUtils;
import testsupport.AppSteps;

/** Push messages of the server's podcasts (p1 "Morning Brief") reach a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance per test, so every test gets a freshly set up service.
     */
    private final MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

    /** In this build following a podcast turns its new-episode switch on and unfollowing turns it off. */
    @Test
    public void aFollowedPodcastsNewEpisodeNotifiesAndOpensTheEpisodeUnfollowedItOnlyCounts() throws Exception {
        AppSteps.signIn("ben@north.example", "north-user-2", "NVR-EMAIL");
        // The extras name podcast p1 with tag en, matching the messages pushed below.
        Intent page = new Intent(app, PodcastActivity.class).putExtra("podcast_id", "p1").putExtra("podcast_id_tag", "en");
        PodcastActivity podcast = Robolectric.buildActivity(PodcastActivity.class, page).setup().get();
        View follow = podcast.findViewById(R.id.ll_follow_btn_container);
        RecyclerView episodes = podcast.findViewById(R.id.rv_episodes);
        // the page has shown its episodes, so it stores nothing more while the follow is saved
        until(() -> episodes.getAdapter().getItemCount() == 4
                && "Follow".equals(((TextView) follow.findViewById(R.id.tv_text)).getText().toString()));
        // The follow must switch that podcast's new-episode setting on before a message is sent;
        // with it off, the message is only counted, as the second half shows.
        follow.findViewById(R.id.ll_root).performClick();
        until(() -> PrefUtils.getBooleanOrDefault(app, "new_episode_notification_switch_p1", false));

        service.onMessageReceived(newEpisode("p1", "e4"));

        // The saved intent of the notification's PendingIntent is what a tap would launch.
        Intent tap = shadowOf(single(notifications()).contentIntent).getSavedIntent();
        DispatchActivity dispatch = Robolectric.buildActivity(DispatchActivity.class, tap).setup().get();
        List<String> opened = new ArrayList<>();
        until(() -> {
            // getNextStartedActivity hands back the most recent start first, so inserting at index
            // 0 rebuilds the launch order; the loop drains on every poll until three starts are
            // seen.
            for (Intent next; (next = shadowOf(dispatch).getNextStartedActivity()) != null; ) {
                opened.add(0, next.getComponent().getClassName());
            }
            return opened.size() == 3;
        });
        // The tap rebuilds the back stack: home, then the podcast page, then the player on top.
        assertEquals(Arrays.asList(MainActivity.class.getName(), PodcastActivity.class.getName(),
                AudioPlayerActivity.class.getName()), opened);
        // The pushed episode also counts as new for the podcast.
        assertEquals(1, newEpisodeCount("p1"));

        follow.findViewById(R.id.ll_root).performClick();
        until(() -> !PrefUtils.getBooleanOrDefault(app, "new_episode_notification_switch_p1", true));
        // With the switch off, the same message adds no notification but still raises the
        // new-episode count from 1 to 2.
        service.onMessageReceived(newEpisode("p1", "e4"));

        assertEquals(1, notifications().size());
        assertEquals(2, newEpisodeCount("p1"));
        // The unfollow also reaches the server, whose following list ends up empty.
        until(() -> new PodcastRepository().fetchFollowingIds().getPodcasts().isEmpty());
    }

    @Test
    public void aNotificationMessageOpensHome() {
        AppSteps.signIn("ben@north.example", "north-user-2", "NVR-EMAIL");

        service.onMessageReceived(new RemoteMessage(null, new RemoteMessage.Notification("News", "Read it")));

        Intent tap = shadowOf(single(notifications()).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // Both flags together start home as a fresh task, clearing whatever was open.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, tap.getFlags());
    }

    @Test
    public void signedOutNothingHappens() {
        // Even with the switch on, a signed-out user gets neither a notification nor a counted
        // episode.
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
        // The new token is stored and flagged as changed until it has been sent.
        assertTrue(PrefUtils.isFcmTokenChanged());

        new GcmTokenUpdater().updateGcmToken2();

        // The cleared flag marks the stored token as sent.
        until(() -> !PrefUtils.isFcmTokenChanged());
    }

    /** The channels tab of home subscribes the topics of the podcasts it shows. */
    @Test
    public void theHomePageSubscribesTheTopicsOfItsPodcasts() {
        AppSteps.signIn("ben@north.example", "north-user-2", "NVR-EMAIL");
        shadowOf(app).clearStartedServices();
        // Opening home starts FcmSubscribeService for the podcasts its channels tab shows; the
        // test takes that intent and runs it itself.
        Robolectric.buildActivity(MainActivity.class).setup();

        until(() -> shadowOf(app).peekNextStartedService() != null);
        handle(shadowOf(app).getNextStartedService());
        // Subscribed ids are kept as one string, each id followed by a comma.
        assertEquals("p1,p2,p3,p4,", PrefUtils.getStringOrDefault(app, "subscribed_podcast_ids", ""));
    }

    @Test
    public void topicsFollowThePodcastIdsGiven() {
        subscribe("p1", "p2");
        assertEquals("p1,p2,", PrefUtils.getStringOrDefault(app, "subscribed_podcast_ids", ""));

        subscribe("p2");
        // A later call replaces the stored set instead of adding to it, so p1 drops out.
        assertEquals("p2,", PrefUtils.getStringOrDefault(app, "subscribed_podcast_ids", ""));
    }

    private void subscribe(String... podcastIds) {
        shadowOf(app).clearStartedServices();
        FcmSubscribeService.Companion.startWithPodcastIds(podcastIds, app);
        handle(shadowOf(app).getNextStartedService());
    }

    private static void handle(Intent started) {
        // The service is created and onHandleIntent runs on this thread, so its work is done when
        // handle returns.
        Robolectric.buildService(FcmSubscribeService.class, started).create().get().onHandleIntent(started);
    }

    private static RemoteMessage newEpisode(String podcastId, String episodeId) {
        Map<String, String> data = new HashMap<>();
        data.put("action", "newEpisode");
        data.put("title", "Weekend weather");
        data.put("podcast_id", podcastId);
        data.put("podcast_id_tag", "en");
        data.put("episode_id", episodeId);
        data.put("episode_id_tag", "en");
        // A data-only message with no notification part, whose action newEpisode names the podcast
        // and the episode with their tags.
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
        // A podcast never counted reads as 0.
        return PrefUtils.getIntOrDefault(app, "count_new_episode_of_" + podcastId, 0);
    }
}
