/*
 * Shows full-screen video for the episode that the shared player session is playing, and lets the
 * user share, like, download, cast and change the speed of it. onCreate binds AudioPlayerService,
 * wires the player view's buttons and observes PlayerViewModel and PlayerManager LiveData; once
 * the service connects, its current player (local, or a CastPlayer while casting) is set on the
 * StyledPlayerView. Session metadata changes call viewModel.loadEpisode, and each loaded episode
 * refreshes the title and the cast, download, like and share views, or finishes the activity when
 * the episode is not video. Play, stop and speed commands go through the MediaControllerCompat
 * transport controls held by PlayerManager, not straight to the player. EventBus delivers subtitle
 * cues and played-episode events on the main thread between registration in onCreate and
 * unregistration in onDestroy.
 */
package com.elrinix.app.podcast.ui.player

import android.app.Activity
import android.app.ActivityOptions
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.transition.Slide
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.api.EpisodeRepository
import app.api.MyPodcastIdStore
import app.ui.BaseActivity
import cast.CastButtonHelper
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.lidroid.xutils.http.HttpHandler
import com.elrinix.app.ehthelines.R
import com.elrinix.app.podcast.download.DownloaderService
import com.elrinix.app.podcast.model.Episode
import com.elrinix.app.podcast.model.Podcast
import com.elrinix.app.podcast.model.json.CommonBean
import com.elrinix.app.podcast.player.AudioPlayerService
import com.elrinix.app.podcast.player.exo.PlaybackStateUtils
import app.databinding.SpeedDialogBinding
import app.databinding.VideoPlayerBinding
import app.dialog2.EpisodeMenu
import app.events.CueEvent
import app.events.EpisodeEvent
import app.events.NullableEpisodeEvent
import com.bumptech.glide.Glide
import logging.Logger
import app.net.RequestCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import playback.PlayerManager
import app.player.PlayerViewModel
import app.player.SpeedSelector
import transformation.BlurFilter
import app.util.CommonUtils
import app.util.DeviceUtils
import app.util.ShareIntents
import app.util.SubtitleStyler

class VPlayerActivityV2 : BaseActivity() {
    /**
     * Popup holding the speed selector; a new one is built and assigned on each showSpeedPopup
     * call.
     */
    private var speedPopup: PopupWindow? = null
    private lateinit var viewModel: PlayerViewModel
    private lateinit var binding: VideoPlayerBinding
    private var serviceConnection: ServiceConnection? = null
    /**
     * Set in onServiceConnected and null until then, so getCurrentPlayer and isCasting see no
     * player before the service connects.
     */
    private var playerBinder: AudioPlayerService.PlayerBinder? = null
    private var currentEpisode: Episode? = null
    private var currentPodcast: Podcast? = null
    private var mediaController: MediaControllerCompat? = null
    /**
     * Last speed read from a playback state or from the controller; it seeds the selection when
     * the speed popup opens.
     */
    private var playbackSpeed = 1.0f
    /**
     * Starts true and is only ever set to false, by a tap on the player view while not casting or
     * by an episode arriving in the paused state; once it is false, taps no longer force the
     * overlays visible here.
     */
    private var controlsHidden = true

    /**
     * While this is null, refreshByPlaybackState toasts every error message it receives.
     */
    private var anchorView: View? = null
    /**
     * The player view's exo_artwork image, shown with a blurred episode logo while casting and
     * hidden otherwise.
     */
    private var artworkView: ImageView? = null
    /**
     * Resize mode the player view had when setupPlayerView ran; refreshCastViews forces mode 3
     * while casting and restores this value afterwards.
     */
    private var resizeMode = 0

    /**
     * subtitle bottom margin
     */
    private var subtitleBottom = 0
    /**
     * Fallback subtitle margin from the video_subtitle_margin_bottom dimension, used whenever the
     * computed margin is not positive.
     */
    private var defaultSubtitleBottom = 0


