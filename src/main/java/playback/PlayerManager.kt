/*
 * Keeps the app-wide link to the audio player service and republishes its media session as
 * LiveData. connect2 binds a MediaBrowserCompat. Once it connects, BrowserConnectionCallback
 * builds the MediaControllerCompat and registers PlayerCallback, which turns metadata, playback
 * state and custom session events into the LiveData fields that UI code observes. playEpisode
 * loads an episode on an IO thread. Then, on the main thread, it shows a guest dialog, opens the
 * PDF reader, resumes, or asks the session to play. Until the connection succeeds, controller is
 * empty, so transport calls and restore requests quietly do nothing.
 */
package playback

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.elrinix.app.podcast.model.Episode
import com.elrinix.app.podcast.player.AudioPlayerService
import com.elrinix.app.podcast.player.exo.MediaSessionEvent
import com.elrinix.app.podcast.player.exo.PlaybackStateUtils
import com.elrinix.app.podcast.ui.pdf.PdfReaderActivity
import app.db.PodcastDao
import app.dialog.GuestRedirectDialogs
import app.events.PlaybackEvent
import rx.schedulers.Schedulers
import logging.Logger
import rx.android.schedulers.AndroidSchedulers
import app.api.EpisodeRepository
import rx.Observable
import app.util.BundleUtils
import app.util.CommonUtils
import app.util.Navigator

object PlayerManager {

    /**
     * Created on first use, which happens inside resolveEpisode on an IO thread when the episode
     * is not in the local database.
     */
    private val helper: EpisodeRepository by lazy {
        EpisodeRepository()
    }

    /**
     * Set by connect2 and read in onConnected to get the session token.
     */
    var browser: MediaBrowserCompat? = null
        private set

    /**
     * Null until the browser connects, and null again after the session is destroyed. Every
     * transport call reaches it through safe calls, so those calls do nothing while it is null.
     */
    val controller = MutableLiveData<MediaControllerCompat>()

    val playingMetadata = MutableLiveData<MediaMetadataCompat>()

    val playbackState = MutableLiveData<PlaybackStateCompat>()

    /**
     * Fed only by the premium_episode_event session event, with the episode id taken from its
     * extras.
     */
    val premiumEpisodeId = MutableLiveData<String>()

    val playerEvent = MutableLiveData<MediaSessionEvent>()

    val progress = MutableLiveData<PlaybackEvent>()

    val volumeBoost = MutableLiveData<Boolean>()

    val smartSpeed = MutableLiveData<Boolean>()

    /**
     * Media id of the current metadata. It is an empty string while emptyMetadata is installed and
     * null after resetPlaybackData clears the metadata.
     */
    val playingMediaId = Transformations.map(playingMetadata) {
        getMediaId(it)
    }

    /**
     * True until restoreLastPlaylistOnce has run once in this process.
     */
    private var restorePending = true

    private val callback = PlayerCallback()

