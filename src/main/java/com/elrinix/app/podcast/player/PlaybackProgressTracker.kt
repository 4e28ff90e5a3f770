/*
 * Runs a one-second RxJava interval on the main thread between start and stop. Each tick reads the
 * player, fills the shared PlaybackEvent and hands it to dispatchEvent. When the position falls on
 * a whole ten seconds, the tick emits the reused PlayPosition, which the subscriber saves through
 * PodcastDao on the io scheduler. setHasWidgetOnLauncher can change at any time whether events
 * also reach the launcher widget.
 */
package com.elrinix.app.podcast.player

import android.content.Context
import com.elrinix.app.podcast.ApplicationObserver
import com.elrinix.app.podcast.model.PlayPosition
import app.db.PodcastDao
import app.events.PlaybackEvent
import rx.schedulers.Schedulers
import logging.Logger
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription
import app.util.PrefUtils
import app.util.RxUtils

/**
 * Polls the player once a second while it is playing, pushes progress to the listener and widget,
 * and saves the play position every ten seconds.
 */
class PlaybackProgressTracker(
        private val context: Context,
        private val player: AudioPlayerManager,
        private val listener: PlaybackEventListener?
) {

    /**
     * Reused for every save, so only its episode id and play position in seconds are overwritten
     * before it is emitted.
     */
    private var position: PlayPosition
    /**
     * One instance is mutated on each tick, so the listener and the widget receive the same object
     * every time.
     */
    private val event: PlaybackEvent
    private var subscription: Subscription? = null
    private var hasWidgetOnLauncher: Boolean

    init {
        position = PlayPosition()
        event = PlaybackEvent()
        // Read from preferences once here and afterwards changed only through
        // setHasWidgetOnLauncher.
        hasWidgetOnLauncher = PrefUtils.getBooleanOrDefault(context, "has_widget_on_launcher", false)
    }

    fun dispatchEvent(event: PlaybackEvent) {
        // The listener hears events while the app is in the foreground, and also in the background
        // when a launcher widget exists.
        if (!ApplicationObserver.instance.isInBackground || hasWidgetOnLauncher) {
            listener?.onEvent(event)
        }
        if (hasWidgetOnLauncher) {
            PlayerWidgetProvider.setProgressEvent(context, event)
        }
    }

    fun setHasWidgetOnLauncher(result: Boolean) {
        this.hasWidgetOnLauncher = result
    }

    fun start() {
        // A second start while the interval is running is ignored, so only one subscription ever
        // drives the tracker.
        if (subscription != null) return
        subscription = Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .map {
                    try {
                        if (player.isPlaying()) {
                            val item = player.getCurrentItem()
                            if (item == null) {
                                return@map null
                            } else {
                                // A null episode id throws here, and the catch below logs it so
                                // the tick emits null.
                                val episodeId = item.episode.id!!
                                event.episodeId = episodeId
                                event.position = player.position
                                event.duration = player.duration
                                event.episodeDuration = player.episodeDuration
                                dispatchEvent(event)

                                // the play position is handed on for saving every ten seconds
                                val position = player.position / 1000
                                // Example: 30,400 ms gives 30 and is saved, while 31,000 ms gives
                                // 31 and is not.
                                if (position % 10 == 0L) {
                                    this.position.episode_id = episodeId
                                    this.position.play_position = position
                                    return@map this.position
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Logger.error("error: $e")
                    }
                    // Ticks while paused, without an item or off the ten-second mark emit null,
                    // which the subscriber skips.
                    return@map null
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .subscribe(
                        { position ->
                            if (position != null) {
                                // Runs on the io scheduler, away from the main thread where the
                                // player is read.
                                PodcastDao.getInstance().savePlayPosition(position.episode_id, null, position.play_position)
                            }
                        },
                        { e ->
                            Logger.error("error: %s", e)
                            // Clearing the field after a stream error lets a later start subscribe
                            // again.
                            subscription = null
                        }
                )
    }

    fun stop() {
        // The field is cleared afterwards so that start can begin a new interval.
        RxUtils.unsubscribeQuietly(subscription)
        subscription = null
    }

    /**
     * Receives each progress event that dispatchEvent lets through.
     */
    interface PlaybackEventListener {
        fun onEvent(event: PlaybackEvent)
    }
}
