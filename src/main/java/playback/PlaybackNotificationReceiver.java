/*
 * Keeps the media-style player notification in step with the session of a media browser service,
 * and turns taps on its buttons back into transport-control commands. The constructor gets a
 * controller for the session token and prepares the channel and button intents. startNotification
 * reads the current metadata and playback state, registers the controller callback and this
 * receiver, and moves the service to the foreground. The callback then rebuilds the notification
 * on each metadata or state change. A stopped, empty or error state, or a direct stopNotification
 * call, undoes the registration. The isForeground flag guards both registrations so each happens
 * once per start.
 */
package playback;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.app.NotificationCompat.MediaStyle;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.ui.home.DispatchActivity;

import logging.Logger;

public class PlaybackNotificationReceiver extends BroadcastReceiver {
    /**
     * One id is shared by notify, startForeground and cancel, so they all act on the same
     * notification.
     */
    private static final int NOTIFICATION_ID = 412;
    private final MediaBrowserServiceCompat service;
    /**
     * Replaced by updateSessionToken whenever the service reports a different token; controller
     * and transportControls always come from the newest token that could be opened.
     */
    private MediaSessionCompat.Token sessionToken;
    private MediaControllerCompat controller;
    private MediaControllerCompat.TransportControls transportControls;
    /**
     * Cached copies of the session's state and metadata, filled by startNotification and the
     * callback, and read by buildNotification, addActions and createContentIntent.
     */
    private PlaybackStateCompat playbackState;
    private MediaMetadataCompat metadata;
    private static final String CHANNEL_ID = "elrinix_player_channel_id";
    /**
     * True from a successful startNotification until stopNotification; it decides whether the
     * callback and receiver are registered.
     */
    private boolean isForeground = false;
    private NotificationManager notificationManager;
    private int notificationColor;

    private PendingIntent pauseIntent;
    private PendingIntent playIntent;
    private PendingIntent forwardIntent;
    private PendingIntent rewindIntent;
    private PendingIntent stopIntent;

    public PlaybackNotificationReceiver(MediaBrowserServiceCompat service) {
        this.service = service;
        // Must run first because startNotification relies on controller. The manager is fetched
        // before the channel check because hasNotificationChannel uses it.
        updateSessionToken();

        notificationManager = (NotificationManager) this.service.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationColor = Color.DKGRAY;
        if (!hasNotificationChannel()) createNotificationChannel();
        initPendingIntents();
        // Removes any notification this app still has posted before a fresh one is built.
        notificationManager.cancelAll();
    }

    /**
     * Registered only while isForeground is true, so changes that arrive before startNotification
     * are not posted.
     */
    private final MediaControllerCompat.Callback controllerCallback = new MediaControllerCompat.Callback() {

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            PlaybackNotificationReceiver.this.metadata = metadata;
            Logger.debug("meta data changed:", metadata);
            Notification notification = buildNotification();
            if (notification != null) {
                notificationManager.notify(NOTIFICATION_ID, notification);
            }
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            playbackState = state;
            // A null, stopped, empty or error state removes the notification and leaves the
            // foreground instead of rebuilding it.
            if (state != null && state.getState() != PlaybackStateCompat.STATE_STOPPED
                    && state.getState() != PlaybackStateCompat.STATE_NONE
                    && state.getState() != PlaybackStateCompat.STATE_ERROR) {
                Notification notification = buildNotification();
                if (notification != null) {
                    notificationManager.notify(NOTIFICATION_ID, notification);
                }
            } else {
                stopNotification();
            }
        }