    /**
     * Carries only an empty media id. It is installed when playback reaches NONE, ERROR or
     * STOPPED, so playingMediaId reports an empty id rather than the last episode's.
     */
    private val emptyMetadata: MediaMetadataCompat = MediaMetadataCompat.Builder().putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "").build()

    /**
     * Writes with value rather than postValue, so it has to run on the main thread.
     */
    private fun resetPlaybackData() {
        playbackState.value = null
        playerEvent.value = null
        playingMetadata.value = null
        progress.value = null
    }

    /**
     * Runs on an IO thread, looking in the local database first and then in the remote repository
     * with the tag. It throws when the episode fails checkPlayable, and that error reaches
     * onPlayError, which shows the exception's message as a toast.
     */
    private fun resolveEpisode(id: String,
                               idTag: String?,
                               episodeIds: Array<String>?,
                               ignored: Int?): Episode? {
        // load from local
        var episode: Episode? = PodcastDao.getInstance().getEpisode(id)

        // load from remote
        if (episode == null) {
            val episodeObject = helper.fetchEpisode(id, idTag)
            episode = episodeObject?.episode
        }

        val ids = episodeIds ?: arrayOf(id)
        val lastPlay = LastPlayHistory(id, ids)

        if (!Episode.checkPlayable(episode)) {
            throw Exception("Invalid Episode")
        }
        return episode
    }

    private fun onEpisodeLoaded(context: Activity,
                                id: String,
                                idTag: String?,
                                episodeIds: Array<String>?,
                                isDownloaded: Boolean,
                                episode: Episode?) {
        if (episode == null) {
            return
        }

        // determine whether to show guest redirect dialog
        val isThreeFlag = CommonUtils.isFlagThree()
        // Premium episodes are blocked for guests only when the flag check is on. In that case the
        // dialog replaces both playback and navigation.
        if (isThreeFlag && CommonUtils.isGuestUser() && episode.isPremium) {
            Logger.d("current is guest user")
            GuestRedirectDialogs.showGuestRedirectDialog(context)
            return
        }

        // PDF episodes open in the reader instead of the player, and the episode screen is not
        // opened.
        if (CommonUtils.isPdfEpisode(episode)) {
            PdfReaderActivity.start(context, episode)
            return
        }

        val currentEpisodeId =
            controller.value?.metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
        // Example: if the session already holds episode e1 and e1 is requested, PAUSED resumes it,
        // PLAYING or BUFFERING sends nothing, and STOPPED, NONE or any other state restarts it
        // from its media id.
        if (episode.id == currentEpisodeId) {
            // the same episode
            val state = playbackState.value?.state
            when (state) {
                PlaybackStateCompat.STATE_PAUSED -> {
                    controller.value?.transportControls?.play()
                }
                PlaybackStateCompat.STATE_BUFFERING, PlaybackStateCompat.STATE_PLAYING -> {
                    // already playing
                }
                else -> {
                    playFromMediaId(id, idTag, episodeIds, isDownloaded)
                }
            }
        } else {
            playFromMediaId(id, idTag, episodeIds, isDownloaded)
        }

        // Reached by every episode that was handed to the player or was already in it.
        Navigator.openEpisode(episode, context)
    }

    private fun onPlayError(context: Activity, error: Throwable) {
        Logger.e("player manager launch playing error = $error")
        CommonUtils.showToastWithGravity(error.message, context, 0, 17)
    }

    private fun playFromMediaId(id: String,
                                idTag: String?,
                                episodeIds: Array<String>?,
                                isDownloaded: Boolean) {
        // Old state is cleared first, so observers do not act on the previous episode's data while
        // the session switches.
        resetPlaybackData()
        Logger.d("play by media id: %s, %s, %s, %b", id, idTag, episodeIds?.contentToString(), isDownloaded)
        // The request reaches the service only as the media id plus these string-keyed extras.
        val extras = Bundle().apply {
            putString("episode_id", id)
            putString("episode_id_tag", idTag)
            putStringArray("episode_ids", episodeIds)
            putBoolean("episode_is_downloaded", isDownloaded)
        }
        controller.value?.transportControls?.playFromMediaId(id, extras)
    }

    private fun getMediaId(compat: MediaMetadataCompat?): String? {
        return compat?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
    }


    /**
     * Proceeds only when nothing is active, meaning a null state or NONE, ERROR or STOPPED. For
     * example, PLAYING returns at once, while STOPPED with a connected controller clears the
     * LiveData and sends a custom action asking the service to resume its saved history.
     */
    fun restoreLastPlaylist() {
        Logger.d("restore last playlist = %d", playbackState.value?.state)

        if (playbackState.value != null
            && playbackState.value?.state != PlaybackStateCompat.STATE_NONE
            && playbackState.value?.state != PlaybackStateCompat.STATE_ERROR
            && playbackState.value?.state != PlaybackStateCompat.STATE_STOPPED) {
            return
        }

        if (controller.value != null) {
            resetPlaybackData()
            controller.value?.transportControls?.sendCustomAction("com.elrinix.app.ehthelines.audioplayer.resumelasthistory", null)
        }
    }

    /**
     * The flag is cleared even when restoreLastPlaylist did nothing, for example before the
     * controller connects, so later calls never retry.
     */
    fun restoreLastPlaylistOnce() {
        if (restorePending) {
            restoreLastPlaylist()
            restorePending = false
        }
    }

    fun sendCustomAction(cmd: String, params: Bundle?) {
        controller.value?.transportControls?.sendCustomAction(cmd, params)
    }

    /**
     * Each call builds and connects a new browser on the application context and replaces the
     * stored reference. The controller appears only once onConnected runs.
     */
    fun connect2(context: Context) {
        val component =
            ComponentName(context.packageName, AudioPlayerService::class.java.name)
        val callback =
            BrowserConnectionCallback(context)
        browser = MediaBrowserCompat(context.applicationContext, component, callback, null)
        browser?.connect()
    }

    fun play(activity: Activity, id: String, idTag: String?) {
        playEpisode(activity, id, idTag, episodeIds = null, isDownloaded = false)
    }

    fun playEpisode(context: Activity,
                    id: String,
                    idTag: String?,
                    episodeIds: Array<String>?,
                    isDownloaded: Boolean) {
        // The 0 becomes resolveEpisode's last argument. Loading runs on the IO scheduler, and both
        // outcomes are handled on the main thread, which the dialogs, activity starts and setValue
        // calls downstream require.
        Observable.just(0)
                .map { resolveEpisode(id, idTag, episodeIds, it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onEpisodeLoaded(context, id, idTag, episodeIds, isDownloaded, it) },
                        { onPlayError(context, it) })
    }

    /**
     * Bridges session callbacks into PlayerManager's LiveData. Most updates use postValue, so they
     * can arrive after the callback returns, and only the latest pending value is delivered.
     */
    class PlayerCallback internal constructor() : MediaControllerCompat.Callback() {
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            PlayerManager.playingMetadata.postValue(metadata)
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            if (state != null) {
                Logger.d("on  playback state changed: state = %s, error msg = %s",
                        PlaybackStateUtils.getStateName(state),
                        state.errorMessage)
            } else {
                Logger.d("state = null!!")
            }

            // 为防止退出之后重进时存在无效的数据干扰，将播放状态初始、异常、停止时的Metadata数据清空
            if (state?.state == PlaybackStateCompat.STATE_NONE || state?.state == PlaybackStateCompat.STATE_ERROR
                || state?.state == PlaybackStateCompat.STATE_STOPPED) {
                // Set with value, so the cleared metadata is visible at once, while the state
                // below is posted and lands later.
                PlayerManager.playingMetadata.value = emptyMetadata
            }
            PlayerManager.playbackState.postValue(state)
        }

        override fun onSessionDestroyed() {
            super.onSessionDestroyed()
            // Observers see a null controller, and transport calls become no-ops until a new
            // connection is made.
            controller.postValue(null)
            Logger.e("session has been destroyed!!!!")
        }

        override fun onSessionEvent(event: String?, extras: Bundle?) {
            // Events with their own LiveData return early. confirm_cellular_streaming and any
            // unlisted event end up in playerEvent with the raw extras.
            when (event) {
                "player_volume_boost_changed" -> {
                    // Null extras post null rather than false.
                    PlayerManager.volumeBoost.postValue(extras?.getBoolean("enable"))
                    return
                }

                "player_smart_speed_changed" -> {
                    PlayerManager.smartSpeed.postValue(extras?.getBoolean("enable"))
                    return
                }

                "confirm_cellular_streaming" -> {
                    PlayerManager.playerEvent.postValue(
                        MediaSessionEvent(
                            event,
                            extras
                        )
                    )
                    return
                }

                "player_progress_event" -> {
                    try {
                        // The class loader is set before getParcelable so that PlaybackEvent can
                        // be unparceled. Any failure is logged, and no progress is posted.
                        BundleUtils.restoreClassLoader(
                            extras,
                            PlaybackEvent::class.java.classLoader,
                            "on_session_event"
                        )
                        val progress = extras?.getParcelable<PlaybackEvent>("progress")
                        PlayerManager.progress.postValue(progress)
                    } catch (e: Exception) {
                        Logger.e("player manger progress event error = $e")
                    }
                    return
                }

                "premium_episode_event" -> {
                    Logger.d("premium episode id = " + extras?.getString("episode_id"))
                    PlayerManager.premiumEpisodeId.postValue(extras?.getString("episode_id"))
                    return
                }
            }

            PlayerManager.playerEvent.postValue(
                MediaSessionEvent(
                    event,
                    extras
                )
            )
        }

        override fun onSessionReady() {
            Logger.d("session is ready")
        }
    }

    class BrowserConnectionCallback(private val context: Context) : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            Logger.d("player service is connected")
            // Without a session token, no controller is created and every LiveData stays unfed.
            if (browser?.sessionToken != null) {
                PlayerManager.controller.value =
                    MediaControllerCompat(
                        context.applicationContext,
                        browser?.sessionToken!!
                    )
                controller.value?.registerCallback(PlayerManager.callback)
                // Metadata is seeded right away because the callback reports only later changes.
                // playbackState is not seeded and keeps its old value until the first state
                // change.
                PlayerManager.playingMetadata.value = PlayerManager.controller.value?.metadata
            }
        }

        /**
         * Neither failure nor suspension clears controller; only onSessionDestroyed does that.
         */
        override fun onConnectionFailed() {
            Logger.d("Media connection failed!")
            CommonUtils.showToast("Media connection is failed.", context)
        }

        override fun onConnectionSuspended() {
            Logger.d("Media connection suspended!")
            CommonUtils.showToast("Media connection is suspended.", context)
        }
    }
}
