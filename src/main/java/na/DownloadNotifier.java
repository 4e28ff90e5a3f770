/*
 * Holds the current episode and podcast and builds one notification under a fixed id. The first
 * show calls startForeground, and later ones only post an update. update always redraws, refresh
 * redraws at most once per interval, and dismiss leaves the foreground and clears the episode. The
 * public methods are synchronized because they share these fields.
 */
package na;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.download.DownloaderService;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.Podcast;

/**
 * The ongoing notification of DownloaderService: the episode being downloaded, its podcast and
 * the progress. The first notice puts the service in the foreground, which a service started with
 * startForegroundService must do within seconds.
 */
public class DownloadNotifier {

    /**
     * startForeground, notify and cancel all use this id, so each notice replaces the previous
     * one.
     */
    private static final int NOTIFICATION_ID = 7301;
    private static final String CHANNEL_ID = "download_channel_id";
    /**
     * Progress arrives with every chunk; the notice is redrawn at most this often.
     */
    private static final long REFRESH_INTERVAL_MS = 1000;

    private final DownloaderService service;
    private final NotificationManager notificationManager;
    private Episode episode;
    private Podcast podcast;
    private boolean foreground = false;
    private long lastShownAt = 0;

    public DownloadNotifier(DownloaderService service) {
        this.service = service;
        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0. An existing channel is kept, so constructing a
        // second notifier does not recreate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    service.getString(R.string.downloading), NotificationManager.IMPORTANCE_LOW));
        }
    }

    /**
     * The worker has moved on to this episode.
     */
    public synchronized void update(Episode episode, Podcast podcast) {
        this.episode = episode;
        this.podcast = podcast;
        show();
    }

    /**
     * Shows the current progress. Before any episode it shows a plain "Downloading" notice, so a
     * service started in the foreground is in the foreground at once.
     */
    public synchronized void refresh() {
        // The limit only applies once in the foreground, so the first refresh always shows. For
        // example, if the last show was at 5000 ms, a refresh at 5600 is skipped and one at 6000
        // draws.
        if (foreground && SystemClock.elapsedRealtime() - lastShownAt < REFRESH_INTERVAL_MS) {
            return;
        }
        show();
    }

    /**
     * Takes the service out of the foreground and removes the notice.
     */
    public synchronized void dismiss() {
        if (foreground) {
            // STOP_FOREGROUND_REMOVE also removes the notice posted by startForeground.
            ServiceCompat.stopForeground(service, ServiceCompat.STOP_FOREGROUND_REMOVE);
            foreground = false;
        }
        notificationManager.cancel(NOTIFICATION_ID);
        // With these cleared, a show before the next update draws the plain "Downloading" notice.
        episode = null;
        podcast = null;
    }

    private void show() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, CHANNEL_ID)
                .setSmallIcon(R.mipmap.notification_small_icon)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setContentTitle(episode != null ? episode.getTitle() : service.getString(R.string.downloading));
        if (episode != null) {
            if (podcast != null) {
                builder.setContentText(podcast.getTitle());
            }
            long length = episode.getFileLength();
            // An unknown length shows a running bar without a percentage.
            builder.setProgress(100, length > 0 ? (int) (episode.getProgress() * 100 / length) : 0, length <= 0);
        }
        Notification notification = builder.build();
        if (!foreground) {
            // startForeground both posts the notice and promotes the service, so no separate
            // notify is needed the first time.
            service.startForeground(NOTIFICATION_ID, notification);
            foreground = true;
        } else {
            notificationManager.notify(NOTIFICATION_ID, notification);
        }
        // Stamped after every show, including those from update, so a refresh right after update
        // waits the full interval.
        lastShownAt = SystemClock.elapsedRealtime();
    }
}
