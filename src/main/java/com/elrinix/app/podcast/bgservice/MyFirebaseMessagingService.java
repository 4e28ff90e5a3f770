/*
 * Handles Firebase push messages, and only while an access token is saved. The data payload is
 * read either from separate keys or from a JSON string, depending on CommonUtils.isFlagTen(). A
 * "newEpisode" action may post a notification, depending on a per-podcast switch. It then bumps
 * the new-episode count, records the update time and runs PodcastUpdater. A message's notification
 * part is shown on its own, with an intent that opens the home screen. onNewToken stores the new
 * token and sets a changed flag.
 */
package com.elrinix.app.podcast.bgservice;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.model.json.PushNotificationData;
import com.elrinix.app.podcast.ui.home.DispatchActivity;

import logging.Logger;

import java.util.Map;

import app.api.EpisodeRepository;
import app.api.PodcastUpdater;
import app.db.PodcastDao;
import app.db.UpdateTimeDao;
import app.util.CommonUtils;
import app.util.FileCache;
import app.util.Navigator;
import app.util.NotificationChannels;
import app.util.PrefUtils;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * getClass() gives the runtime class, so a subclass would log under its own name.
     */
    private final String logTag = getClass().getSimpleName();

    /**
     * The notification opens DispatchActivity and carries the push's action, title and podcast and
     * episode ids as extras.
     */
    private void showEpisodeNotification(PushNotificationData push, String episodeTitle) {

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannels.createNewEpisodeNotificationChannel(notificationManager);

        Intent intent = new Intent(this, DispatchActivity.class);
        intent.putExtra("action", push.getAction());
        intent.putExtra("title", push.getTitle());
        intent.putExtra("episode_id", push.getEpisodeId());
        intent.putExtra("episode_id_tag", push.getEpisodeIdTag());
        intent.putExtra("podcast_id", push.getPodcastId());
        intent.putExtra("podcast_id_tag", push.getPodcastIdTag());

        int flag;
        int requestCode;
        // Both branches use the same request code; only API 23 and up add FLAG_IMMUTABLE. The
        // request code comes from elapsedRealtime cast to int, so each notification usually gets
        // its own PendingIntent, and FLAG_CANCEL_CURRENT replaces any earlier one that has the
        // same code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestCode = (int) SystemClock.elapsedRealtime();
            flag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT;
        } else {
            requestCode = (int) SystemClock.elapsedRealtime();
            flag = PendingIntent.FLAG_CANCEL_CURRENT;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent, flag);

        String title;
        // In this service the method is called only for "newEpisode", so the new-episode title is
        // the one used here.
        if (push.getAction().equalsIgnoreCase("new_comment_received")) {
            title = getString(R.string.comments_notification);
        } else {
            title = getString(R.string.there_is_a_new_episode_published);
        }
        String message = episodeTitle;

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "new_episode_channel_id")
                .setSmallIcon(R.mipmap.notification_small_icon)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.elrinix_color))
                .setSound(defaultSoundUri).setContentIntent(pendingIntent);

        // The id also comes from elapsedRealtime, so a new notification usually gets a new id and
        // does not replace an earlier one.
        notificationManager.notify((int) SystemClock.elapsedRealtime(), builder.build());
    }

    private void showSimpleNotification(String title, String body) {
        Logger.tag(logTag).info("show simple notification: %s, %s", title, body);
        // A missing title or body means nothing is shown.
        if (title == null || body == null) {
            return;
        }

        Intent intent = Navigator.INSTANCE.createHomeIntent(this, false);
        // The home screen opens as a fresh task, and any existing task for it is cleared first.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        int flag;
        int requestCode;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestCode = (int) SystemClock.elapsedRealtime();
            flag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT;
        } else {
            requestCode = (int) SystemClock.elapsedRealtime();
            flag = PendingIntent.FLAG_CANCEL_CURRENT;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent, flag);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationChannels.createDefaultNotificationChannel(notificationManager);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "default_notification_id")
                .setSmallIcon(R.mipmap.notification_small_icon)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.elrinix_color))
                .setSound(defaultSoundUri).setContentIntent(pendingIntent);

        notificationManager.notify((int) SystemClock.elapsedRealtime(), builder.build());
    }


    @Override
    public void onMessageReceived(RemoteMessage message) {

        // Without an access token the whole message is dropped, including its notification part.
        if (TextUtils.isEmpty(PrefUtils.getAccessToken(this))) {
            Logger.tag(logTag).info("receive one data msg but not logged in, just return");
            return;
        }

        String action = "";
        Map<String, String> payload = message.getData();
        // An empty data payload skips straight to the notification part.
        if (payload != null && payload.size() > 0) {

            Logger.tag(logTag).info("receive one data msg: payload = %s, size = %d", payload, payload.size());
            PushNotificationData pushNotificationData;
            // When the flag is set, each field is a separate payload key. Otherwise the payload
            // holds a single JSON string under "data" that Gson maps onto PushNotificationData.
            if (CommonUtils.isFlagTen()) {
                pushNotificationData = new PushNotificationData();
                pushNotificationData.setAction(payload.get("action"));
                pushNotificationData.setTitle(payload.get("title"));
                pushNotificationData.setEpisodeId(payload.get("episode_id"));
                pushNotificationData.setEpisodeIdTag(payload.get("episode_id_tag"));
                pushNotificationData.setPodcastId(payload.get("podcast_id"));
                pushNotificationData.setPodcastIdTag(payload.get("podcast_id_tag"));
                action = payload.get("action");
            } else {
                String json = message.getData().get("data");
                pushNotificationData = new Gson().fromJson(json, PushNotificationData.class);
                // Gson returns null for a null or empty string. The method then returns early, so
                // the notification part is not shown either.
                if (pushNotificationData == null) {
                    Logger.error("receive one data msg data is null");
                    return;
                }
                action = pushNotificationData.getAction();
            }

            Logger.tag(logTag).info("receive one data msg is pro ui = %b, action = %s", CommonUtils.isFlagTen(), action);

            String podcastId = pushNotificationData.getPodcastId();
            String podcastIdTag = pushNotificationData.getPodcastIdTag();

            String episodeId = pushNotificationData.getEpisodeId();
            String episodeIdTag = pushNotificationData.getEpisodeIdTag();

            // equalsIgnoreCase on the literal is null-safe, so a missing action matches neither
            // branch and is ignored.
            if ("newEpisode".equalsIgnoreCase(action)) {
                // The switch is stored per podcast under "new_episode_notification_switch_" plus
                // the podcast id. It defaults to false, so a podcast shows no notification until
                // the switch is turned on.
                boolean whetherNotify = PrefUtils.getBooleanOrDefault(getApplicationContext(), "new_episode_notification_switch_" + pushNotificationData.getPodcastId(), false);
                // Always true here, so the new-episode count is incremented for every newEpisode
                // message.
                boolean isFollow = true;
                Logger.tag(logTag).info("receive one data msg, whetherNotify = %b, isFollow = %b", whetherNotify, isFollow);
                if (whetherNotify) {
                    showEpisodeNotification(pushNotificationData, pushNotificationData.getTitle());
                }
                if (isFollow) {
                    EpisodeRepository.incrementNewEpisodeCount(this, podcastId, podcastIdTag);
                }

                PodcastDao podcastDao = PodcastDao.getInstance();
                // These steps run in order. An exception in one skips the rest and is only
                // printed, so the message is still treated as handled.
                try {
                    UpdateTimeDao updateTimeDao = new UpdateTimeDao();
                    updateTimeDao.update(podcastId);


                    PodcastUpdater podcastUpdater = new PodcastUpdater();
                    podcastUpdater.update(podcastId, podcastIdTag, episodeId, episodeIdTag);

                    // The "company_channels_update_time" cache entry is removed only when the
                    // podcast is not stored locally.
                    if (podcastDao.getPodcast(pushNotificationData.getPodcastId()) == null) {
                        FileCache fileCache = FileCache.getDefault(this);
                        fileCache.remove("company_channels_update_time");
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            } else if ("new_comment_received".equalsIgnoreCase(action)) {

                Logger.debug("received one new comment notification");
            }

        }

        // Handled apart from the data payload, so one message can produce both an episode
        // notification and a simple one.
        RemoteMessage.Notification notification = message.getNotification();
        if (notification != null) {

            Logger.tag(logTag).info("Message Notification Body: %s", notification.getBody());
            showSimpleNotification(notification.getTitle(), notification.getBody());

        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Logger.tag(logTag).info("on new token received");

        PrefUtils.saveFcmToken(token);

        // Set to true on every new token; nothing in this service clears it.
        PrefUtils.putBoolean(this, "fcmtoken_changed_key", true);

    }

}