        @Override
        public void onSessionDestroyed() {
            super.onSessionDestroyed();
            Logger.info("Session was destroyed, resetting to the new session token");
            // Lets the receiver switch to the replacement session; the callback moves to the new
            // controller only while in the foreground.
            updateSessionToken();
        }

    };

    /**
     * Create the player notification from the current metadata and playback state.
     */
    private Notification buildNotification() {
        Logger.debug("create notification mMetadata=%s", metadata);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                service, CHANNEL_ID);
        // Compact-view indices refer to the order in addActions: 0 rewind, 1 play or pause, 2
        // forward, and 3 close, which is added only from Lollipop on. Below Lollipop only three
        // actions exist, so the stop intent is shown as the cancel button instead.
        MediaStyle mediaStyle = new MediaStyle().setMediaSession(sessionToken);
        // If the build version is lower than L,
        // we would show 3 icons in the small view
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mediaStyle.setShowActionsInCompactView(0, 1, 2);
            mediaStyle.setCancelButtonIntent(stopIntent);
            mediaStyle.setShowCancelButton(true);
        } else {
            mediaStyle.setShowActionsInCompactView(0, 1, 2, 3);
        }

        addActions(builder);
        // Try to set artwork
        Bitmap largeIconBitmap;
        MediaDescriptionCompat description;
        // With metadata the artwork comes from its description and may be null. Without metadata a
        // fixed title and the default logo are shown.
        if (metadata != null) {
            description = metadata.getDescription();
            largeIconBitmap = description.getIconBitmap();
            if (largeIconBitmap == null) {
                Logger.verbose("large icon bitmap: null!!");
            } else {
                Logger.verbose("large icon bitmap: get it!");
            }
        } else {
            description = new MediaDescriptionCompat.Builder()
                    .setTitle("Elrinix Player").build();
            largeIconBitmap = BitmapFactory.decodeResource(service.getResources(), R.mipmap.default_widget_logo);
        }

        Logger.verbose("notification title: %s, subtitle = %s",
                description.getTitle(), description.getSubtitle());
        // App icon
        int appIcon = R.mipmap.ic_launcher;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appIcon = R.mipmap.notification_small_icon;
        }

        // The media style is applied everywhere except API 21 and 22 on devices whose manufacturer
        // is HUAWEI, which get a plain notification with the same actions.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            Logger.verbose("set media style on non-Android L device");
            builder.setStyle(mediaStyle);
        } else {
            if (!Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
                Logger.verbose("set media style on android L");
                builder.setStyle(mediaStyle);
            }

        }

        builder.setColor(notificationColor)
                .setLargeIcon(largeIconBitmap)
                .setSmallIcon(appIcon)
                .setContentTitle(description.getTitle())
                .setContentText(description.getSubtitle())
                .setContentIntent(createContentIntent());

        // From Android N the notification is public on the lock screen. Older versions get high
        // priority instead, which updateOngoingState may override afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        } else {
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }

        updateOngoingState(builder);

        return builder.build();

    }

    /**
     * While in the foreground, a playing state makes the notification ongoing with maximum
     * priority, and any other state lets it be dismissed. With no state, or when not in the
     * foreground, the service leaves the foreground and its notification is removed. During the
     * first build in startNotification, isForeground is still false, so this branch runs there.
     */
    private void updateOngoingState(NotificationCompat.Builder builder) {
        if (playbackState != null && isForeground) {
            Logger.verbose("playback state = %d", playbackState.getState());
            // change playing state from playing to pause or pause to playing
            if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
                builder.setPriority(NotificationCompat.PRIORITY_MAX)
                        .setShowWhen(false)
                        .setOngoing(true);
            } else {
                builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setShowWhen(false)
                        .setOngoing(false);
            }
        } else {
            // no playback state or notification not started: leave the foreground
            service.stopForeground(true);
        }
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Elrinix Player", importance);
        // The channel is silent: no lights, sound or vibration. Once it exists,
        // hasNotificationChannel keeps it from being created again.
        channel.enableLights(false);
        channel.setSound(null, null);
        channel.enableVibration(false);
        channel.setDescription("Elrinix Player");
        notificationManager.createNotificationChannel(channel);
    }

    private PendingIntent createContentIntent() {
        // Opens the dispatch activity, and when metadata exists passes the media id and the
        // composer field as extras. Request code 0 with FLAG_CANCEL_CURRENT replaces the previous
        // intent on each build, so the extras match the current metadata.
        Intent openUI = new Intent(service, DispatchActivity.class);
        openUI.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (metadata != null) {
            openUI.putExtra("action", "audio_player");
            openUI.putExtra("episode_id", metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
            openUI.putExtra("episode_id_tag", metadata.getString(MediaMetadataCompat.METADATA_KEY_COMPOSER));
        }
        return PendingIntent.getActivity(
                service,
                0,
                openUI,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private void initPendingIntents() {
        // All five share request code 100 but differ in action, so each is its own PendingIntent.
        // Setting the package limits delivery to this app, where onReceive matches the same action
        // strings.
        String pkg = service.getPackageName();
        // If a matching pending intent exists, cancel it and create a new one.
        int flag = PendingIntent.FLAG_CANCEL_CURRENT;
        // From Android M the intents are also immutable; the other branch builds the same five
        // without that flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT;
            pauseIntent = PendingIntent.getBroadcast(service, 100, new Intent("com.elrinix.app.podcast.media.pause").setPackage(pkg), flag);
            playIntent = PendingIntent.getBroadcast(service, 100, new Intent("com.elrinix.app.podcast.media.play").setPackage(pkg), flag);
            forwardIntent = PendingIntent.getBroadcast(service, 100, new Intent("com.elrinix.app.podcast.media.forward").setPackage(pkg), flag);
            rewindIntent = PendingIntent.getBroadcast(service, 100, new Intent("com.elrinix.app.podcast.media.rewind").setPackage(pkg), flag);
            stopIntent = PendingIntent.getBroadcast(service, 100, new Intent("com.elrinix.app.podcast.media.stop").setPackage(pkg), flag);
        } else {
            // Get a pending intent for the Notification
            pauseIntent = PendingIntent.getBroadcast(service, 100, new Intent("com.elrinix.app.podcast.media.pause").setPackage(pkg), flag);
            playIntent = PendingIntent.getBroadcast(service, 100, new Intent("com.elrinix.app.podcast.media.play").setPackage(pkg), flag);
            forwardIntent = PendingIntent.getBroadcast(service, 100, new Intent("com.elrinix.app.podcast.media.forward").setPackage(pkg), flag);
            rewindIntent = PendingIntent.getBroadcast(service, 100, new Intent("com.elrinix.app.podcast.media.rewind").setPackage(pkg), flag);
            stopIntent = PendingIntent.getBroadcast(service, 100, new Intent("com.elrinix.app.podcast.media.stop").setPackage(pkg), flag);
        }
    }

    /**
     * Below Android O this reports true, so the constructor skips channel creation.
     */
    private boolean hasNotificationChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        } else {
            NotificationChannel ch = notificationManager.getNotificationChannel(CHANNEL_ID);
            return ch != null;
        }
    }

    private void addActions(NotificationCompat.Builder notificationBuilder) {
        notificationBuilder.addAction(R.mipmap.ic_notification_rewind, "", rewindIntent); // #0
        // The middle button shows pause only while playing and play in every other case, including
        // a null state.
        if (playbackState != null && playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
            notificationBuilder.addAction(new NotificationCompat.Action(R.mipmap.ic_notification_pause,
                    "", pauseIntent));
        } else {
            notificationBuilder.addAction(new NotificationCompat.Action(R.mipmap.ic_notification_play,
                    "", playIntent));
        }
        notificationBuilder.addAction(R.mipmap.ic_notification_forward, "", forwardIntent); // #2
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.addAction(R.mipmap.player_close, "",
                    stopIntent);
        }
    }

    /**
     * update session token from service, it may be update.
     */
    private void updateSessionToken() {
        MediaSessionCompat.Token freshToken = service.getSessionToken();
        // Does nothing if the token has not changed. The callback is removed from the old
        // controller first so the old session stops driving the notification. If the new
        // controller cannot be built, the exception is printed and the token is still replaced.
        if (sessionToken == null || !sessionToken.equals(freshToken)) {
            if (controller != null) {
                controller.unregisterCallback(controllerCallback);
            }
            sessionToken = freshToken;
            try {
                controller = new MediaControllerCompat(service, sessionToken);
                transportControls = controller.getTransportControls();
                if (isForeground) {
                    controller.registerCallback(controllerCallback);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Post a notification to indicate that audio playback has
     * started so that android starts the service in the foreground.
     */
    public void startNotification() {
        Logger.verbose("start notification:%b", isForeground);
        // Has no effect if already in the foreground. It needs a controller from the constructor,
        // and refreshes metadata and state directly from it because the callback was not yet
        // registered.
        if (!isForeground) {
            metadata = controller.getMetadata();
            playbackState = controller.getPlaybackState();
            Logger.verbose("playback position:%s", playbackState);
            Notification notification = buildNotification();
            if (notification != null) {
                controller.registerCallback(controllerCallback);
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.elrinix.app.podcast.media.pause");
                filter.addAction("com.elrinix.app.podcast.media.play");
                filter.addAction("com.elrinix.app.podcast.media.forward");
                filter.addAction("com.elrinix.app.podcast.media.rewind");
                filter.addAction("com.elrinix.app.podcast.media.stop");
                // From Android 13 the receiver is registered as not exported, so only broadcasts
                // from inside the app reach it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    service.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    service.registerReceiver(this, filter);
                }

                // From Android O the service is started in the foreground with the notification.
                // Older versions only post it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    service.startForeground(NOTIFICATION_ID, notification);
                    Logger.verbose("start foreground service success!");
                } else {
                    notificationManager.notify(NOTIFICATION_ID, notification);
                }
                // Set last, so the flag becomes true only once every registration above has been
                // done.
                isForeground = true;
            }
        }
    }

    /**
     * Cancel the persistent notifications.
     */
    public void stopNotification() {
        if (isForeground) {
            isForeground = false;
            // The flag is cleared first so a repeated call does nothing. An
            // IllegalArgumentException from unregistering a receiver that is not registered is
            // swallowed, and the service still leaves the foreground afterwards.
            controller.unregisterCallback(controllerCallback);
            try {
                notificationManager.cancel(NOTIFICATION_ID);
                service.unregisterReceiver(this);
            } catch (IllegalArgumentException ex) {
                // ignore if the receiver is not registered.
            }
            service.stopForeground(true);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Maps each button action to the matching transport control of the current controller; a
        // null action is ignored and unknown actions are only logged.
        final String action = intent.getAction();
        Logger.debug("notification action %s", action);
        if(action == null) return;
        switch (action) {
            case "com.elrinix.app.podcast.media.pause": {
                transportControls.pause();
            }break;
            case "com.elrinix.app.podcast.media.play": {
                transportControls.play();
            }break;
            case "com.elrinix.app.podcast.media.rewind": {
                transportControls.rewind();
            }break;
            case "com.elrinix.app.podcast.media.forward": {
                transportControls.fastForward();
            }break;
            case "com.elrinix.app.podcast.media.stop": {
                transportControls.stop();
            }break;
            default: {
                // action not valid
                Logger.warn("unknown actions!");
            }
        }
    }
}
