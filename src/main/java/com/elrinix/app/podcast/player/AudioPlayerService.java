/*
 * Runs podcast playback as a media browser service: it owns a MediaSessionCompat and an
 * AudioPlayerManager, turns session callbacks, media buttons, custom actions and widget broadcasts
 * into player calls, and publishes metadata, playback state, the queue and progress to the
 * session, the widget and EventBus. onCreate builds the session, loads preferences, then creates
 * the player and progress tracker and registers the receivers, and onDestroy undoes this in
 * reverse. Database and network work runs through RxJava, with most subscriptions collected in one
 * CompositeSubscription that onDestroy disposes. A one-second ticker backs the sleep timer, and a
 * preference listener keeps the speed, seek and autoplay fields in step with SharedPreferences.
 */
package com.elrinix.app.podcast.player;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.exoplayer2.MediaItem;
import com.lidroid.xutils.http.HttpHandler;
import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.auto.AutoPlayerActivity;
import com.elrinix.app.podcast.bgservice.BackgroundServiceManager;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.PlayingStats;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.player.exo.ContentLibrary;
import com.elrinix.app.podcast.player.exo.PlaybackStateUtils;

import app.api.DownloadRepository;
import app.api.EpisodeRepository;
import api.MetadataFactory;
import app.db.PodcastDao;
import app.events.NullableEpisodeEvent;
import app.events.PlaybackEvent;
import app.events.PlayerStateEvent;
import logging.Logger;
import app.util.CommonUtils;
import app.util.DeviceUtils;
import app.util.PrefUtils;
import app.util.RxUtils;

import playback.EpisodeUtils;
import playback.LastPlayHistory;
import playback.PlaybackNotificationReceiver;
import playback.PlayerConfiguration;
import playback.PlayingItem;

