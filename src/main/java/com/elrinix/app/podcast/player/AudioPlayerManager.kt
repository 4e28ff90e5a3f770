/*
 * Drives podcast playback through a local ExoPlayer or, while a Cast session is open, a
 * CastPlayer, and keeps the queue, saved positions and media session in step with the hosting
 * service. A play request goes to preparePlayingData. It builds media items and matching
 * PlayingItem records on an io thread, swaps them into the shared positions and playingItems on
 * the main thread, and then startPlayback loads them into the current player. One listener object
 * moves between the two players. Its callbacks record completions, restore positions, push
 * playback state and metadata to the service, and run the streaming and premium checks at each
 * item change. switchPlayer carries the current index and position across when a Cast session
 * appears or ends.
 */
package com.elrinix.app.podcast.player

import android.media.audiofx.LoudnessEnhancer
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.text.TextUtils
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.gms.cast.framework.CastContext
import com.elrinix.app.podcast.App
import com.elrinix.app.podcast.model.Episode
import com.elrinix.app.podcast.model.Podcast
import com.elrinix.app.podcast.player.exo.PlaybackStateUtils
import cast.MediaItemResolver
import chromecast.CastStateNames
import app.db.PodcastDao
import app.events.PlaybackEvent
import logging.Logger
import app.net.UserAgent
import playback.EpisodeResultCallback
import playback.EpisodeUtils
import playback.PlayingItem
import playback.PlayingQueue
import app.util.CommonUtils
import app.util.DeviceUtils
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.io.File
import java.util.Locale

/**
 * Implements the lookup interface that init hands to MediaItemResolver when it builds the
 * CastPlayer; findPlayingItem is that lookup.
 */
class AudioPlayerManager(private val service: AudioPlayerService) : MediaItemResolver.PlayingItemLookup  {

    override fun onStop() {

    }

    /**
     * Restores the stored position for the current episode after an item change. Stored values of
     * 0 or -1 (nothing saved) fail the > 0 test, so the player stays at its default start.
     */
    private fun seekToSavedPosition() {
        val playingId = getCurrentItem()?.episode?.id
        val position = positions[playingId] ?: 0L
        if (position > 0) {
            player.seekTo(position)
        }
    }

    private fun onCastStateChanged(state: Int) {
        Logger.d("cast state listener: " + CastStateNames.getName(state))
    }

    /**
     * Holds the queue as last loaded: the start index, the local media items and the Cast variants
     * in the same order. It starts with index -1 and empty lists until startPlayback fills it.
     */
    private var playingData: PlayingQueue = PlayingQueue(-1, ArrayList(), ArrayList())

    /**
     * Id of the last episode reported to service.onEpisodeCompleted. recordCompletion uses it to
     * report an item once even when several callbacks see the same end.
     */
    private var lastCompletedId: String? = null

    private var lastTransitionId: String? = null

    /**
     * Start positions in milliseconds, keyed by episode id and replaced as a whole after each
     * preparation; -1 marks an episode with no saved position.
     */
    private val positions = HashMap<String, Long>()

    /**
     * Podcasts loaded from the database and kept across preparations, so episodes of one podcast
     * need only one lookup.
     */
    private val podcasts = HashMap<String, Podcast>()

    /**
     * One entry per media item, in the player's playlist order, so the player's current index can
     * be used directly to find episode, podcast and metadata.
     */
    private val playingItems = mutableListOf<PlayingItem>()

    private val audioAttributes = AudioAttributes.Builder()
        .setContentType(C.CONTENT_TYPE_SPEECH)
        .setUsage(C.USAGE_MEDIA).build()

    /**
     * Builds the ExoPlayer on first use. Reads go through the disk cache when createCache succeeds
     * and straight to HTTP otherwise; any earlier cache is released first. HTTP requests carry the
     * app user agent and may follow redirects between http and https.
     */
    private val exoPlayerLazy = lazy {
        Logger.d("init exo player 0")
        val context = service.applicationContext
        val upstreamFactory = DefaultHttpDataSource.Factory()
            .setUserAgent(UserAgent.buildUserAgent())
            .setAllowCrossProtocolRedirects(true)
        cache?.release()
        cache = createCache()
        val dataSourceFactory: DefaultDataSource.Factory
        val cacheFactory = if (cache != null) {
            val cacheDataSourceFactory = CacheDataSource.Factory()
            cacheDataSourceFactory.setCache(cache!!)
            cacheDataSourceFactory.setUpstreamDataSourceFactory(upstreamFactory)
            dataSourceFactory = DefaultDataSource.Factory(context, cacheDataSourceFactory)
            dataSourceFactory
        } else {
            dataSourceFactory = DefaultDataSource.Factory(context, upstreamFactory)
            dataSourceFactory
        }

        val mediaSourceFactory = DefaultMediaSourceFactory(cacheFactory)
        // Network wake mode keeps the device and Wi-Fi awake while streaming. The player pauses
        // when audio becomes noisy, such as when headphones are unplugged, and the true flag makes
        // it handle audio focus itself.
        val player = ExoPlayer.Builder(context, mediaSourceFactory)
            .setWakeMode(C.WAKE_MODE_NETWORK)
            .setHandleAudioBecomingNoisy(true)
            .setAudioAttributes(audioAttributes, true)
            .build()

        player.addListener(playerListener)
        // Pausing at the end of each item means auto-advance stays off until applySettings calls
        // setAutoPlayNext.
        player.pauseAtEndOfMediaItems = true

        return@lazy player
    }