    /**
     * Runs when the session posts "confirm_cellular_streaming". Yes resumes through transport
     * controls play, No stops the session and closes the activity. The controller is read from
     * PlayerManager at click time, so with no controller the Yes choice only logs and the No
     * choice still closes.
     */
    private fun showCellularWarning() {
        val msg = getString(R.string.cellular_warning)
        CommonUtils.showBatchEnqueueDialog(this, msg,
                true,
                { _, which ->
                    Logger.debug("v player activity v2 confirm cellular streaming: Yes")
                    val mediaController = PlayerManager.controller.value as MediaControllerCompat?
                    val transportControls = mediaController?.transportControls
                    transportControls?.play()
                },
                { _, which ->
                    Logger.debug("v player activity v2 confirm cellular streaming: No")
                    val mediaController = PlayerManager.controller.value as MediaControllerCompat?
                    val transportControls = mediaController?.transportControls
                    transportControls?.stop()
                    closeActivity()
                })
    }

    /**
     * The connection is kept in serviceConnection so that onDestroy can unbind it; the player view
     * gets its player only after onServiceConnected calls attachPlayer.
     */
    private fun bindPlayerService() {
        serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                Logger.debug("v player activity v2 service is connected")
                // Assumes the service returns its PlayerBinder; any other binder type throws
                // ClassCastException here.
                playerBinder = service as AudioPlayerService.PlayerBinder
                attachPlayer()
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                Logger.error("v player activity v2 service is disconnected")
            }
        }
        val bindIntent = Intent(this, AudioPlayerService::class.java)
        // Tags the bind request so the service can tell this video screen's bind from other binds.
        bindIntent.putExtra("bind_player_service_from", "video_bind")
        serviceConnection?.let { bindService(bindIntent, it, BIND_AUTO_CREATE) }
    }

    /**
     * Queues the episode by id with DownloaderService after confirming a storage path exists. A
     * null path from buildEpisodeFilePath shows the storage error toast and queues nothing. The
     * file name in the log is the id plus the URL's extension, for example id "42" with ".mp3"
     * gives "42.mp3".
     */
    private fun enqueueDownload(episode: Episode, applicationContext: Context) {
        val episodeUrl = episode.media_url
        val extension = CommonUtils.getFileExtension(episodeUrl)
        val episodeFileName = episode.id + extension
        val filePath = CommonUtils.buildEpisodeFilePath(applicationContext, episode, episode.podcast_id)
        if (filePath == null) {
            CommonUtils.showToastResId(R.string.storage_error, applicationContext)
            return
        }

        Logger.error(">>>>enqueueDownload:$episodeFileName|$filePath|url=$episodeUrl")
        DownloaderService.enqueue(this, episode.id)
    }


    /**
     * Asks the bound service for whichever player is active now, so the result can change between
     * calls when playback moves to or from a cast device.
     */
    private fun getCurrentPlayer(): Player? {
        return playerBinder?.audioPlayer?.getCurrentPlayer()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger.forTag(tag).debug("video player on configuration changed")
        // Width and height swap on rotation, so the subtitle margin derived from them must be
        // recomputed.
        updateSubtitleMargin()
    }

    /**
     * Control flows from playingMetadata (media id and tag) to viewModel.loadEpisode, and from
     * there back through episodeLiveData, which refreshes the screen. playbackState rebinds the
     * player view and tracks speed, and controller caches the MediaControllerCompat for the speed
     * popup.
     */
    private fun setupViewModel() {
        viewModel = ViewModelProvider(this).get(PlayerViewModel::class.java)
        viewModel.episodeLiveData.observe(this, { episode ->
            currentEpisode = episode
            // A null episode also fails this check, since media_type is then null, so the activity
            // finishes for both null and non-video episodes.
            if (!"video".equals(episode?.media_type, ignoreCase = true)) {
                finish()
                return@observe
            }
            val playingMediaId = PlayerManager.playingMediaId.value as String?
            val playbackStateCompat = PlayerManager.playbackState.value as PlaybackStateCompat?
            val playingState: Int? = playbackStateCompat?.state
            Logger.debug("v player activity v2 epi id = %s, playing id = %s, playing state = %d, url = %s", episode?.id, playingMediaId, playingState, episode?.media_url)
            // When the session reports no playing id, or a different one, a play command is sent
            // so that playback is requested for the newly loaded episode.
            val isSame = !TextUtils.isEmpty(playingMediaId) && playingMediaId == currentEpisode?.id
            if (!isSame && currentEpisode?.id != null) {
                val mediaController = PlayerManager.controller.value as MediaControllerCompat?
                val transportControls = mediaController?.transportControls
                transportControls?.play()
            }
            // A paused session reveals the overlays so that the user can reach the play controls.
            if (PlaybackStateCompat.STATE_PAUSED == playingState) {
                binding.controllerLayout.visibility = View.VISIBLE
                binding.statusLayout.visibility = View.VISIBLE
                controlsHidden = false
            }
            binding.titleView.text = currentEpisode?.title
            refreshCastViews()
            refreshDownloadButton()
            refreshLikeButton(currentEpisode)
            refreshShareButton()
        })
        viewModel.podcastLiveData.observe(this, { podcast -> currentPodcast = podcast })
        PlayerManager.playerEvent.observe(this, { playerEvent ->
            Logger.debug("v player activity v2 session event is changed: %s", playerEvent?.event)
            // Only these two session events are handled; every other event is ignored.
            when (playerEvent?.event) {
                "confirm_cellular_streaming" -> showCellularWarning()
                "playlist_completed" -> closeActivity()
                else -> {
                }
            }
        })
        PlayerManager.playingMetadata.observe(this, { metaData ->
            metaData?.let {
                val currentMediaId = it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
                val idTag = it.getString(MediaMetadataCompat.METADATA_KEY_COMPOSER)
                val curIndex = it.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER)
                val totalIndex = it.getLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS)
                Logger.debug("v player activity v2 on metadata changed: episode id = %s, episode id tag = %s, cur index = %d, total index = %d", currentMediaId, idTag, curIndex, totalIndex)
                // Metadata with an empty id or the literal "null_episode_id" carries no episode to
                // load.
                if ("null_episode_id" == currentMediaId || TextUtils.isEmpty(currentMediaId)) return@observe
                // The tag travels in the composer metadata key and is passed along with the id.
                viewModel.loadEpisode(currentMediaId, idTag)
            }
        })
        PlayerManager.playbackState.observe(this, { playbackState ->
            Logger.debug("v player activity v2 playing  state = %s", PlaybackStateUtils.getStateName(playbackState))
            playbackState?.let {
                val error = it.errorMessage
                if (!TextUtils.isEmpty(error)) {
                    CommonUtils.showToast(error.toString(), this)
                }
                // The view is rebound only while playing or buffering, and only when the service's
                // player differs, so a switch between the local and cast player takes effect once
                // the new player runs.
                if (PlaybackStateCompat.STATE_PLAYING == it.state || PlaybackStateCompat.STATE_BUFFERING == it.state) {
                    if (binding.playerView.player != getCurrentPlayer()) {
                        Logger.debug("switch to current player")
                        binding.playerView.player = getCurrentPlayer()
                    }
                    refreshCastViews()
                }
                // Runs for every non-null state, including paused and stopped ones, so that the
                // stored speed stays current.
                refreshByPlaybackState(it)
            }

        })
        PlayerManager.controller.observe(this, { controller -> mediaController = controller })
    }

    /**
     * Must run before setupViewModel, because the observers call refreshCastViews, which depends
     * on artworkView and the resizeMode captured at the end of this method.
     */
    private fun setupPlayerView() {
        binding.playerView.hideController()

        binding.playerView.keepScreenOn = true
        binding.playerView.setShowBuffering(1)
        binding.playerView.requestFocus()
        SubtitleStyler.applyCaptionStyle(this, binding.subtitleView, R.color.white_color_always)
        // Mirrors the built-in controller's visibility onto the custom top and bottom overlays so
        // that they show and hide together.
        binding.playerView.setControllerVisibilityListener(StyledPlayerView.ControllerVisibilityListener { visibility ->
            Logger.debug("v player activity v2 controller visible = " + (visibility == View.VISIBLE))
            binding.controllerLayout.visibility = visibility
            binding.statusLayout.visibility = visibility
        })
        binding.playerView.setOnClickListener {
            if (!isCasting()) {
                if (controlsHidden) {
                    binding.controllerLayout.visibility = View.VISIBLE
                    binding.statusLayout.visibility = View.VISIBLE
                }
                controlsHidden = false
            }
        }
        binding.shareButton.setOnClickListener {
            val episode = currentEpisode
            val podcast = currentPodcast
            // Sharing needs the podcast, the episode, its title and its share link; if any is null
            // it logs the values and shows the invalid_param toast.
            if (podcast == null || episode == null || episode.title == null || episode.share_link == null) {
                val err = "share click error, cause of pdc id = " + (currentPodcast?.id) + ", epi id = " + (currentEpisode?.id) + ", epi title = " + (currentEpisode?.title) + ", link = " + (currentEpisode?.share_link)
                Logger.error(err)
                CommonUtils.showToastResId(R.string.invalid_param, this)
                return@setOnClickListener
            }
            val content: String
            // Episodes of the user's own podcasts use a template with only the episode title and
            // link; all other episodes also include the podcast title and the app name.
            if (MyPodcastIdStore.isMyPodcastId(this@VPlayerActivityV2, episode.podcast_id)) {
                content = String.format(getString(R.string.i_share_my_episode), episode.title, episode.share_link)
            } else {
                val appName = getString(R.string.app_name)
                content = String.format(getString(R.string.share_episode_text),
                        podcast.title,
                        episode.title,
                        appName,
                        episode.share_link)
            }
            ShareIntents.shareText(this, content)
        }

        binding.menuButton.setOnClickListener {
            EpisodeMenu(this).show(currentEpisode, currentPodcast)
        }
        binding.backButton.setOnClickListener {
            closeActivity()
        }
        // The speed control is hidden below Android M.
        binding.speedButton.visibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) View.VISIBLE else View.GONE
        binding.speedButton.setOnClickListener { showSpeedPopup() }

        binding.downloadButton.setOnClickListener({ onDownload(it) })
        // The like flag is flipped locally first (0 becomes 1, any other value becomes 0) and the
        // icon is redrawn before the request is sent. The callback only logs the result, and the
        // EpisodeEvent post lets other subscribers see the new flag.
        binding.likeMenuButton.setOnClickListener {
            Logger.debug("like menu is clicked")
            val episode = currentEpisode
            if (episode != null) {
                episode.is_like = if (episode.is_like == 0) 1 else 0
            }
            refreshLikeButton(currentEpisode)
            val episodeRepository = EpisodeRepository()
            episodeRepository.toggleLike(currentEpisode, object : RequestCallback<CommonBean?>(this) {
                override fun onError(reason: String?) {
                    Logger.error("on failed: " + reason)
                }

                override fun onSuccess(responseEntity: CommonBean?) {
                    Logger.debug("success: $responseEntity")
                }
            })
            EventBus.getDefault().post(EpisodeEvent(currentEpisode))
        }
        // Captured here, before any cast refresh, so the restored resize mode is the view's own
        // and not the mode forced while casting.
        artworkView = binding.playerView.findViewById(R.id.exo_artwork);
        resizeMode = binding.playerView.getResizeMode()
    }

    private fun isCasting(): Boolean {
        return getCurrentPlayer() is CastPlayer
    }

    /**
     * On Lollipop and later this reverses the scene transition that start uses; older versions
     * finish with explicit exit animations.
     */
    private fun closeActivity() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition()
        } else {
            finish()
            overridePendingTransition(R.anim.back_from_player, R.anim.slide_out_bottom)
        }
    }

    /**
     * Detaches the player from the view without stopping it, because the player itself belongs to
     * the service.
     */
    private fun releasePlayerView() {
        binding.playerView.onPause()
        binding.playerView.player = null
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        if (CommonUtils.isLollipopOrLater()) {
            // Content transitions must be requested before super.onCreate and setContentView add
            // any content.
            requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS)
            window.enterTransition = Slide()
        }
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        binding = DataBindingUtil.setContentView<VideoPlayerBinding>(this, R.layout.activity_vplayer_v2)
        // The service bind is asynchronous, so the views and observers set up below run before any
        // player is attached.
        bindPlayerService()
        setupPlayerView()
        setupViewModel()
        // The cast route button is only set up when Google Play services are available.
        if (DeviceUtils.isGooglePlayServicesAvailable(this)) {
            CastButtonHelper.setUp(this, binding!!.mediaRouteButton)
        }
        EventBus.getDefault().register(this)
        updateSubtitleMargin()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return the new intent, so the extras read next come from it.
        setIntent(intent)
        val episodeId = getIntent().getStringExtra("episode_id")
        val episodeIdTag = getIntent().getStringExtra("episode_id_tag")
        Logger.debug("v player activity v2 on new intent, id = %s, tag = %s", episodeId, episodeIdTag)
        viewModel.loadEpisode(episodeId, episodeIdTag)
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.debug("v player activity v2 on destroy")
        if (serviceConnection != null) {
            Logger.debug("v player activity v2 service un bind")
            // Releases the bind made in bindPlayerService so the connection does not outlive the
            // activity.
            unbindService(serviceConnection!!)
        }
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayerPlayedEvent(event: NullableEpisodeEvent?) {
        Logger.debug("==PlayerPlayedEvent== episode title =" + event?.episode?.title)
        val episodeId = event?.episode?.id
        if (episodeId != null && episodeId == currentEpisode?.id) {
            closeActivity()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun onDownload(view: View?) {
        val episode = currentEpisode
        if (episode != null) {
            val state = episode.state
            Logger.error("State state = $state")
            when (state) {
                HttpHandler.State.SUCCESS -> CommonUtils.showToastMessage(getString(R.string.already_downloaded), this, Gravity.CENTER)
                HttpHandler.State.LOADING, HttpHandler.State.STARTED, HttpHandler.State.WAITING -> CommonUtils.showToastMessage(getString(R.string.added_to_downloading_list), this, Gravity.CENTER)
                else ->
                    enqueueDownload(episode, getApplicationContext())
            }
        }
    }

    override fun onStart() {
        super.onStart()
        Logger.debug("v player activity v2 on start")
        // Above Android M the view stays attached from onStart to onStop, and at or below M from
        // onResume to onPause. Each API level uses one matching pair, so every attach is followed
        // by exactly one release.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) attachPlayerView()
    }

    override fun onStop() {
        super.onStop()
        Logger.debug("v player activity v2 on stop")
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) releasePlayerView()
    }

    override fun onResume() {
        super.onResume()
        Logger.debug("v player activity v2 on resume")
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) attachPlayerView()
    }

    override fun onPause() {
        super.onPause()
        Logger.debug("v player activity v2 on pause")
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) releasePlayerView()
    }


    /**
     * Resumes the view and reattaches the service's current player, or null if the service has not
     * connected yet.
     */
    private fun attachPlayerView() {
        binding.playerView.onResume()
        binding.playerView.player = getCurrentPlayer()
    }

    private fun refreshDownloadButton() {
        // A null podcast or one with downloads disabled hides the button; otherwise the icon shows
        // whether the episode finished downloading.
        Logger.forTag(tag).debug("refresh download btn audio player = %b", if (currentPodcast != null) currentPodcast!!.isEnableDownload else false)
        if (currentPodcast?.isEnableDownload == true) {
            val episode = currentEpisode
            binding.downloadButton.setImageResource(if (episode?.state == HttpHandler.State.SUCCESS)  // 已下载
                R.mipmap.ic_epi_downloaded
            else
                R.mipmap.download_icon_pressed)
        } else {
            binding.downloadButton.visibility = View.GONE
        }
    }

    private fun refreshLikeButton(episode: Episode?) {
        // Only is_like equal to 1 counts as liked; a null episode shows the unliked icon.
        val liked = episode != null && episode.is_like == 1
        binding.likeMenuButton.setImageResource(if (liked) R.mipmap.episode_like_pressed else R.mipmap.episode_like)
    }

    private fun refreshCastViews() {
        // While casting, the controller is pinned: it does not hide on touch, the -1 timeout keeps
        // it up, and the view shows the logo at 0.3 thumbnail scale with the blur transform. Local
        // playback restores the captured resize mode, hides the controller on touch and auto-hides
        // it after 5000 ms.
        val isCasting = isCasting()
        if (isCasting) {
            binding.playerView.setResizeMode(3)
            binding.playerView.setControllerHideOnTouch(false);
            binding.playerView.setControllerShowTimeoutMs(-1);
            binding.playerView.showController()
            artworkView?.visibility = View.VISIBLE
            val loader = Glide.with(this)
            loader.load(currentEpisode?.logo)
                    .thumbnail(0.3f)
                    .transform(BlurFilter(this, 25, 2))
                    .into(artworkView)
        } else {
            binding.playerView.setResizeMode(resizeMode);
            binding.playerView.setControllerHideOnTouch(true);
            binding.playerView.setControllerShowTimeoutMs(5000);
            artworkView?.visibility = View.GONE
        }
    }

    private fun refreshShareButton() {
        // Podcast.couldShare decides visibility from both the current podcast and the current
        // episode, either of which may still be null.
        val couldShare = Podcast.couldShare(currentPodcast, currentEpisode)
        binding.shareButton.visibility = if (couldShare) View.VISIBLE else View.GONE
    }

    /**
     * The margin is half the amount by which the height exceeds the width. A portrait 1080 by 1920
     * screen gives (1920 - 1080) / 2 = 420; in landscape the result is -420, so the resource
     * default is used instead.
     */
    private fun updateSubtitleMargin() {
        val screenHeight = CommonUtils.getScreenHeight(this)
        val screenWidth = CommonUtils.getScreenWidth(this)

        subtitleBottom = (screenHeight - screenWidth) / 2
        defaultSubtitleBottom = this.resources.getDimension(R.dimen.video_subtitle_margin_bottom).toInt()

        Logger.debug("video player measure final bottom = $subtitleBottom, default bottom = $defaultSubtitleBottom")

        val layoutParams = binding.subtitleView.layoutParams
        // Only a RelativeLayout parent's params carry the margin; other layout params are left
        // unchanged.
        if (layoutParams is RelativeLayout.LayoutParams) {
            layoutParams.bottomMargin = if (subtitleBottom > 0) subtitleBottom else defaultSubtitleBottom
        }
    }

    /**
     * Stores the playback speed from the given state and shows its error message, if any.
     *
     * @param state
     */
    private fun refreshByPlaybackState(state: PlaybackStateCompat) {
        Logger.forTag(tag).debug("refreshViewByPlaybackState state = %s, error code = %d, error msg = %s",
                state,
                state.errorCode,
                state.errorMessage)
        playbackSpeed = state.playbackSpeed
        if (state.errorMessage != null) { // Error
            if (anchorView == null)
                CommonUtils.showToast(state.errorMessage?.toString(), this)
        }
    }

    /**
     * Called once the service connects. The controller is shown while casting so that remote
     * controls stay reachable, and hidden for local playback.
     */
    private fun attachPlayer() {
        binding.playerView.player = getCurrentPlayer()
        if (!isCasting()) {
            binding.playerView.hideController()
        } else {
            binding.playerView.showController()
        }
    }


    /**
     * Each call inflates a fresh selector and popup. A chosen index is looked up in
     * AudioPlayerService.playbackSpeeds and sent as the "speed" float of a custom action through
     * the transport controls; with no controller, the choice is dropped.
     */
    private fun showSpeedPopup() {
        val popupBinding = SpeedDialogBinding.inflate(LayoutInflater.from(this))
        val root = popupBinding.getRoot()
        val speedSelector = SpeedSelector(popupBinding) { which ->
            val speed = AudioPlayerService.playbackSpeeds[which]
            val mediaController = PlayerManager.controller.value as MediaControllerCompat?
            val transportControls = mediaController?.transportControls
            if (transportControls != null) {
                val data = Bundle()
                data.putFloat("speed", speed)
                transportControls.sendCustomAction("com.elrinix.app.ehthelines.audioplayer.speed.value", data)
            }
        }
        val mediaController = mediaController
        // The stored speed is refreshed from the controller only when both its state and the
        // state's extras are non-null; otherwise the last stored speed is preselected.
        if (mediaController != null && mediaController.playbackState != null && (mediaController.playbackState?.extras != null)) {
            playbackSpeed = mediaController.playbackState?.playbackSpeed ?: 1f
        }
        speedPopup = PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        speedPopup?.contentView = root
        speedSelector.setSpeed(playbackSpeed)
        // A background drawable is set together with outside-touchable so that touches outside the
        // popup can dismiss it.
        speedPopup?.setBackgroundDrawable(BitmapDrawable())
        speedPopup?.isOutsideTouchable = true
        speedPopup?.showAtLocation(binding.rootLayout, Gravity.BOTTOM, 0, 0)

        // The root fills the screen, so a tap anywhere on it that the selector does not consume
        // dismisses the popup.
        root.setOnClickListener {
            speedPopup?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CueEvent?) {
        Logger.debug("video player cue event = $event")
        if (event != null && event.cues != null) {
            binding.subtitleView.setCues(event.cues)
        }
    }

    companion object {
        /**
         * On Lollipop and later this launches with a scene transition, which closeActivity
         * reverses with finishAfterTransition.
         */
        fun start(context: Activity) {
            val starter = Intent(context, VPlayerActivityV2::class.java)
            if (CommonUtils.isLollipopOrLater()) {
                context.startActivity(starter, ActivityOptions.makeSceneTransitionAnimation(context).toBundle())
            } else {
                context.startActivity(starter)
            }
        }
    }
}