import security.PackageValidator;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AudioPlayerService extends MediaBrowserServiceCompat {
    /**
     * Sixteen speeds from 0.5 to 2.0 in steps of 0.1, with 1.0 at index 5.
     */
    public static final float[] playbackSpeeds = new float[]{0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f, 1.1f, 1.2f, 1.3f, 1.4f, 1.5f, 1.6f, 1.7f, 1.8f, 1.9f, 2.0f};
    // For start/stop sleep timer
    public static long sleepTimerEndTime = 0;
    /**
     * Cleared together with sleepTimerEndTime in onCreate, releaseResources and when the timer
     * fires; this file never sets it to a nonzero value. Both fields are static, so they are
     * shared by every instance in the process.
     */
    public static long sleepTimerStartTime = 0;
    /**
     * Holds most background subscriptions so onDestroy can cancel them at once. scheduleQueueSave,
     * savePlayHistory and the sleep ticker are not added here.
     */
    private final CompositeSubscription disposables = new CompositeSubscription();
    /**
     * Broadcast action that reports the car media connection state; onCreate registers it as
     * exported on Android 13 and later because it is sent by another app.
     */
    IntentFilter carStatusFilter = new IntentFilter("com.google.android.gms.car.media.STATUS");
    BroadcastReceiver carConnectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context,
                              Intent intent) {
            String carConnectionState = intent.getStringExtra("media_connection_status");
            Logger.d("gms.car.media.status = %s", carConnectionState);
            // Comparing on the literal means a missing extra gives false rather than throwing; the
            // result is only logged.
            final boolean isDriverSafe = "media_connected".equals(carConnectionState);
            Logger.i("acme auto is connected = %b", isDriverSafe);
        }
    };
    /**
     * Created in onCreate with sendPlayerProgress as its progress callback, so it is null before
     * onCreate runs; clearPlayerNotification and refreshNotification check for that.
     */
    public PlaybackProgressTracker playerNotification;
    // Callbacks from MediaSession
    private final MediaSessionCompat.Callback sessionCallback = new MediaSessionCompat.Callback() {
        // seriesId is not passed on; only the query text goes to ContentLibrary.search.
        // onPlayFromSearch calls this through RxUtils.ioToMainTransformer.
        private List<Episode> queryEpisodes(final String query, final Integer seriesId) {
            return getContentLibrary().search(query);
        }

        // Null or empty results do nothing. Otherwise the ids keep search order and the first one
        // starts: results [a, b, c] become playFromMediaId("a", ["a", "b", "c"]).
        private void playQueryResults(List<Episode> episodes) {
            if (episodes != null && episodes.size() > 0) {
                final String[] episodeIds = new String[episodes.size()];
                int i = 0;
                for (Episode episode : episodes) {
                    episodeIds[i++] = episode.getId();
                }
                playFromMediaId(episodeIds[0], episodeIds);
            }
        }

        // A failed search is only logged, so nothing starts playing.
        private void logQueryError(Throwable e) {
            Logger.i("error: %s", e);
        }

        @Override
        public void onCommand(String command, Bundle extras, ResultReceiver cb) {
            super.onCommand(command, extras, cb);
        }

        // Each action string maps to one player setting or command. The speed, voice boost, smart
        // speed, autoplay and sleep actions read their values from extras under the keys shown.
        @Override
        public void onCustomAction(@NonNull final String action, final Bundle extras) {
            Logger.d("on custom action = %s, extras = %s", action, extras);
            if ("com.elrinix.app.ehthelines.audioplayer.playpause".equals(action)) {
                togglePlayPause();
            } else if ("com.elrinix.app.ehthelines.audioplayer.seekback".equals(action)) {
                seekBackward();
            } else if ("com.elrinix.app.ehthelines.audioplayer.seekforward".equals(action)) {
                seekForward();
            } else if ("com.elrinix.app.ehthelines.audioplayer.speed.value".equals(action)) {
                // Bundle.getFloat returns 0.0f when the "speed" key is absent.
                float speed = extras.getFloat("speed");
                setPlaybackSpeed(speed);
            } else if ("com.elrinix.app.ehthelines.audioplayer.voiceboost".equals(action)) {
                boolean enabled = extras.getBoolean("enable");
                setVoiceBoost(enabled);
            } else if ("com.elrinix.app.ehthelines.audioplayer.smartspeed".equals(action)) {
                boolean enabled = extras.getBoolean("enable");
                setSmartSpeed(enabled);
            } else if ("com.elrinix.app.ehthelines.audioplayer.resumelasthistory".equals(action)) {
                restoreLastPlayHistory();
            } else if ("com.elrinix.app.ehthelines.audioplayer.set_autoplay".equals(action)) {
                // The autoplay mode comes from "auto_play_next" and defaults to 0 when absent.
                int value = extras.getInt("auto_play_next", 0);
                setAutoPlayNext(value);
            } else if ("com.elrinix.app.ehthelines.audioplayer.sleep_player_timer".equals(action)) {
                // The value is in minutes. -1 sets autoplay to -1 and, because it is not positive,
                // also cancels the timer; any other value restores the autoplay mode that
                // playerSettings last held. For example, 15 restores autoplay and ends playback 15
                // minutes from now, while 0 restores autoplay and cancels the timer.
                final int value = extras.getInt("value", 0);
                if (value == -1) {
                    setAutoPlayNext(-1);
                } else {
                    setAutoPlayNext(playerSettings.getAutoPlayNext());
                }
                if (value > 0) {
                    startSleepTimer(value, AudioPlayerService.this.getApplicationContext());
                } else {
                    cancelSleepTimer(AudioPlayerService.this.getApplicationContext());
                }
            } else if ("com.elrinix.app.ehthelines.audioplayer.favorite".equalsIgnoreCase(action)) {
                // Without current metadata there is nothing to flip, so the action is dropped.
                if (currentMetadata == null) {
                    return;
                }
                // Builds a copy of the current metadata with the heart rating inverted.
                // updateMediaMetadata then publishes it and makes it the new currentMetadata.
                RatingCompat rating = currentMetadata.getRating(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_RATING);
                boolean liked = rating.hasHeart();
                MediaMetadataCompat newMetadata = new MediaMetadataCompat.Builder(currentMetadata)
                        .putRating(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_RATING, RatingCompat.newHeartRating(!liked))
                        .build();
                updateMediaMetadata(newMetadata);
                // Rebuilds the session state from the last published state values plus the new
                // metadata, so controllers showing the like state refresh. updatePlaybackState
                // returns early without currentMetadata, which was set just above.
                PlaybackStateCompat playbackStateCompat = mediaSession.getController().getPlaybackState();
                if (playbackStateCompat != null) {
                    PlaybackStateCompat.Builder stateBuilder = PlaybackStateUtils.buildPlaybackState(playbackStateCompat.getState(),
                            audioPlayer.isPlaying(), playbackStateCompat.getPosition(),
                            playbackStateCompat.getPlaybackSpeed(), playbackStateCompat.getBufferedPosition(), newMetadata, null);
                    updatePlaybackState(stateBuilder);
                }
                // The playing item keeps the new metadata, and the episode's is_like becomes 1
                // when it is now liked and 0 when unliked. The server toggle goes into disposables
                // so onDestroy can cancel it.
                PlayingItem playingItem = audioPlayer.getCurrentItem();
                if (playingItem != null) {
                    playingItem.setMetadata(newMetadata);
                    final Episode episode = playingItem.getEpisode();
                    if (episode != null) {
                        episode.setIs_like(!liked ? 1 : 0);
                        Subscription subscription = new EpisodeRepository().toggleLike(episode, null);
                        disposables.add(subscription);
                    }
                }
            }
        }

        // Uses a fixed 30000 ms step here, while seekForward uses the seekIntervalMs preference.
        @Override
        public void onFastForward() {
            audioPlayer.fastForward(30000);
        }

        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            Logger.d("jdoe onMediaButtonEvent intent.getAction = %s,hasExtra = %b", mediaButtonEvent.getAction(), mediaButtonEvent.hasExtra(Intent.EXTRA_KEY_EVENT));
            if (mediaButtonEvent.getAction() == null) {
                return super.onMediaButtonEvent(mediaButtonEvent);
            }
            if (!Intent.ACTION_MEDIA_BUTTON.equals(mediaButtonEvent.getAction())) {
                return super.onMediaButtonEvent(mediaButtonEvent);
            }
            // extract the key event from the intent
            if (!mediaButtonEvent.hasExtra(Intent.EXTRA_KEY_EVENT)) {
                return super.onMediaButtonEvent(mediaButtonEvent);
            }
            KeyEvent ke = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            Logger.d("on media button event:key event=%s", ke);
            // A press arrives as a down event followed by an up event. Acting only on ACTION_DOWN
            // runs each command once, and up events go to super.
            if (ke == null || ke.getAction() != KeyEvent.ACTION_DOWN) {
                return super.onMediaButtonEvent(mediaButtonEvent);
            }
            Logger.v("on media button event::keyEvent.getKeyCode() = %d", ke.getKeyCode());
            // PLAY, PAUSE, PLAY_PAUSE and HEADSETHOOK all toggle, so a PLAY key while already
            // playing pauses.
            if (ke.getKeyCode() == KeyEvent.KEYCODE_HEADSETHOOK || ke.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || ke.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY || ke.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                togglePlayPause();
                return true;
            } else if (ke.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PREVIOUS || ke.getKeyCode() == KeyEvent.KEYCODE_MEDIA_STEP_BACKWARD) {
                seekBackward();
                return true;
            } else if (ke.getKeyCode() == KeyEvent.KEYCODE_MEDIA_NEXT || ke.getKeyCode() == KeyEvent.KEYCODE_MEDIA_STEP_FORWARD) {
                seekForward();
                return true;
            }
            // Other keys, such as stop or fast forward, are left to the default dispatch to the
            // matching callback.
            return super.onMediaButtonEvent(mediaButtonEvent);
        }

        @Override
        public void onPause() {
            Logger.d("in callback:on pause");
            pausePlayback();
        }

        @Override
        public void onPlay() {
            Logger.d("in callback:on play");
            startPlayback();
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            String[] episodeIds = null;
            if (extras != null) {
                final String parentId = extras.getString("parent_id");
                if (parentId != null) {
                    List<MediaBrowserCompat.MediaItem> mediaItems = getContentLibrary().getChildrenCache().get(parentId);
                    // If the parent has no cached children, episodeIds stays null and the
                    // single-id fallback below applies.
                    if (mediaItems != null && mediaItems.size() > 0) {
                        episodeIds = new String[mediaItems.size()];
                        for (int i = 0; i < mediaItems.size(); i++) {
                            episodeIds[i] = mediaItems.get(i).getMediaId();
                        }
                    }
                    Logger.d("parent id = %s, idsArray = %s", parentId, Arrays.toString(episodeIds));
                } else {
                    episodeIds = extras.getStringArray("episode_ids");
                    // playlistDownloaded only changes in this branch; other paths keep the last
                    // value, which applyPlayerSettings later copies into the player settings.
                    playlistDownloaded = extras.getBoolean("episode_is_downloaded", false);
                    Logger.d("play from media id, episode ids = %s, downloaded playlist = %b", Arrays.toString(episodeIds), playlistDownloaded);
                }
            }
            if (episodeIds == null) {
                episodeIds = new String[]{mediaId};
            }
            Logger.d("play from media id = %s, ids = %s", mediaId, Arrays.toString(episodeIds));
            playFromMediaId(mediaId, episodeIds);
        }

        @Override
        public void onPlayFromSearch(final String query, final Bundle extras) {
            Logger.d("in callback: playFromSearch  query = %s,  extras = %s", query, extras);
            // An empty query resumes when the state is paused or playing and otherwise reloads the
            // last saved queue. initMediaSession sets a STATE_NONE state, so a state is present
            // here.
            if (TextUtils.isEmpty(query)) {
                int state = mediaSession.getController().getPlaybackState().getState();
                if (state == PlaybackStateCompat.STATE_PAUSED || state == PlaybackStateCompat.STATE_PLAYING) {
                    audioPlayer.resumePlayback();
                } else {
                    restoreLastPlayHistory();
                }
            } else {
                // Fixed voice phrases are matched ignoring case; any other text becomes a library
                // search.
                if ("next".equalsIgnoreCase(query) || "next song".equalsIgnoreCase(query)) {
                    onSkipToNext();
                } else if ("previous".equalsIgnoreCase(query) || "previous song".equalsIgnoreCase(query)) {
                    onSkipToPrevious();
                } else if ("pause".equalsIgnoreCase(query) || "pause music".equalsIgnoreCase(query)) {
                    pausePlayback();
                } else if ("resume".equalsIgnoreCase(query) || "resume music".equalsIgnoreCase(query)
                        || "play".equalsIgnoreCase(query) || "play music".equalsIgnoreCase(query)) {
                    startPlayback();
                } else {
                    // The 0 emitted by just(0) reaches queryEpisodes as seriesId.
                    final Subscription subscription = Observable.just(0).map(integer -> queryEpisodes(query, integer)).compose(RxUtils.ioToMainTransformer()).subscribe(list -> playQueryResults(list), error -> logQueryError(error));
                    disposables.add(subscription);
                }
            }
        }

        @Override
        public void onRewind() {
            // Rewinds by a fixed 10000 ms.
            audioPlayer.rewind(10000);
        }

        @Override
        public void onSeekTo(long position) {
            super.onSeekTo(position);
            Logger.d("on seek to : %d", position);
            if (audioPlayer != null) {
                audioPlayer.seekTo(position);
            }
        }

        @Override
        public void onSkipToNext() {
            Logger.d("in callback: on skip to next");
            // With episode skipping off, next means a forward seek by seekIntervalMs. The voice
            // phrase "next" also comes through here.
            if (CommonUtils.isSkipEpisodeEnabled(AudioPlayerService.this)) {
                audioPlayer.skipToNext();
            } else {
                seekForward();
            }
        }

        @Override
        public void onSkipToPrevious() {
            Logger.d("in callback: on skip to previous");
            if (CommonUtils.isSkipEpisodeEnabled(AudioPlayerService.this)) {
                audioPlayer.skipToPrevious();
            } else {
                seekBackward();
            }
        }

        @Override
        public void onSkipToQueueItem(long id) {
            Logger.d("in callback: on skip to queue item: %d", id);
            audioPlayer.skipToItem(id);
        }

        @Override
        public void onStop() {
            Logger.d("session callback on stop");
            stopPlayback();
        }
    };
    /**
     * One mutable record for the current listening span: resetPlayingStats starts it, and
     * savePlayingStats closes it and sends a copy.
     */
    private final PlayingStats playingStats = new PlayingStats();
    /**
     * Set from play requests in onPlayFromMediaId and passed to the player by applyPlayerSettings.
     */
    public boolean playlistDownloaded;
    private MetadataFactory metadataFactory;
    // Flag indicating if this Service is currently started.
    private volatile boolean serviceStarted;
    /**
     * Created in onCreate and set to null in releaseResources, which is why most helpers check it
     * before use.
     */
    private AudioPlayerManager audioPlayer;
    /**
     * Created with defaults in loadPreferences; applyPlayerSettings rewrites it and returns this
     * same instance.
     */
    private PlayerConfiguration playerSettings;
    /**
     * These fields mirror SharedPreferences. loadPreferences fills them and preferenceListener
     * keeps them current.
     */
    private float playingSpeed;
    private boolean applySpeedToAllEpisodes;
    private boolean smartSpeedEnabled;
    private boolean voiceBoostEnabled;
    private int autoPlayNextSetting;
    /**
     * Created on the first activateSession; startNotification runs on each activation and
     * stopNotification in deactivateSession.
     */
    private PlaybackNotificationReceiver audioFocusHelper;
    private MediaSessionCompat mediaSession;
    /**
     * The pending Glide artwork load. It is cleared before a new load starts and on release.
     */
    private SimpleTarget<Bitmap> artworkTarget;
    /**
     * The last metadata given to updateMediaMetadata. It supplies the active queue id in
     * updatePlaybackState and the media id used to match artwork and to reuse metadata.
     */
    private MediaMetadataCompat currentMetadata;
    private ContentLibrary contentLibrary = null;
    /**
     * Pixel size read from resources in onCreate, used as both the width and the height of decoded
     * artwork.
     */
    private int widgetLogoWidth;
    private final AudioPlayerService.PlaybackActionReceiver playbackActionReceiver = new AudioPlayerService.PlaybackActionReceiver();
    /**
     * Built from the XML caller list in onCreate and checked in onGetRoot for every other package.
     */
    private PackageValidator allowedCallers;
    /**
     * Kept apart from disposables so the ticker can be cancelled and replaced on its own.
     */
    private Subscription sleepTimerSubscription;
    /**
     * Keys are compared ignoring case. Only the autoplay key is pushed to the player at once;
     * speed, smart speed and boost changes only update the fields that applyPlayerSettings reads
     * later.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = (sharedPreferences, key) -> {
        Logger.d("share preference changed: %s", key);
        if ("has_widget_on_launcher".equalsIgnoreCase(key)) {
            boolean enabled = sharedPreferences.getBoolean(key, false);
            playerNotification.setHasWidgetOnLauncher(enabled);
        } else if ("skb_value".equalsIgnoreCase(key)) {
            // The seek step is in milliseconds and defaults to 30000.
            seekIntervalMs = sharedPreferences.getInt(key, 30000);
        } else if ("smart_speed_enable".equalsIgnoreCase(key)) {
            smartSpeedEnabled = PrefUtils.getBooleanOrDefault(AudioPlayerService.this, "smart_speed_enable", false);
        } else if ("voice_boost_enable".equalsIgnoreCase(key)) {
            voiceBoostEnabled = PrefUtils.getBooleanOrDefault(AudioPlayerService.this, "voice_boost_enable", false);
        } else if ("playing_speed_value".equalsIgnoreCase(key)) {
            playingSpeed = PrefUtils.getFloatOrDefault(AudioPlayerService.this, "playing_speed_value", 1.0f);
        } else if ("playing_speed_value_apply_all_episodes".equalsIgnoreCase(key)) {
            applySpeedToAllEpisodes = PrefUtils.getBooleanOrDefault(AudioPlayerService.this, "playing_speed_value_apply_all_episodes", false);
        } else if ("autoplay_next_settings_key_v2".equalsIgnoreCase(key)) {
            autoPlayNextSetting = PrefUtils.getIntOrDefault(AudioPlayerService.this, "autoplay_next_settings_key_v2", 0);
            setAutoPlayNext(autoPlayNextSetting);
        }
    };
    private DownloadRepository downloadRepository = null;
    /**
     * Stays 0 until loadPreferences reads "skb_value", which defaults to 30000.
     */
    public int seekIntervalMs = 0;

    private static void logCompletionError(Throwable throwable) {
        Logger.i("process completion = %s", throwable);
    }

    private static void ignoreCompletion(Object o) {
    }

    /**
     * Runs on the io scheduler from onEpisodeCompleted. It marks the episode played in memory and
     * in PodcastDao, posts a NullableEpisodeEvent, and only when the podcast is known asks the
     * repository to delete the episode if configured. The Integer argument is the 0 from just(0).
     */
    private Object markEpisodeCompleted(PlayingItem playingItem, Integer i_2) {
        Episode episode = playingItem.getEpisode();
        Logger.d("episode is played completely: title = %s", episode.getTitle());
        EpisodeUtils.markPlayed(episode);
        episode.setPlayedCompleted(true);
        PodcastDao.getInstance().markEpisodePlayedCompleted(episode);
        postEpisodeCompletedEvent(episode);
        if (playingItem.getPodcast() != null) {
            getHistoryRecorder().deleteEpisodeIfConfigured(playingItem.getEpisode().getId(), playingItem.getPodcast().getId());
        }
        return null;
    }

    /**
     * Persists the media id and queue from playFromMediaId so restoreLastPlayHistory can load them
     * again.
     */
    private Object savePlayQueue(String podcastId, String[] episodeIds, Integer i_2) {
        EpisodeUtils.saveLastPlaylist(AudioPlayerService.this, podcastId, episodeIds);
        return null;
    }

    private static void ignoreResult(Object o) {
    }

    private static void ignoreError(Throwable e1) {
    }

    /**
     * An episode marked SUCCESS but with no local file path is reset to NULL with an empty save
     * path, so it no longer counts as downloaded, and is saved. Otherwise it is marked played and
     * saved. In both cases it is stored as the current episode.
     */
    private Object updateEpisodeDownloadState(PlayingItem result) {
        Episode episode = result.getEpisode();
        if (episode.getState() == HttpHandler.State.SUCCESS && EpisodeUtils.getLocalFilePath(episode) == null) {
            episode.setState(HttpHandler.State.NULL);
            episode.setFileSavePath("");
            EpisodeUtils.saveDownloadState(episode);
        } else {
            EpisodeUtils.markPlayedAndSave(episode);
        }
        EpisodeUtils.saveCurrentEpisodeId(AudioPlayerService.this, episode.getId());
        return null;
    }

    private static void onPlayHistorySaved(Object o) {
        Logger.d("save play history success");
    }

    private static void logPlayHistoryError(Throwable throwable) {
        Logger.i("error: %s", throwable);
    }

    /**
     * Runs every second. With an end time of 0 nothing happens. Once the wall clock reaches the
     * end time, it pauses if playing, clears both timer fields and stops the ticker. For example,
     * a 15 minute timer set at 10:00:00 pauses on the first tick at or after 10:15:00.
     */
    private Object onSleepTimerTick(Long aLong) {
        if (sleepTimerEndTime > 0 && System.currentTimeMillis() >= sleepTimerEndTime) {
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                audioPlayer.pausePlayback();
            }
            sleepTimerEndTime = 0L;
            sleepTimerStartTime = 0L;
            cancelSleepTimerSubscription();
        }
        return null;
    }

    private static void onSleepTimerStarted(Object o) {
        Logger.tag("AudioPlayerService").i("sleep timer start subscribe");
    }

    private static void onSleepTimerError(Throwable throwable) {
        Logger.tag("AudioPlayerService").d("sleep timer error = %s", throwable);
    }

    private void pausePlayback() {
        if (audioPlayer != null) {
            audioPlayer.pausePlayback();
        }
    }

    private void startPlayback() {
        if (audioPlayer != null) {
            Logger.d("audio player: on play");
            audioPlayer.resumePlayback();
        } else {
            Logger.d("audio player = null!");
        }
    }

    /**
     * Without a player the request is only logged; with one, the queue is also saved in the
     * background for later restoring.
     */
    private void playFromMediaId(String mediaId, String[] episodeIds) {
        if (audioPlayer != null) {
            audioPlayer.playPlaylist(mediaId, episodeIds);
            scheduleQueueSave(mediaId, episodeIds);
        } else {
            Logger.i("audio player is null!");
        }
    }

    /**
     * A null item is ignored. The completion work runs on io, and errors are only logged.
     */
    public void onEpisodeCompleted(final PlayingItem playingItem) {
        if (playingItem != null) {
            final Subscription subscription = Observable.just(0).map(integer -> markEpisodeCompleted(playingItem, integer)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> ignoreCompletion(o), error -> logCompletionError(error));
            disposables.add(subscription);
        }
    }

    /**
     * Speed, smart speed and voice boost apply only when "apply to all episodes" is on. For
     * example, speed 1.5 with that flag off gives speed 1.0 and both features off. Autoplay and
     * the downloaded flag are copied in either case.
     */
    public PlayerConfiguration applyPlayerSettings() {
        float tempSpeed = applySpeedToAllEpisodes ? playingSpeed : 1.0f;
        playerSettings.setSmartSpeed(applySpeedToAllEpisodes && smartSpeedEnabled);
        playerSettings.setVolumeBoost(applySpeedToAllEpisodes && voiceBoostEnabled);
        playerSettings.setSpeed(tempSpeed);
        playerSettings.setAutoPlayNext(autoPlayNextSetting);
        playerSettings.setDownloadedPlaylist(playlistDownloaded);
        Logger.d("init player settings: current speed = %f, cur speed = %f, apply all = %b, smart speed = %b, volume boost = %b, playlist downloaded = ",
                playingSpeed, tempSpeed, applySpeedToAllEpisodes, smartSpeedEnabled, voiceBoostEnabled, playlistDownloaded);
        return playerSettings;
    }

    /**
     * Converts milliseconds to seconds, for example a duration of 3600000 ms to 3600. Recording
     * play_time in wall-clock seconds lets savePlayingStats measure how long playback lasted.
     */
    public void resetPlayingStats(Episode episode) {
        if (episode == null) {
            Logger.i("resetPlayingStats:episode=null!!");
            return;
        }
        playingStats.init(episode);
        long duration = audioPlayer.getDuration();
        long pos = audioPlayer.getPosition();
        Logger.d("playing stats: episode id = %s, duration = %d, pos = %d", episode.getId(), duration, pos);
        playingStats.setDuration((int) duration / 1000);
        playingStats.setStart_at((int) pos / 1000);
        playingStats.setPlay_time((int) (System.currentTimeMillis() / 1000));
    }

    /**
     * Runs the download-state check on io and logs the outcome. Its subscription is not kept, so
     * onDestroy does not cancel it.
     */
    public void savePlayHistory(PlayingItem playingItem) {
        if (playingItem == null) {
            return;
        }
        Observable.just(playingItem)
                .map(item -> updateEpisodeDownloadState(item))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onPlayHistorySaved(o),
                        error -> logPlayHistoryError(error));
    }

    void cancelSleepTimerSubscription() {
        Logger.tag("AudioPlayerService").i("sleep timer stop");
        RxUtils.unsubscribeQuietly(sleepTimerSubscription);
    }

    /**
     * end_at is start_at plus the wall-clock seconds since resetPlayingStats; for example, start
     * 120 after 95 seconds gives 215. Spans of 3 seconds or less are dropped, and a copy is sent
     * so a later reset cannot change the queued record.
     */
    public void savePlayingStats(Episode episode) {
        if (!EpisodeUtils.isValidPlayingStats(episode, playingStats)) {
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        long play_time = now - playingStats.getPlay_time();
        playingStats.setEnd_at((int) (playingStats.getStart_at() + play_time));
        Logger.i("playing stats: save playing stats : episode id = %s, start_at= %d, end_at = %d", episode.getId(), playingStats.getStart_at(), playingStats.getEnd_at());
        if (playingStats.getEnd_at() - playingStats.getStart_at() <= 3) {
            Logger.i("savePlayingStats:end_at=start_at<=3!");
            return;
        }
        Logger.d("playing stats: stats = %s", playingStats);
        final PlayingStats localStats = new PlayingStats(playingStats);
        final Subscription subscription = getBackgroundService().sendOnePlayingStats(localStats, true);
        disposables.add(subscription);
    }

    /**
     * Null metadata is ignored. When the description has an icon URI but no bitmap, the session
     * keeps its previous metadata until Glide finishes. A failed load publishes the metadata
     * without art, and a successful load publishes it with art, but only if its media id is still
     * the current one, so a slow load for an earlier track cannot overwrite a newer one.
     */
    public void updateMediaMetadata(final MediaMetadataCompat metadata) {
        if (metadata == null) {
            Logger.i("current media metadata is null!!!");
            return;
        }
        currentMetadata = metadata;
        Logger.v("update metadata: media id = %s, media title = %s, icon uri = %s", metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID),
                metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE),
                metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE),
                metadata.getDescription().getIconUri());
        Uri albumArtUri;
        if (metadata.getDescription().getIconBitmap() == null &&
                (albumArtUri = metadata.getDescription().getIconUri()) != null) {
            final String artUrl = albumArtUri.toString();
            // Clearing the previous target cancels an earlier pending artwork load.
            releaseArtworkTarget();
            // Download the Album Art Image
            artworkTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(Exception e1, Drawable errorDrawable) {
                    mediaSession.setMetadata(metadata);
                }

                @Override
                public void onResourceReady(final Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (currentMetadata != null && audioPlayer != null) {
                        String mediaId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
                        if (mediaId != null) {
                            MediaMetadataCompat copy = new MediaMetadataCompat.Builder(metadata)
                                    .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap)
                                    .putBitmap(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, bitmap)
                                    .build();
                            if (getCurrentMediaId().equals(mediaId)) {
                                mediaSession.setMetadata(copy);
                            }
                        }
                    }
                }
            };
            Glide.with(this).load(artUrl).asBitmap().override(widgetLogoWidth, widgetLogoWidth).into(artworkTarget);
        } else {
            mediaSession.setMetadata(metadata);
        }
    }

    /**
     * Does nothing until metadata exists. The active queue item id is the metadata track number,
     * so it must equal the PlayingItem index used in updateQueue for controllers to highlight the
     * right entry. The resulting state also goes to the widget and to EventBus.
     */
    public void updatePlaybackState(final PlaybackStateCompat.Builder stateBuilder) {
        if (currentMetadata == null) {
            return;
        }
        stateBuilder.setActiveQueueItemId(currentMetadata.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER));
        Logger.d("update playback state: %d", currentMetadata.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER));
        PlaybackStateCompat playbackStateCompat = stateBuilder.build();
        mediaSession.setPlaybackState(playbackStateCompat);
        PlayerStateEvent playerStateEvent = new PlayerStateEvent(playbackStateCompat.getState(), audioPlayer.getCurrentEpisode());
        playerStateEvent.setPlaybackSpeed(audioPlayer.getPlaybackSpeed());
        PlayerWidgetProvider.setPlayerState(getApplicationContext(), playerStateEvent);
        EventBus.getDefault().post(playerStateEvent);
    }

    /**
     * Each PlayingItem becomes a QueueItem whose id is its index. An empty list leaves the
     * session's previous queue in place.
     */
    public void updateQueue(final List<PlayingItem> queue) {
        final List<MediaSessionCompat.QueueItem> items = new ArrayList<>();
        for (PlayingItem track : queue) {
            items.add(new MediaSessionCompat.QueueItem(track.getMetadata().getDescription(), track.getIndex()));
        }
        if (items.size() > 0) {
            mediaSession.setQueue(items);
        }
    }

    /**
     * Unregisters both receivers registered in onCreate, releases the player and the session,
     * clears the timer fields, cancels the notification with id 10081 and stops the progress
     * tracker.
     */
    private void releaseResources() {
        releaseArtworkTarget();
        unregisterReceiver(carConnectionReceiver);
        unregisterReceiver(playbackActionReceiver);
        if (audioPlayer != null) {
            audioPlayer.release2();
            audioPlayer = null;
        }
        releaseMediaSession();
        sleepTimerEndTime = 0L;
        sleepTimerStartTime = 0L;
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(10081);
        cancelSleepTimer(this);
        clearPlayerNotification();
        cancelSleepTimerSubscription();
    }

    public void clearPlayerNotification() {
        if(this.playerNotification != null) {
            this.playerNotification.stop();
        }
    }

    private void releaseArtworkTarget() {
        if (artworkTarget != null) {
            // Unregister the Album Art Target
            Glide.clear(artworkTarget);
            artworkTarget = null;
        }
    }

    /**
     * The callback is removed before release so no controller command can reach the service while
     * it shuts down; serviceStarted is cleared even without a session.
     */
    private void releaseMediaSession() {
        if (mediaSession != null) {
            // Unregister the session
            mediaSession.setCallback(null);
            mediaSession.release();
            mediaSession = null;
        }
        serviceStarted = false;
    }

    private void postEpisodeCompletedEvent(Episode episode) {
        if (episode != null) {
            NullableEpisodeEvent event = new NullableEpisodeEvent(episode);
            Logger.d("report completed event epi title = %s", episode.getTitle());
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Runs from the resume-history custom action and from an empty search when nothing is paused
     * or playing. It passes the saved queue to playPlaylistNoAutoPlay rather than playPlaylist.
     */
    private void restoreLastPlayHistory() {
        Logger.d("restoreLastPlayHistory 0");
        LastPlayHistory history = EpisodeUtils.loadLastPlaylist(this);
        if (history != null) {
            if (audioPlayer != null) {
                Logger.d("restoreLastPlayHistory 1");
                audioPlayer.playPlaylistNoAutoPlay(history.getPlayingId(), history.getPlaylist());
            } else {
                Logger.d("restoreLastPlayHistory E0");
                Logger.i("audio player is null!");
            }
        } else {
            Logger.d("restore history: no play history data");
        }
    }

    /**
     * Saves the queue without waiting for a result: errors are ignored and the subscription is not
     * tracked.
     */
    private void scheduleQueueSave(String podcastId, String[] episodeIds) {
        Observable.just(0).map(integer -> savePlayQueue(podcastId, episodeIds, integer)).compose(RxUtils.ioToMainTransformer()).subscribe(o -> ignoreResult(o), error -> ignoreError(error));
    }

    /**
     * Needs a live session; after releaseMediaSession the session field is null.
     */
    public void sendSessionEvent(@NonNull String event, Bundle extras) {
        mediaSession.sendSessionEvent(event, extras);
    }

    /**
     * Progress callback given to PlaybackProgressTracker. Controllers receive it as
     * "player_progress_event" with the parcelable under "progress", and in-process subscribers get
     * it through EventBus.
     */
    private void sendPlayerProgress(PlaybackEvent progress) {
        Bundle extras = new Bundle();
        extras.putParcelable("progress", progress);
        mediaSession.sendSessionEvent("player_progress_event", extras);
        EventBus.getDefault().post(progress);
    }

    /**
     * Starts the service once per activation so it keeps running when clients unbind;
     * deactivateSession clears the flag so the next activation starts it again. From Android 8 the
     * service is started with startForegroundService and must then enter the foreground promptly.
     */
    public void activateSession() {
        if (mediaSession != null && !mediaSession.isActive()) {
            mediaSession.setActive(true);
        }
        // start audio player service
        if (!serviceStarted) {
            Intent intent = new Intent(AudioPlayerService.this, AudioPlayerService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
            serviceStarted = true;
        }
        requestAudioFocus();
    }

    /**
     * Runs on the io scheduler from onLoadChildren; the Integer argument is the 0 from just(0).
     */
    private List loadChildren(String parentId, Integer i_2) {
        return getContentLibrary().getChildren(parentId);
    }

    /**
     * An empty list is sent as null, and a null result makes the browser client treat the load as
     * failed, just as sendChildrenError does.
     */
    private static void sendChildrenResult(Result result, List list) {
        if (list != null && list.size() > 0) {
            Logger.d("load children size: %d", list.size());
        } else {
            Logger.d("load children size: null");
            list = null;
        }
        result.sendResult(list);
    }

    private static void sendChildrenError(Result result, Throwable e1) {
        Logger.d("load children size: error = %s", e1);
        result.sendResult(null);
    }

    /**
     * Both seek helpers use the seekIntervalMs preference and do nothing without a player.
     */
    private void seekBackward() {
        if (audioPlayer != null) {
            audioPlayer.rewind(seekIntervalMs);
        }
    }

    private void seekForward() {
        if (audioPlayer != null) {
            audioPlayer.fastForward(seekIntervalMs);
        }
    }

    private void setAutoPlayNext(int value) {
        Logger.d("set autoplay = %d", value);
        if (audioPlayer != null) {
            audioPlayer.setAutoPlayNext(value);
        }
    }

    /**
     * Minutes become wall-clock milliseconds, for example 30 gives 1800000 ms after now. The start
     * time field is not set here.
     */
    private void startSleepTimer(int durationMinutes, Context context) {
        Logger.d("==setSleepClock==enter=");
        if (context != null) {
            sleepTimerEndTime = System.currentTimeMillis() + durationMinutes * 60 * 1000L;
            Logger.d("==setSleepClock==minutes=" + durationMinutes);
            scheduleSleepTimer();
        }
    }

    /**
     * Cancels any running ticker first so only one exists, then ticks every second on the main
     * thread. onSleepTimerStarted runs on every tick, not only once.
     */
    private void scheduleSleepTimer() {
        Logger.tag("AudioPlayerService").i("sleep timer start");
        cancelSleepTimerSubscription();
        sleepTimerSubscription = Observable.interval(1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .map(aLong -> onSleepTimerTick(aLong))
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(o -> onSleepTimerStarted(o),
                        error -> onSleepTimerError(error));
    }

    private void setPlaybackSpeed(float speed) {
        Logger.d("set speed = %f", speed);
        if (audioPlayer != null) {
            audioPlayer.setPlaybackSpeed(speed);
        }
    }

    /**
     * The library is created on first use and then reused by browsing, search and play requests.
     */
    private ContentLibrary getContentLibrary() {
        if (contentLibrary == null) {
            contentLibrary = new ContentLibrary(this);
        }
        return contentLibrary;
    }

    /**
     * The receiver is created once and then reused, and startNotification runs on each call.
     */
    private void requestAudioFocus() {
        if (audioFocusHelper == null) {
            audioFocusHelper = new PlaybackNotificationReceiver(this);
        }
        audioFocusHelper.startNotification();
    }

    /**
     * Clears only the end time and the ticker; sleepTimerStartTime is left unchanged.
     */
    private void cancelSleepTimer(Context context) {
        Logger.d("==cancelSleepClock==enter=");
        if (context != null) {
            sleepTimerEndTime = 0;
            Logger.d("==cancelSleepClock==1111=");
            cancelSleepTimerSubscription();
        }
    }

    /**
     * Returns null when no metadata has been published yet.
     */
    private String getCurrentMediaId() {
        String mediaId = null;
        if (currentMetadata != null) {
            mediaId = currentMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        }
        Logger.v("current playing media id = %s", mediaId);
        return mediaId;
    }

    private DownloadRepository getHistoryRecorder() {
        if (downloadRepository == null) {
            downloadRepository = new DownloadRepository();
        }
        return downloadRepository;
    }

    private BackgroundServiceManager getBackgroundService() {
        return BackgroundServiceManager.getInstance();
    }

    /**
     * setSessionToken runs in onCreate so browser clients can connect to this session. The session
     * activity opens AutoPlayerActivity, using FLAG_IMMUTABLE where Android 6 and later support
     * it, and a STATE_NONE state at position 0 and speed 1.0 means controllers see a state before
     * anything plays.
     */
    private void initMediaSession() {
        mediaSession = new MediaSessionCompat(this, "acme_auto");
        setSessionToken(mediaSession.getSessionToken());
        mediaSession.setCallback(sessionCallback);
        final Intent intent = new Intent(getApplicationContext(), AutoPlayerActivity.class);
        PendingIntent pi = PendingIntent.getActivity(
                this, 0, intent,
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
                        ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE :
                        PendingIntent.FLAG_CANCEL_CURRENT);
        mediaSession.setSessionActivity(pi);
        PlaybackStateCompat state = new PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_NONE, 0, 1.0f, SystemClock.elapsedRealtime())
                .build();
        mediaSession.setPlaybackState(state);
    }

    private void loadPreferences() {
        // The settings start at speed 1.0 with everything off; applyPlayerSettings fills in the
        // real values.
        playerSettings = new PlayerConfiguration(1.0f, false, false, 0, false);
        seekIntervalMs = PrefUtils.getIntOrDefault(this, "skb_value", 30000);
        boolean oldAutoPlayNext = PrefUtils.getBooleanOrDefault(this, "autoplay_next_settings_key", true);
        // The old boolean autoplay key supplies the default for the newer int key, so a user who
        // only has the old setting keeps it.
        autoPlayNextSetting = PrefUtils.getIntOrDefault(this, "autoplay_next_settings_key_v2", DeviceUtils.booleanToInt(oldAutoPlayNext));
        Logger.d("audio player service old auto = %b, new auto = %d", oldAutoPlayNext, autoPlayNextSetting);
        smartSpeedEnabled = PrefUtils.getBooleanOrDefault(this, "smart_speed_enable", false);
        voiceBoostEnabled = PrefUtils.getBooleanOrDefault(this, "voice_boost_enable", false);
        playingSpeed = PrefUtils.getFloatOrDefault(this, "playing_speed_value", 1.0f);
        applySpeedToAllEpisodes = PrefUtils.getBooleanOrDefault(this, "playing_speed_value_apply_all_episodes", false);
        // The listener is registered only after every field has its first value.
        PrefUtils.getPrefs(this).registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    private void stopPlayback() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    private void setSmartSpeed(boolean enable) {
        if (audioPlayer != null) {
            audioPlayer.setSmartSpeed(enable);
        }
    }

    private void setVoiceBoost(boolean enable) {
        if (audioPlayer != null) {
            audioPlayer.setVoiceBoost(enable);
        }
    }

    private void togglePlayPause() {
        if(audioPlayer != null) {
            audioPlayer.togglePlayPause();
        }
    }

    /**
     * Returns true for every podcast and episode, including null ones.
     */
    public boolean shouldPlayEpisode(final Podcast podcast, final Episode episode) {
        return true;
    }

    public void refreshNotification() {
        if (playerNotification != null) {
            playerNotification.start();
        }
    }

    /**
     * Gives in-process clients that bind with the audio or video extra direct access to the same
     * AudioPlayerManager the service uses.
     */
    public static class PlayerBinder extends Binder {
        private final AudioPlayerManager audioPlayer;

        public PlayerBinder(AudioPlayerManager player) {
            this.audioPlayer = player;
        }

        public AudioPlayerManager getAudioPlayer() {
            return this.audioPlayer;
        }
    }

    /**
     * Handles the notification and widget buttons. It is registered as not exported on Android 13
     * and later, and unknown or null actions are ignored.
     */
    private class PlaybackActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context,
                              Intent intent) {
            String action = intent.getAction();
            Logger.d("audio player service on receive action = %s", action);
            if (action != null) {
                switch (action) {
                    case "com.elrinix.app.ehthelines.audioplayer.seekback":
                        seekBackward();
                        break;
                    case "com.elrinix.app.ehthelines.audioplayer.seekforward":
                        seekForward();
                        break;
                    case "com.elrinix.app.ehthelines.audioplayer.widget.play_pause":
                        togglePlayPause();
                        break;
                    case "com.elrinix.app.ehthelines.audioplayer.close":
                        stopPlayback();
                        break;
                }
            }
        }
    }

    /**
     * The app's own package gets "PLAYER_ROOT". Other packages must match the allowed list by
     * package name and uid and then get the library root; any other caller sees a toast and gets
     * null, which refuses the connection.
     */
    @Override
    public @Nullable BrowserRoot onGetRoot(@NonNull String clientPackageName,
                                           int clientUid,
                                           @Nullable Bundle rootHints) {
        Logger.tag("AudioPlayerService").i("on get root: %s", clientPackageName);
        if ("com.elrinix.app.ehthelines".equals(clientPackageName)) {
            return new BrowserRoot("PLAYER_ROOT", null);
        } else {
            if (allowedCallers.isKnownCaller(clientPackageName, clientUid)) {
                return new BrowserRoot(ContentLibrary.Companion.getRootId(), null);
            } else {
                CommonUtils.showToast(getString(R.string.invalid_component, clientPackageName), this);
                return null;
            }
        }
    }

    /**
     * Only http and https URIs are checked against the network streaming setting; other schemes,
     * such as local files, always return true.
     */
    public boolean allowStreaming(MediaItem dataSpec) {
        final String scheme = dataSpec.localConfiguration.uri.getScheme();
        boolean allowStreaming = true;
        if ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme)) {
            allowStreaming = CommonUtils.isNetAllowStreaming(this);
        }
        Logger.d("allow cellular streaming: %b", allowStreaming);
        return allowStreaming;
    }

    /**
     * detach is required because the result is sent later. The children load on io and the result
     * is sent on the main thread.
     */
    @Override
    public void onLoadChildren(@NonNull final String parentId, @NonNull final Result<List<MediaBrowserCompat.MediaItem>> result) {
        Logger.d("on load children: %s", parentId);
        final Subscription subscription = Observable.just(0).map(integer -> loadChildren(parentId, integer)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> sendChildrenResult(result, list), error -> sendChildrenError(result, error));
        disposables.add(subscription);
        result.detach();
    }

    /**
     * If the current metadata already has this episode's id, it is reused, so artwork already
     * attached survives; its index and total are not updated then. Otherwise the metadata is built
     * with the podcast title and the duration converted from seconds to ms, for example "1800"
     * gives 1800000. An unparsable duration leaves -1.
     */
    public MediaMetadataCompat buildMediaMetadata(Episode episode, Podcast podcast, int episodeIndex, int episodeTotal) {
        if (episode == null) {
            Logger.i("get current playing metadata: episode is null!");
            return null;
        }
        String metadataId = null;
        if (currentMetadata != null) {
            metadataId = currentMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        }
        String pdcTitle = "";
        MediaMetadataCompat metadata;
        if (metadataId == null || !metadataId.equals(episode.getId())) {
            if (podcast != null) {
                pdcTitle = podcast.getTitle();
            }
            long duration = -1;
            try {
                duration = Long.parseLong(episode.getDuration()) * 1000;
            } catch (Exception e1) {
                Logger.i("parse duration error: %s", e1);
            }
            metadata = metadataFactory.build(this, episode, pdcTitle, duration, episodeIndex, episodeTotal);
            Logger.d("0 pdc title = %s", pdcTitle);
        } else {
            metadata = currentMetadata;
        }
        Logger.d("1 pdc title = %s", pdcTitle);
        return metadata;
    }

    /**
     * The timer fields are cleared because they are static and may hold values from an earlier
     * instance. loadPreferences runs before the player is built, so playerSettings and the
     * preference fields are already filled when AudioPlayerManager is constructed.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d("audio player service on create");
        sleepTimerEndTime = 0L;
        sleepTimerStartTime = 0L;
        metadataFactory = new MetadataFactory();
        initMediaSession();
        loadPreferences();
        audioPlayer = new AudioPlayerManager(this);
        playerNotification = new PlaybackProgressTracker(this, audioPlayer, this::sendPlayerProgress);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.elrinix.app.ehthelines.audioplayer.seekback");
        filter.addAction("com.elrinix.app.ehthelines.audioplayer.seekforward");
        filter.addAction("com.elrinix.app.ehthelines.audioplayer.widget.play_pause");
        filter.addAction("com.elrinix.app.ehthelines.audioplayer.close");
        // From Android 13 a receiver says whether other apps may reach it: the car status comes
        // from another app, the widget actions only from this app's own pending intents.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(carConnectionReceiver, carStatusFilter, Context.RECEIVER_EXPORTED);
            registerReceiver(playbackActionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(carConnectionReceiver, carStatusFilter);
            registerReceiver(playbackActionReceiver, filter);
        }
        widgetLogoWidth = getResources().getDimensionPixelSize(R.dimen.widget_player_logo_w);
        allowedCallers = new PackageValidator(this, R.xml.allowed_media_browser_callers);
    }

    /**
     * Only the "audio_bind" and "video_bind" extras get the PlayerBinder; every other bind,
     * including media browser clients, must go through super.onBind for browsing to work.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Logger.d("audio player service on bind");
        String bindPlayerFrom = intent.getStringExtra("bind_player_service_from");
        if ("audio_bind".equals(bindPlayerFrom) || "video_bind".equals(bindPlayerFrom)) {
            Logger.d("audio player service on bind override");
            return new PlayerBinder(audioPlayer);
        }
        Logger.d("audio player service on bind super");
        return super.onBind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.d("audio player service on unbind");
        return super.onUnbind(intent);
    }

    /**
     * Media button intents started on the service are passed to the session, which then calls
     * onMediaButtonEvent. START_NOT_STICKY keeps the system from recreating the service after it
     * is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            Logger.d("action = %s", action);
            if (action != null && action.equals("android.intent.action.MEDIA_BUTTON")) {
                Logger.i("===audioplayerservice=ACTION_MEDIA_BUTTON=%s", Intent.ACTION_MEDIA_BUTTON);
                MediaButtonReceiver.handleIntent(mediaSession, intent);
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * The listener is removed and the subscriptions are disposed before releaseResources, so
     * pending callbacks do not reach a released player or session.
     */
    @Override
    public void onDestroy() {
        Logger.d("audio player service on destroy");
        PrefUtils.getPrefs(this).unregisterOnSharedPreferenceChangeListener(preferenceListener);
        RxUtils.disposeQuietly(disposables);
        releaseResources();
        super.onDestroy();
    }

    /**
     * Clearing serviceStarted makes the next activateSession start the service again.
     */
    public void deactivateSession() {
        if (mediaSession != null && mediaSession.isActive()) {
            mediaSession.setActive(false);
        }
        serviceStarted = false;
        if (audioFocusHelper != null) {
            audioFocusHelper.stopNotification();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.d("on low memory in audio player service");
    }

    /**
     * Memory callbacks only log; the service frees nothing here.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Logger.d("on trim memory in audio player service: level = %d", level);
    }

}