    /**
     * Created and released by the ExoPlayer lazy block, and released again by release2 at
     * shutdown.
     */
    private var cache: SimpleCache? = null

    private var castContext: CastContext? = null

    private var castPlayer: CastPlayer? = null

    private var loudnessEnhancer: LoudnessEnhancer? = null

    /**
     * Shared by both players; switchPlayer moves it from the old player to the new one. It is
     * declared before player, so it is already set when player's initializer runs the lazy block
     * that registers it.
     */
    private val playerListener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            Logger.d(
                "player-listener-onIsPlayingChanged: playing is %b, play when ready = %b, state = %s, reason = %s",
                isPlaying, player.playWhenReady, PlaybackStateUtils.getPlayerStateLabel(player.playbackState),
                PlaybackStateUtils.getAudioFocusName(player.playbackSuppressionReason)
            )
            refreshPlaybackState()
            onPlayingChanged(isPlaying)
            // Stats for the current episode are saved each time playback stops.
            if (!isPlaying) {
                service.savePlayingStats(getCurrentEpisode())
            }
        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            Logger.d(
                "player-listener-onMediaItemTransition: %s, %s, %s, playlist size = %d",
                mediaItem?.mediaId,
                PlaybackStateUtils.getMediaItemTransitionReason(reason),
                PlaybackStateUtils.getPlayerStateLabel(player.playbackState), player.mediaItemCount
            )

            if (mediaItem == null) {
                return
            }

            // An automatic transition means the player moved on by itself after the previous item
            // ended. That item is recorded as complete and its saved position is set to 0, so
            // replaying it starts from the beginning. The new item is moved to its own saved
            // position.
            if (Player.MEDIA_ITEM_TRANSITION_REASON_AUTO == reason) {
                seekToSavedPosition()
                val prevIndex = player.previousMediaItemIndex
                var prevItem: PlayingItem? = null
                if (prevIndex >= 0) {
                    prevItem = playingItems[player.previousMediaItemIndex]
                    Logger.d("process one item completion: %d, item = %s", prevIndex, prevItem)
                    recordCompletion(prevItem)
                    positions[prevItem.episode.id] = 0L
                    service.savePlayingStats(prevItem.episode)
                    playingData.playingIndex = player.currentMediaItemIndex
                }
                service.resetPlayingStats(getCurrentEpisode())
            }

            if (Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED == reason) {
                Logger.d("AudioPlayerService.sleepSelectedValue = %d", AudioPlayerService.sleepTimerStartTime)
                // When the sleep timer start value is -1, both timer values are reset to 0 once
                // the playlist changes. The same reset happens in onPlayWhenReadyChanged at the
                // end of an item.
                if (-1L == AudioPlayerService.sleepTimerStartTime) {
                    AudioPlayerService.sleepTimerEndTime = 0
                    AudioPlayerService.sleepTimerStartTime = 0
                }
            }

            lastTransitionId = null

