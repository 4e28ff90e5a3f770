/*
 * Registers the app's two notification channels, a default one and one for new episodes, both with
 * default importance. Each method does nothing for a null manager or below Android 8.0, where
 * channels do not exist. A channel is created only when its id is not yet registered, so repeated
 * calls are harmless.
 */
package app.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

public class NotificationChannels {
    public static void createDefaultNotificationChannel(NotificationManager notificationManager) {
        if (notificationManager == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // An existing channel is skipped, so any user changes to it stay in place.
            if (notificationManager.getNotificationChannel("default_notification_id") == null) {
                NotificationChannel notificationChannel = new NotificationChannel("default_notification_id", "Notification", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription("Notification Message");
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    public static void createNewEpisodeNotificationChannel(NotificationManager notificationManager) {
        if (notificationManager == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager.getNotificationChannel("new_episode_channel_id") == null) {
                NotificationChannel notificationChannel = new NotificationChannel("new_episode_channel_id", "New Episode", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription("New Episode");
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }
}