            val playingItem = getCurrentItem()
            if (playingItem != null) {
                refreshMetadataDuration()
                applySettings()
                refreshPlaybackState()
                service.savePlayHistory(playingItem)

                // Streaming permission is checked first, and only for local playback; the premium
                // check comes second. Either failure pauses playback, tells the session through an
                // event and returns without further checks.
                if (!isCasting() && !service.allowStreaming(mediaItem)) {
                    Logger.d("player-listener-playing item changed: allow cellular streaming: %b", false)
                    player.pause()
                    service.sendSessionEvent("confirm_cellular_streaming", null)
                    return
                }

                if (!service.shouldPlayEpisode(playingItem.podcast, playingItem.episode)) {
                    Logger.d("player-listener-playing item changed: check premium = %b", false)
                    player.pause()
                    val b = Bundle()
                    b.putString("episode_id", playingItem.episode.id)
                    service.sendSessionEvent("premium_episode_event", b)
                    return
                }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            Logger.error("player-listener-onPlayerError: %s, code = %s, cause = %s", error, PlaybackStateUtils.describeError(error), error.cause)
            // Failures while building the log text are caught and logged so they do not escape the
            // player callback.
            try {
                val item = getCurrentItem()?.metadata
                if (item != null) {
                    val str = String.format(
                        Locale.US, "", error.errorCode,
                        PlaybackStateUtils.describeError(error), item.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID),
                        item.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)
                    )
                    Logger.error("firebase event: %s", str)
                }
            } catch (e: Exception) {
                Logger.error("error: %s", e)
            }

        }

        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            Logger.d(
                "player-listener-onTimelineChanged: %s, cur index = %d, total = %d, isCasting = %b",
                PlaybackStateUtils.getTimelineChangeName(reason), player.currentMediaItemIndex, player.mediaItemCount, isCasting()
            )

            // While casting, each timeline change that leaves a current item refreshes the
            // metadata, the saved position, the play history and the queue index.
            if (isCasting() && player.currentMediaItemIndex >= 0 && player.mediaItemCount > 0) {
                refreshMetadataDuration()
                seekToSavedPosition()
                service.savePlayHistory(getCurrentItem())
                playingData.playingIndex = player.currentMediaItemIndex
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            Logger.d(
                "player-listener-onPlaybackStateChanged: state = %s, error = %s",
                PlaybackStateUtils.getPlayerStateName(playbackState),
                PlaybackStateUtils.describeError(player.playerError)
            )

            refreshPlaybackState()

            // Reaching READY ends a player switch.
            if (Player.STATE_READY == playbackState) {
                switching = false
            }
            // During a switch, the first STATE_ENDED that arrives before the new player is ready
            // is ignored, so a switch does not close the session. Otherwise completion is recorded
            // only when no error ended playback, and then onPlayerEnded tears down the session.
            if (Player.STATE_ENDED == playbackState) {
                if (switching) {
                    Logger.d("player-listener-playback state changed: STATE_ENDED, but is switching")
                    switching = false
                    return
                }

                if (player.playerError == null) {
                    recordCompletion(getCurrentItem())
                }

                onPlayerEnded()
            }
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            Logger.d(
                "player-listener-onPlayWhenReadyChanged: playWhenReady = %b, reason = %s, state = %s",
                playWhenReady, PlaybackStateUtils.getDiscontinuityReasonName(reason), PlaybackStateUtils.getPlayerStateLabel(player.playbackState)
            )

            // With pauseAtEndOfMediaItems on, the player clears playWhenReady with this reason at
            // the end of an item instead of moving on, so the completion is recorded here.
            if (Player.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM == reason) {
                Logger.d("player-listener-PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM")
                Logger.d(
                    "on player when ready value = %d, select = %d",
                    AudioPlayerService.sleepTimerEndTime, AudioPlayerService.sleepTimerStartTime
                )
                if (-1L == AudioPlayerService.sleepTimerStartTime) {
                    AudioPlayerService.sleepTimerEndTime = 0
                    AudioPlayerService.sleepTimerStartTime = 0
                }
                recordCompletion(getCurrentItem())
            }

            refreshPlaybackState()
            // Counts as playing only when play is requested and the player is ready or buffering.
            // An ended or idle player with playWhenReady still true is reported as not playing.
            onPlayingChanged(playWhenReady && (player.playbackState == Player.STATE_READY || player.playbackState == Player.STATE_BUFFERING))
        }

        override fun onPositionDiscontinuity(reason: Int) {
            Logger.d(
                "player-listener-on position discontinuity: reason = %s, pos = %d",
                PlaybackStateUtils.getSeekReasonName(reason),
                player.currentPosition
            )

            refreshPlaybackState()
            val item = getCurrentItem()
            if (item != null) {
                // User seeks are saved in whole seconds: a position of 125400 ms is stored as 125.
                if (Player.DISCONTINUITY_REASON_SEEK == reason) {
                    Logger.d("audio player exo seek save position = %s", player.currentPosition)
                    EpisodeUtils.savePlayPosition(item.episode.id, (player.currentPosition / 1000L).toInt())
                }

                // Every discontinuity, seek or not, sends the current position and both durations
                // to the notification.
                val playbackEvent = PlaybackEvent()
                playbackEvent.episodeId = item.episode.id
                playbackEvent.duration = player.duration
                playbackEvent.episodeDuration = getEpisodeDuration()
                playbackEvent.position = player.currentPosition
                service.playerNotification.dispatchEvent(playbackEvent)
            }
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
            Logger.d("player-listener-onPlaybackParametersChanged: %s", playbackParameters)
            refreshPlaybackState()
        }
    }

    /**
     * Forces the lazy ExoPlayer to be built during construction. This line must stay after cache
     * and playerListener. Initializers run top to bottom, so an earlier placement would register a
     * listener that is not yet set, and cache's null initializer would then discard the cache that
     * was just created.
     */
    private var player: Player = getExoPlayer()

    /**
     * Set while switchPlayer moves playback between players. Cleared when the target reaches READY
     * or when the first STATE_ENDED is swallowed.
     */
    private var switching: Boolean = false

    /**
     * The pending preparation. A new preparation cancels it, so an older result cannot replace a
     * newer queue.
     */
    private var prepareSubscription: Subscription? = null

    /**
     * True refreshes the notification, restarts stats for the current episode and activates the
     * session; false only clears the notification.
     */
    private fun onPlayingChanged(playWhenReady: Boolean) {
        Logger.d("become playing : is playing = %b", playWhenReady)
        if (playWhenReady) {
            service.refreshNotification()
            service.resetPlayingStats(getCurrentEpisode())
            service.activateSession()
        } else {
            service.clearPlayerNotification()
        }
    }

    /**
     * Ended and idle players have nothing loaded, so pause, resume and toggle do nothing in those
     * states.
     */
    private fun isActive(): Boolean {
        return this.player.playbackState != Player.STATE_ENDED && this.player.playbackState != Player.STATE_IDLE
    }

    private fun getExoPlayer(): ExoPlayer {
        return exoPlayerLazy.value
    }

    /**
     * Returns null when the list is empty or the index is past its end.
     */
    private fun getItemAt(index: Int): PlayingItem? {
        return if (playingItems.size > 0 && playingItems.size > index) playingItems[index] else null
    }

    /**
     * A least-recently-used cache capped at 100 MiB (100 × 1024 × 1024 bytes), stored in the app
     * cache directory under exo_cache. Any failure to open it is logged and returns null, and the
     * player then reads without a cache.
     */
    private fun createCache(): SimpleCache? {
        return try {
            val context = service.applicationContext
            val evictor = LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024)
            val file = File(context.cacheDir, "exo_cache")
            val cache = SimpleCache(file, evictor, StandaloneDatabaseProvider(context))
            cache
        } catch (e: Exception) {
            Logger.error("error: $e")
            null
        }
    }

    /**
     * Compares each episode id with the media id and returns the first match, or null.
     */
    override fun findPlayingItem(item: MediaItem): PlayingItem? {
        for (playing in playingItems) {
            if (playing.episode.id == item.mediaId) {
                return playing
            }
        }
        return null
    }

    /**
     * Reads the current settings from the service and applies speed, smart speed and auto-play;
     * voice boost is applied only while a loudness enhancer exists.
     */
    private fun applySettings() {
        val playerConfiguration = service.applyPlayerSettings()
        setPlaybackSpeed(playerConfiguration.speed)
        if (loudnessEnhancer != null) {
            setVoiceBoost(playerConfiguration.volumeBoost)
        }
        setSmartSpeed(playerConfiguration.smartSpeed)
        setAutoPlayNext(playerConfiguration.autoPlayNext)
    }

    /**
     * Whether playback is casting depends only on the type of the current player, which
     * switchPlayer changes.
     */
    private fun isCasting(): Boolean {
        return player is CastPlayer
    }

    /**
     * Needs positions and playingItems from the same preparation. preparePlayingData ensures this
     * by swapping both in before it calls back. An empty queue is ignored.
     */
    private fun startPlayback(data: PlayingQueue, playWhenReady: Boolean) {
        if (data.items.isEmpty()) return
        playingData.playingIndex = data.playingIndex
        playingData.items = data.items
        playingData.castItems = data.castItems

        // The start position comes from the saved map; a missing entry or -1 (nothing saved)
        // becomes 0.
        var playPos = positions[data.items[playingData.playingIndex].mediaId] ?: 0L
        if (playPos < 0) {
            playPos = 0
        }

        // Loads the queue into the current player, using the Cast URLs when casting, then prepares
        // it with the requested play state.
        val items = if (isCasting()) playingData.castItems else data.items
        player.setMediaItems(items, playingData.playingIndex, playPos)
        player.playWhenReady = playWhenReady
        player.prepare()

        // Streaming permission for the first item is checked after prepare, so a disallowed item
        // is loaded but left paused.
        if (!service.allowStreaming(data.items[playingData.playingIndex])) {
            player.pause()
        }

        Logger.d("launch player " + (if (player is ExoPlayer) "" else "CAST") + ": data.size = %d, playing index = %d", data.items.size, data.playingIndex)

        // Clearing the last completed id lets an episode completed in an earlier queue be reported
        // again.
        lastCompletedId = null

        service.updateQueue(playingItems)
    }

    /**
     * Database reads run on an io thread into fresh collections. The lists the player reads are
     * replaced on the main thread only after the whole queue is built.
     */
    private fun preparePlayingData(id: String, ids: Array<String>?, listener: EpisodeResultCallback) {
        Logger.d("prepareDataForPlaying: %s, ids = %s", id, ids?.toList()?.toString())
        prepareSubscription?.unsubscribe()

        // filled on the io thread, and handed to the player's lists on the main thread
        val newPositions = HashMap<String, Long>()
        val newItems = mutableListOf<PlayingItem>()
        prepareSubscription = Observable.just(0).map { buildPlayingData(ids, id, newPositions, newItems) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                positions.clear()
                positions.putAll(newPositions)
                playingItems.clear()
                playingItems.addAll(newItems)
                notifyPrepared(listener, it)}, {notifyPrepareError(listener, it)})
    }

    private fun buildPlayingData(
        ids: Array<String>?,
        id: String,
        positions: HashMap<String, Long>,
        playingItems: MutableList<PlayingItem>
    ): PlayingQueue {
        // The index starts at 0, so when the requested id is skipped or absent, playback starts at
        // the first accepted episode.
        val data = PlayingQueue(0, ArrayList(), ArrayList())

        // number of episodes accepted into the queue so far
        var itemCount = 0

        val filterOutPremium = CommonUtils.isFlagOne()

        if (ids != null) {
            ids.forEach {
                val episode = PodcastDao.getInstance().getEpisode(it)

                // PDF episodes and episodes rejected by Episode.checkPlayable are left out, so the
                // queue can be shorter than ids.
                if (CommonUtils.isPdfEpisode(episode)) {
                    return@forEach
                }

                // Premium episodes are dropped only when both CommonUtils.isFlagTwo and
                // CommonUtils.isFlagOne return true.
                if (CommonUtils.isFlagTwo() && filterOutPremium && episode.isPremium) {
                    // skip premium
                    return@forEach
                }

                if (!Episode.checkPlayable(episode)) {
                    return@forEach
                }

                // playingIndex counts only accepted episodes, not positions in ids. With ids a, b,
                // c, where a is skipped and c is requested, the index is 1.
                if (episode.id == id) {
                    data.playingIndex = itemCount
                }
                // itemCount goes up before the PlayingItem is built, so PlayingItem indices start
                // at 1. skipToItem matches against these values.
                itemCount++

                val savedPos = PodcastDao.getInstance().getPlayPosition(episode.id)

                // Podcasts already in the cache are reused; ones loaded from the database are
                // added to it.
                var podcast = podcasts.get(episode.podcast_id)
                if (podcast == null) {
                    podcast = PodcastDao.getInstance().getPodcast(episode.podcast_id)
                }
                if (podcast != null) {
                    podcasts.put(episode.podcast_id, podcast)
                }

                val url = EpisodeUtils.getEpisodePath(episode, service)

                var mimeType = "video/*"
                if (EpisodeUtils.isHls(url)) {
                    mimeType = MimeTypes.APPLICATION_M3U8
                } else if (CommonUtils.isAudioEpisode(episode)) {
                    mimeType = "audio/*"
                }

                val mediaItem = MediaItem.Builder()
                    .setMediaId(episode.id)
                    .setMediaMetadata(MediaMetadata.Builder().setTitle(episode.title).build())
                    .setMimeType(mimeType)
                    .setUri(url)

                // A subtitle track is attached only when the episode has a subtitle URL and its
                // mime type is known. The track is marked as the default selection.
                if (!TextUtils.isEmpty(episode.subtitleUrl)) {
                    val subtitlePath = EpisodeUtils.getSubtitleCastUrl(episode)
                    Logger.d("init media item subtitle url = $subtitlePath")
                    val subMimeType = EpisodeUtils.getSubtitleMimeType(episode.subtitleUrl)
                    if (!TextUtils.isEmpty(subMimeType)) {
                        val uri = Uri.parse(subtitlePath)
                        val subtitle = MediaItem.SubtitleConfiguration.Builder(uri)
                            .setMimeType(subMimeType)
                            .setLanguage("")
                            .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                            .build()
                        mediaItem.setSubtitleConfigurations(listOf(subtitle))
                    }
                }

                Logger.d("init metadata: play position = ${(savedPos * 1000)}, mimeType = $mimeType")
                // Saved positions are multiplied by 1000 to match player milliseconds; a saved
                // value of 0 or less is stored as -1.
                val position = if (savedPos > 0) savedPos * 1000 else -1L
                positions[episode.id] = position

                // Metadata gets the 1-based item number and ids.size, which still counts skipped
                // ids. Five ids with one PDF give numbers 1 to 4 of 5.
                val metadata = service.buildMediaMetadata(episode, podcast, itemCount, ids.size)
                playingItems.add(PlayingItem(episode, podcast, metadata, itemCount))
                // The local and Cast lists are appended in the same step as playingItems, keeping
                // all three in one order. The Cast copy differs only in its URI.
                data.items.add(mediaItem.build())
                data.castItems.add(mediaItem.build().buildUpon().setUri(EpisodeUtils.getCastUrl(episode)).build())
            }
        }

        return data
    }

    /**
     * A null result is dropped without calling the listener.
     */
    private fun notifyPrepared(listener: EpisodeResultCallback, data: PlayingQueue?) {
        if (data != null) {
            Logger.d("playing data is prepared: items size = %d, mPlayingItemList size = %d", data.items.size, playingItems.size)
            listener.onResult(data)
        }
    }

    private fun notifyPrepareError(listener: EpisodeResultCallback, e: Throwable) {
        Logger.tag("").d("error: $e")
        listener.onError(e)
    }

    /**
     * Moves playback to target. When target is already current, only the listener is re-added.
     * Otherwise the current index and position are captured if the old player is neither ended nor
     * idle, and they are stored in positions. The old player is detached before stop so its final
     * events do not reach the listener.
     */
    private fun switchPlayer(target: Player, playWhenReady: Boolean) {
        val playerName = if (target is ExoPlayer) "EXO PLAYER" else "CAST PLAYER"
        var index = -1
        var position = C.TIME_UNSET
        if (player == target) {
            Logger.d("switch to player: $playerName, NO NEED")
            player.addListener(playerListener)
        } else {
            switching = true
            // An ended or idle player leaves index at -1 and position at C.TIME_UNSET. The target
            // then starts at the previous queue index, from its default position.
            if (player.playbackState != Player.STATE_ENDED && player.playbackState != Player.STATE_IDLE) {
                index = player.currentMediaItemIndex
                position = player.currentPosition
                playingData.playingIndex = index
            }
            playingItems.getOrNull(index)?.let { positions[it.episode.id] = position }
            player.removeListener(playerListener)
            player.stop()
            player.clearMediaItems()
            player = target
            target.addListener(playerListener)
            Logger.d("switch to player: $playerName, index = $index, pos = $position")
            // A CastPlayer gets the Cast list and any other player gets the local list; both
            // follow the order of playingItems.
            target.setMediaItems(
                if (target is CastPlayer) playingData.castItems else playingData.items,
                playingData.playingIndex, position
            )
            target.playWhenReady = playWhenReady
            target.prepare()
        }
    }

    /**
     * Sends the player's state, position, speed, buffered position and error, plus the current
     * item's metadata, to the service as one playback state.
     */
    private fun pushPlaybackState() {
        Logger.d("update playback state %s", PlaybackStateUtils.getPlayerStateLabel(player.playbackState))
        val playingItem = getCurrentItem()
        val builder = PlaybackStateUtils.buildPlaybackState(
            player.playbackState, player.playWhenReady, player.currentPosition, player.playbackParameters.speed,
            player.bufferedPosition, playingItem?.metadata, player.playerError
        )

        service.updatePlaybackState(builder)
    }

    /**
     * Prefers the player's duration when it is positive, then the stored metadata duration. It
     * falls back to the episode's own duration when that is 0 or less: a player duration of
     * C.TIME_UNSET with a stored 0 gives the episode duration.
     */
    private fun updateMetadataDuration() {
        val metadata = getCurrentItem()?.metadata
        if (metadata != null) {
            Logger.d("player-listener-playing item changed: title = %s, position = %d, duration = %d",
                metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE), player.currentPosition, player.duration)

            var duration = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
            if (duration != player.duration && player.duration > 0) {
                duration = player.duration
            }

            if (duration <= 0) {
                duration = getEpisodeDuration()
            }

            val updated = MediaMetadataCompat.Builder(metadata).putLong(
                MediaMetadataCompat.METADATA_KEY_DURATION,
                duration
            ).build()

            service.updateMediaMetadata(updated)

        }
    }

    private fun refreshMetadataDuration() {
        updateMetadataDuration()
    }

    private fun refreshPlaybackState() {
        pushPlaybackState()
    }

    /**
     * Ends the session: stops and empties the player, announces playlist completion, releases the
     * loudness enhancer, deactivates the session, clears the notification and cancels the sleep
     * timer. The player object itself is kept for later queues.
     */
    override fun onPlayerEnded() {
        Logger.d("audio player closed")

        player.stop()
        player.clearMediaItems()

        service.sendSessionEvent("playlist_completed", null)

        loudnessEnhancer?.enabled = false
        loudnessEnhancer?.release()
        loudnessEnhancer = null

        service.deactivateSession()
        service.clearPlayerNotification()
        service.cancelSleepTimerSubscription()
    }

    /**
     * Silence skipping exists only on ExoPlayer, so while casting nothing changes and no event is
     * sent.
     */
    override fun setSmartSpeed(enable: Boolean) {
        Logger.d("enable smart speed = %b", enable)
        if (player is ExoPlayer) {
            (player as ExoPlayer).skipSilenceEnabled = enable
            val b = Bundle()
            b.putBoolean("enable", enable)
            service.sendSessionEvent("player_smart_speed_changed", b)
        }
    }

    /**
     * Does nothing while no loudness enhancer exists. Errors from the effect are logged and leave
     * the event unsent.
     */
    override fun setVoiceBoost(enable: Boolean) {
        Logger.d("enable voice boost = %b", enable)
        if (loudnessEnhancer != null) {
            try {
                loudnessEnhancer?.enabled = enable
                val b = Bundle()
                b.putBoolean("enable", enable)
                service.sendSessionEvent("player_volume_boost_changed", b)
            } catch (e: Exception) {
                Logger.error("error: %s", e)
            }
        }
    }

    fun getCurrentPlayer(): Player? {
        return this.player
    }

    override fun getDuration(): Long {
        return this.player.duration
    }

    /**
     * Multiplies the episode duration by 1000 to match player milliseconds, so 90 becomes 90000.
     * Returns 0 if no episode is current or the conversion throws.
     */
    override fun getEpisodeDuration(): Long {
        var duration = 0L

        val episode = getCurrentEpisode()
        if (episode != null) {
            try {
                duration = episode.duration.toInt() * 1000L
            } catch (e: Exception) {
                Logger.error("error: $e")
            }
        }

        return duration
    }

    override fun getCurrentEpisode(): Episode? {
        return getCurrentItem()?.episode
    }

    /**
     * Relies on playingItems matching the player's playlist order, which buildPlayingData keeps.
     */
    fun getCurrentItem(): PlayingItem? {
        return getItemAt(player.currentMediaItemIndex)
    }

    override fun getCurrentPodcast(): Podcast? {
        return getCurrentItem()?.podcast
    }

    override fun getPosition(): Long {
        return player.currentPosition
    }

    /**
     * Reports the play request, not actual sound output, so it is true while buffering.
     */
    fun isPlaying(): Boolean {
        return this.player.playWhenReady
    }

    fun isLoading(): Boolean {
        return this.player.isLoading
    }

    /**
     * Ignores null and repeats of the last reported id. AUTO transitions, the end-of-item pause
     * and STATE_ENDED can all report the same item.
     */
    fun recordCompletion(item: PlayingItem?) {
        if (item == null) {
            return
        }
        Logger.d("on player completed item id = " + item.episode.id + ", last id = " + this.lastCompletedId)
        if (this.lastCompletedId != item.episode.id) {
            this.service.onEpisodeCompleted(item)
            this.lastCompletedId = item.episode.id
        }
    }

    override fun pausePlayback() {
        if (isActive()) {
            this.player.pause()
        }
    }

    /**
     * Releases both players, the cache and the loudness enhancer. A released ExoPlayer cannot be
     * reused, so no playback call may follow.
     */
    fun release2() {
        Logger.d("audio player released")

        castPlayer?.stop()
        castPlayer?.removeListener(playerListener)
        castPlayer?.release()

        getExoPlayer().stop()
        getExoPlayer().removeListener(playerListener)
        getExoPlayer().release()

        cache?.release()

        loudnessEnhancer?.enabled = false
        loudnessEnhancer?.release()
        loudnessEnhancer = null
    }

    override fun resumePlayback() {
        if (isActive()) {
            this.player.play()
        }
    }

    /**
     * Loads the queue without starting playback; a null ids plays id alone. Preparation is
     * asynchronous, so true is returned before the queue is loaded.
     */
    fun playPlaylistNoAutoPlay(id: String, ids: Array<String>?): Boolean {
        preparePlayingData(id, ids ?: arrayOf(id), object : EpisodeResultCallback {
            override fun onResult(data: PlayingQueue) {
                startPlayback(data, false)
            }

            override fun onError(e: Throwable) {
            }
        })

        return true
    }

    /**
     * Seeks backwards, clamped at 0, only when the item is seekable and its duration is known
     * (greater than 0).
     */
    override fun rewind(seconds: Int): Boolean {
        if (!this.player.isCurrentMediaItemSeekable) {
            Logger.error("not able to seek in current playback")
            return false
        } else {
            val duration = this.player.duration
            if (duration > 0) {
                var pos = this.player.currentPosition - (seconds ).toLong()
                pos = if (pos >= 0) pos else 0
                this.player.seekTo(pos)
            }

            return false
        }
    }

    /**
     * Seeks forwards, clamped at the item's duration, only when the item is seekable and its
     * duration is positive.
     */
    override fun fastForward(seconds: Int): Boolean {
        if (!this.player.isCurrentMediaItemSeekable) {
            Logger.error("not able to seek in current playback")
            return false
        } else {
            if (this.player.duration > 0) {
                var pos = this.player.currentPosition + (seconds ).toLong()
                if (pos > this.player.duration) {
                    pos = this.player.duration
                }

                this.player.seekTo(pos)
            }

            return false
        }
    }

    override fun seekTo(pos: Long): Boolean {
        Logger.d("seek to = %d", pos)
        return if (!this.player.isCurrentMediaItemSeekable) {
            Logger.error("not able to seek in current playback")
            false
        } else {
            if (this.player.isCurrentMediaItemSeekable) {
                this.player.seekTo(pos)
            }

            false
        }
    }

    /**
     * Maps the setting as follows: -1 and 0 turn auto-advance off, 1 turns it on, 2 turns it on
     * only when service.playlistDownloaded is true, and any other value turns it on. It is applied
     * by inverting pauseAtEndOfMediaItems, and only on ExoPlayer.
     */
    fun setAutoPlayNext(value: Int) {
        var enable = true

        when (value) {
            -1 -> enable = false

            0 -> enable = false

            1 -> enable = true

            2 -> enable = service.playlistDownloaded

            else -> enable = true
        }

        if (player is ExoPlayer) {
            (player as ExoPlayer).pauseAtEndOfMediaItems = !enable
        }

        Logger.d("set auto play next: " + enable + ", " + value)
    }

    override fun setPlaybackSpeed(speed: Float) {
        player.playbackParameters = PlaybackParameters(speed)
    }

    fun skipToNext() {
        player.seekToNextMediaItem()
    }

    fun skipToPrevious() {
        player.seekToPreviousMediaItem()
    }

    fun getPlaybackSpeed(): Float {
        return player.playbackParameters.speed
    }

    fun stop() {
        onPlayerEnded()
    }

    /**
     * id is a PlayingItem index (the 1-based count from buildPlayingData), not an episode id. The
     * match's list position and its saved position are used for the seek, and play is requested if
     * it is not already.
     */
    fun skipToItem(id: Long) {
        Logger.d("skip to play item: " + id)
        for ((index, item) in playingItems.withIndex()) {
            if (item.index.toLong() == id) {
                val pos = positions[item.episode.id] ?: 0L
                player.seekTo(index, pos)

                if (!isPlaying()) {
                    player.playWhenReady = true
                }
                break
            }
        }
    }

    /**
     * Flips the play request only while something is loaded.
     */
    override fun togglePlayPause() {
        Logger.d("PB-EXO, play pause")
        if (isActive()) {
            this.player.playWhenReady = !this.player.playWhenReady
        }
    }

    override fun onStart() {

    }

    /**
     * Same as playPlaylistNoAutoPlay, except that playback starts once the queue is loaded.
     */
    override fun playPlaylist(id: String, ids: Array<String>?): Boolean {
        preparePlayingData(id, ids ?: arrayOf(id), object : EpisodeResultCallback {
            override fun onResult(data: PlayingQueue) {
                startPlayback(data, true)
            }

            override fun onError(e: Throwable) {
            }
        })

        return true
    }

    companion object {

    }

    /**
     * Cast support is set up only when Google Play services are available and the shared
     * CastContext can be obtained. Otherwise castPlayer stays null and playback remains local.
     */
    init {

        if (DeviceUtils.isGooglePlayServicesAvailable(App.appContext)) {
            try {
                castContext = CastContext.getSharedInstance(service)
                castContext?.addCastStateListener {
                    onCastStateChanged(it)
                }
            } catch (e: Exception) {
                Logger.error("cast player support gps, but still error = $e")
            }

            if (castContext != null) {
                val cast = CastPlayer(castContext!!, MediaItemResolver(this))
                // Cast session changes switch players and keep the current play request.
                cast.setSessionAvailabilityListener(object: SessionAvailabilityListener {
                    override fun onCastSessionUnavailable() {
                        Logger.d("on cast session unavailable!!!")
                        switchPlayer(getExoPlayer(), player.playWhenReady)
                    }

                    override fun onCastSessionAvailable() {
                        Logger.d("on cast session available")
                        switchPlayer(cast, player.playWhenReady)
                    }
                })
                castPlayer = cast
            }
        }

        // Assigns the same ExoPlayer instance that the lazy block already created.
        player = getExoPlayer()
    }
}
