/*
 * Full-screen audio player that mirrors the shared media session and sends the user's commands
 * back to it. The episode it shows comes from session metadata: a new media id goes to
 * AudioPlayerViewModel.load, and the episode, podcast and refreshEnabled LiveData then fill the
 * fields and rebuild the pager, titles and comment, like, download and share controls. Playback
 * state and progress from PlayerManager drive the play/pause button, loading bar, speed label and
 * seek bar. Taps, seek bar drags and the speed popup go out as MediaControllerCompat transport
 * controls or custom actions. Download progress and subtitle cues arrive over EventBus between
 * onStart and onStop, and like toggles go through EpisodeRepository and are broadcast as an
 * EpisodeEvent.
 */
package com.elrinix.app.podcast.ui.player;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.lidroid.xutils.http.HttpHandler;
import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.download.DownloaderService;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.player.exo.MediaSessionEvent;
import com.elrinix.app.podcast.player.exo.PlaybackStateUtils;
import com.elrinix.app.podcast.ui.comments.CommentsActivity;
import com.elrinix.app.podcast.ui.customized.ListItemMenu;
import com.elrinix.app.podcast.ui.home.PodcastActivity;

import adapter.EpisodePagerAdapter;

import app.api.EpisodeRepository;
import app.api.MyPodcastIdStore;

import app.databinding.PlayerBinding;
import app.databinding.PlayerSpeedDialogBinding;

import app.events.CueEvent;
import app.events.DownloadingEvent;
import app.events.EpisodeEvent;
import app.events.PlaybackEvent;

import logging.LogBuilder;
import logging.Logger;

import playback.EpisodeUtils;
import playback.PlayerManager;

import rx.Subscription;

import app.ui.BaseActivity;

import app.util.ClickBinder;
import app.util.CommonUtils;
import app.util.DeviceUtils;
import app.util.PrefUtils;
import app.util.ShareIntents;
import app.util.SubtitleStyler;

import app.player.AudioPlayerViewModel;

import transformation.BlurFilter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reads no intent extras. Everything shown follows PlayerManager and the view model, so the screen
 * stays empty until the session reports a media id.
 */
public class AudioPlayerActivity extends BaseActivity {

    private PlayerBinding binding;
    private Podcast podcast;
    private Episode episode;

    private final View.OnClickListener backClickListener = view -> onBackClick(view);

    private AudioPlayerViewModel viewModel;
    private MediaControllerCompat mediaController;
    private PlaybackSpeedController speedMenu;
    /**
     * Both flags are volatile and shared between the seek bar callbacks and progress handling.
     * isSeeking holds from touch start to touch stop and makes updateProgress skip, so a drag is
     * not overwritten. isBuffering mirrors the buffering LiveData and stops onStopTrackingTouch
     * from committing a seek.
     */
    private volatile boolean isSeeking = false;
    private volatile boolean isBuffering = false;
    /**
     * playbackSpeed, wasPlaying and isLoading are cached from the session so showSpeedPopup can
     * open with syncSpeedUi already matching the player. Every playback state refreshes
     * playbackSpeed.
     */
    private float playbackSpeed;
    private boolean wasPlaying;
    private boolean isLoading;
    /**
     * episodeId starts empty and changes only in onMetadataChanged. While it is empty,
     * fetchEpisode loads nothing and the play button cannot restart playback. episodeIdTag is
     * passed along with it to the view model.
     */
    private String episodeId = "";
    private String episodeIdTag = "";
    /**
     * Sent as the episode_ids extra of playFromMediaId in startPlay.
     */
    private String[] episodeIds;

    private EpisodePagerAdapter pagerAdapter;

    /**
     * Created by the first toggleLike and reused after that.
     */
    private EpisodeRepository likeService = null;
    /**
     * menuWindow and menuView are rebuilt by initMenuPopup each time an episode finishes loading,
     * so they are null before then and onQueueClick ignores taps.
     */
    private PopupWindow menuWindow;
    private PopupWindow speedWindow;
    private View menuView = null;
    private ListItemMenu goToShowMenu = null;
    /**
     * Built once in showSpeedPopup and handed to each new PlaybackSpeedController.
     */
    private PlaybackSpeedController.SpeedChangeListener speedListener;

    /**
     * Shared by the items of the more-menu popup. Like and download act on the current episode,
     * and go-to-show opens the podcast page. After any click, cancel included, the popup is
     * dismissed if it is still showing.
     */
    private final View.OnClickListener menuClickListener = view -> {
        if (view.getId() == R.id.like_menu) {
            if (episode != null) {
                toggleLike();
            }

        } else if (view.getId() == R.id.download_menu) {
            onDownload(null);

        } else if (view.getId() == R.id.goToShow) {
            if (podcast != null) {
                PodcastActivity.launch(AudioPlayerActivity.this, podcast.getId(), podcast.getId_tag());
            }
        }
        // Reached after every item, so cancel needs no branch of its own.
        if (menuWindow.isShowing()) {
            menuWindow.dismiss();
        }
    };

    /**
     * While a drag moves, only the time labels change; the player seeks once, when the finger
     * lifts. Progress is in milliseconds, the same unit updateProgress writes into the bar.
     */
    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // setProgress calls from updateProgress arrive with fromUser false and are ignored, so
            // only drags move the labels here.
            if (fromUser) {
                Logger.forTag(tag).info("seek bar changed: progress = %d", progress);
                updateSeekTime(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            Logger.forTag(tag).info("seek bar start: progress = %d", seekBar.getProgress());
            isSeeking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Logger.forTag(tag).info("seek bar stop: progress = %d", seekBar.getProgress());
            // A seek is dropped while buffering. Because isSeeking is cleared right after, the
            // next progress event puts the bar back at the player's position. Example: a drag to
            // 90000 during buffering ends with the bar returning to where the player is.
            if (!isBuffering && mediaController != null) {
                mediaController.getTransportControls().seekTo(seekBar.getProgress());
            }
            isSeeking = false;
        }
    };


    /**
     * Each tap handler checks mediaController for null before using it. startPlay is the
     * exception, and its callers reach it only after that check.
     */
    private void setMediaController(MediaControllerCompat mediaController) {
        this.mediaController = mediaController;
    }

    /**
     * Media id is taken as the episode id and the composer field as the id tag; track number and
     * count are only logged. A changed, usable media id triggers a reload, and repeated metadata
     * for the same episode does nothing.
     */
    private void onMetadataChanged(MediaMetadataCompat metadata) {
        if (metadata != null) {
            String mediaId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
            String idTag = metadata.getString(MediaMetadataCompat.METADATA_KEY_COMPOSER);
            long trackNumber = metadata.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER);
            long trackCount = metadata.getLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS);
            Logger.forTag(tag).info("on metadata changed: episode id = %s, episode id tag = %s, cur index = %d, total index = %d",
                    mediaId, idTag, trackNumber, trackCount);

            // Skips null, empty, the null_episode_id placeholder and the id already shown.
            // Example: metadata for id A while episodeId is A is ignored; id B replaces both
            // episodeId and episodeIdTag before the load starts.
            if (mediaId != null && !mediaId.equals(episodeId)
                    && !"null_episode_id".equals(mediaId) && !TextUtils.isEmpty(mediaId)) {
                episodeId = mediaId;
                episodeIdTag = idTag;
                fetchEpisode();
            }
        }
    }

    /**
     * Forwards each non-null state from PlayerManager to refreshViewByPlaybackState, which updates
     * the speed label and the playing and buffering flags.
     */
    private void onPlaybackStateChanged(PlaybackStateCompat state) {
        if (state != null) {
            Logger.forTag(tag).info("playback state is changed: %s, %f", state.getState(), state.getPlaybackSpeed());
            refreshViewByPlaybackState(state);
        }
    }

    /**
     * Handles two custom session events, compared ignoring case; any other event is only logged. A
     * cellular-streaming request asks the user first, and a finished playlist closes the screen.
     */
    private void onSessionEvent(MediaSessionEvent event) {
        Logger.debug("session event is changed: %s", event);
        if (event == null) {
            return;
        }
        if ("confirm_cellular_streaming".equalsIgnoreCase(event.getEvent())) {
            showCellularWarning();
        } else if ("playlist_completed".equalsIgnoreCase(event.getEvent())) {
            finish();
        }
    }

    /**
     * onLoadingChanged and onWasPlayingChanged only cache values for the next speed popup and
     * change no view themselves.
     */
    private void onLoadingChanged(Boolean isLoading) {
        this.isLoading = isLoading;
    }

    private void onWasPlayingChanged(Boolean wasPlaying) {
        this.wasPlaying = wasPlaying;
    }

    /**
     * Null progress events are dropped before updateProgress.
     */
    private void onProgressEvent(PlaybackEvent progressEvent) {
        Logger.debug("progress event: %s", progressEvent);
        if (progressEvent != null) {
            updateProgress(progressEvent);
        }
    }

    /**
     * Starts an asynchronous load. The result comes back through the episode, podcast and
     * refreshEnabled LiveData observed in observeViewModel.
     */
    private void fetchEpisode() {
        if (!TextUtils.isEmpty(episodeId)) {
            viewModel.load(episodeId, episodeIdTag);
        }
    }

    /**
     * Runs from the refreshEnabled observer once an episode is set. If the episode's local file is
     * missing and there is no network, it shows a toast and leaves the views as they were.
     * Otherwise it builds the pager and menu and fills in every control.
     */
    private void onEpisodeLoaded() {
        Logger.debug("get episode and podcast success: episode title = %s,\n podcast title = %s",
                episode.getTitle(), podcast.getTitle());
        if (EpisodeUtils.isLocalFileMissing(episode, this) && !CommonUtils.isNetworkAvailable(this)) {
            CommonUtils.showToast(getString(R.string.no_network), this);
            return;
        }
        // initPlayerViews must run first because refreshEpisodeInfo hands the episode to the
        // pagerAdapter that initPlayerViews creates.
        initPlayerViews();
        refreshEpisodeInfo();
    }

    /**
     * Loads the podcast logo into podcastBackground and the episode logo into episodeBackground.
     * Nothing is loaded until episode is set.
     */
    private void loadBackgroundImages() {
        if (episode == null) {
            Logger.info("the aplayer data is null, initBackground");
            return;
        }
        // Both images load a 0.1 thumbnail, a tenth-size preview shown while the full image loads,
        // and use the same BlurFilter. Only the podcast logo asks Glide to keep the source image
        // in its disk cache.
        Glide.with(this)
                .load(podcast.getLogo())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .thumbnail(0.1f)
                .bitmapTransform(new BlurFilter(this, 25, 2))
                .into(binding.podcastBackground);
        Glide.with(this)
                .load(episode.getLogo())
                .thumbnail(0.1f)
                .bitmapTransform(new BlurFilter(this, 25, 2))
                .into(binding.episodeBackground);
    }

    /**
     * Keeps the two page dots in step with the pager; the scroll callbacks do nothing.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }

        // firstPageIndicator and secondPageIndicator are the two page dots. Only pages 0 and 1 are
        // handled.
        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                binding.firstPageIndicator.setImageResource(R.mipmap.indicator_point_pressed);
                binding.secondPageIndicator.setImageResource(R.mipmap.indicator_point_normal);
            } else if ((1 == position)) {
                binding.firstPageIndicator.setImageResource(R.mipmap.indicator_point_normal);
                binding.secondPageIndicator.setImageResource(R.mipmap.indicator_point_pressed);
            }
        }
    };

    /**
     * The counter lives in commentLayout when isFlagTwelve holds, otherwise in proCommentLayout. A
     * count of zero or less hides the number and uses the plain icon. Counts of 1000 and up show
     * "999+": 999 shows "999", 1234 shows "999+".
     */
    private void updateCommentCount() {
        if (episode != null) {
            Logger.debug("episode comments count=" + episode.getComments_count());
            View view;
            // Zero or negative counts stop at the early return below, so the number view is only
            // hidden and its old text is not cleared.
            if (episode.getComments_count() <= 0) {
                if (CommonUtils.isFlagTwelve()) {
                    binding.commentLayout.findViewById(R.id.tv_comment_count).setVisibility(View.GONE);
                    view = binding.commentLayout;
                } else {
                    binding.proCommentLayout.findViewById(R.id.tv_comment_count).setVisibility(View.GONE);
                    view = binding.proCommentLayout;
                }
                ((ImageView) view.findViewById(R.id.iv_comments)).setImageResource(R.mipmap.player_commen_without_counter);
                return;
            }
            // Only the layout chosen by isFlagTwelve is touched; the other keeps whatever it
            // showed before.
            if (CommonUtils.isFlagTwelve()) {
                binding.commentLayout.findViewById(R.id.tv_comment_count).setVisibility(View.VISIBLE);
                ((ImageView) binding.commentLayout.findViewById(R.id.iv_comments)).setImageResource(R.mipmap.player_comment_with_counter);
                if (episode.getComments_count() < 1000) {
                    view = binding.commentLayout;
                    ((TextView) view.findViewById(R.id.tv_comment_count)).setText(Integer.toString(episode.getComments_count()));
                } else {
                    view = binding.commentLayout;
                    ((TextView) view.findViewById(R.id.tv_comment_count)).setText("999+");
                }

            } else {
                binding.proCommentLayout.findViewById(R.id.tv_comment_count).setVisibility(View.VISIBLE);
                ((ImageView) binding.proCommentLayout.findViewById(R.id.iv_comments)).setImageResource(R.mipmap.player_comment_with_counter);
                if (episode.getComments_count() < 1000) {
                    view = binding.proCommentLayout;
                    ((TextView) view.findViewById(R.id.tv_comment_count)).setText(Integer.toString(episode.getComments_count()));
                } else {
                    view = binding.proCommentLayout;
                    ((TextView) view.findViewById(R.id.tv_comment_count)).setText("999+");

                }
            }
        }
    }

    /**
     * downloadMenu is the download indicator on this screen. Only SUCCESS counts as downloaded;
     * waiting or loading episodes show the same icon as undownloaded ones. Once hidden, this
     * method never shows the button again.
     */
    private void refreshDownloadButton() {
        Logger.forTag(tag).info("refresh download btn audio player = %b", podcast != null && podcast.isEnableDownload());
        if (podcast != null && podcast.isEnableDownload()) {
            // Called from refreshEpisodeInfo, onQueueClick and each matching DownloadingEvent, so
            // the icon follows download progress while the screen is open.
            if (episode.getState() == HttpHandler.State.SUCCESS) {
                binding.downloadMenu.setImageResource(R.mipmap.ic_epi_downloaded);
            } else {
                binding.downloadMenu.setImageResource(R.mipmap.download_icon_pressed);
            }
        } else {
            binding.downloadMenu.setVisibility(View.GONE);
        }
    }

    /**
     * is_like 0 means not liked, and any other value shows the pressed icon. toggleLike flips the
     * field between 0 and 1 before calling this.
     */
    private void refreshLikeButton() {
        if (episode.getIs_like() == 0) {
            binding.likeButton.setImageResource(R.mipmap.episode_like);
        } else {
            binding.likeButton.setImageResource(R.mipmap.episode_like_pressed);
        }
    }

    /**
     * Uses the event's duration when it is positive and falls back to the media duration
     * otherwise. Example: duration 0, media duration 180000 and position 60000 give a bar max of
     * 180000 at 60000, elapsed formatDuration(60) and left formatDuration(120). Values are
     * milliseconds and are divided by 1000 for the labels.
     */
    private void updateProgress(PlaybackEvent progressEvent) {
        if (progressEvent != null) {
            long duration = 0;
            if (progressEvent.getDuration() > 0) {
                duration = progressEvent.getDuration();
            } else {
                duration = progressEvent.getMediaDuration();
            }
            // While the user drags, neither the bar nor the labels move, so the drag position
            // stays under the finger.
            if (!isSeeking) {
                if (binding != null) {
                    // Once the position reaches or passes the chosen duration, the bar max is set
                    // from getDuration and progress goes to 0, rather than setting a progress
                    // beyond the max.
                    if (duration > progressEvent.getPosition()) {
                        binding.progressSeekBar.setMax((int) duration);
                        binding.progressSeekBar.setProgress((int) progressEvent.getPosition());
                    } else {
                        binding.progressSeekBar.setMax((int) progressEvent.getDuration());
                        binding.progressSeekBar.setProgress(0);
                    }
                }
                if (binding.elapsedText != null) {
                    binding.elapsedText.setText(CommonUtils.formatDuration(progressEvent.getPosition() / 1000));
                }
                if (binding.leftTimeText != null) {
                    // The remaining time hides only when the position is strictly past the
                    // duration; at equal values it shows zero.
                    if (duration < progressEvent.getPosition()) {
                        binding.leftTimeText.setVisibility(View.INVISIBLE);
                    } else {
                        binding.leftTimeText.setVisibility(View.VISIBLE);
                        binding.leftTimeText.setText(CommonUtils.formatDuration((duration - progressEvent.getPosition()) / 1000));
                    }
                }
            }
        }
    }

    private void updateShareButton() {
        // Podcast.couldShare decides visibility from the current podcast and episode.
        binding.shareMenu.setVisibility(Podcast.couldShare(podcast, episode) ? View.VISIBLE : View.GONE);
    }

    /**
     * The preference is in milliseconds and is shown in whole seconds, truncated: 15000 and 15500
     * both show "15". backStepButton and forwardStepButton are the seek buttons and
     * carry the same label.
     */
    private void updateSkipSeconds() {
        if (binding != null) {
            int skipSeconds = PrefUtils.getSkbValue(this) / 1000;
            binding.backStepButton.setText(String.valueOf(skipSeconds));
            binding.forwardStepButton.setText(String.valueOf(skipSeconds));
        }
    }

    /**
     * Title placeholders cover a null episode or podcast. The comments area is commentsContainer,
     * and proCommentLayout too when isFlagTwelve does not hold.
     */
    private void refreshEpisodeInfo() {
        binding.titleMarquee.setText(episode != null ? episode.getTitle() : "Episode Title");
        binding.podcastTitleText.setText(podcast != null ? podcast.getTitle() : "Podcast Title");

        pagerAdapter.setEpisode(episode);
        // With comments off, commentsContainer is hidden, and so is proCommentLayout when
        // isFlagTwelve does not hold. The count is refreshed only when comments are on.
        if (podcast != null && podcast.isEnableComments()) {
            if (CommonUtils.isFlagTwelve()) {
                binding.commentsContainer.setVisibility(View.VISIBLE);
            } else {
                binding.commentsContainer.setVisibility(View.VISIBLE);
                binding.proCommentLayout.setVisibility(View.VISIBLE);
            }
            updateCommentCount();

        } else {
            binding.commentsContainer.setVisibility(View.GONE);
            if (!CommonUtils.isFlagTwelve()) {
                binding.proCommentLayout.setVisibility(View.GONE);
            }
        }
        // The remaining calls refresh the controls that depend on episode and podcast;
        // refreshLikeButton and refreshDownloadButton read episode directly.
        updateSkipSeconds();
        loadBackgroundImages();
        refreshLikeButton();
        refreshDownloadButton();

        updateShareButton();
    }


    /**
     * After updating the speed label and toasting any error message, it maps the session state
     * onto the two view model flags that drive the play button and loading bar. Example:
     * playbackSpeed 1.5 goes through formatOneDecimal into the audio_player_speed_text format.
     * States not listed, such as fast-forwarding or skipping, leave the flags unchanged.
     */
    private void refreshViewByPlaybackState(PlaybackStateCompat state) {
        // Null clears both flags, so the play icon shows and the loading bar hides.
        if (state == null) {
            viewModel.playingState.setValue(false);
            viewModel.bufferingState.setValue(false);
            Logger.forTag(tag).info("playback state = null!!");
            return;
        }
        Logger.forTag(tag).info("refreshViewByPlaybackState state = %s, error code = %d, error msg = %s", state, state.getErrorCode(), state.getErrorMessage());
        playbackSpeed = state.getPlaybackSpeed();
        String speedText = CommonUtils.formatOneDecimal(playbackSpeed);
        String speedMode = String.format(
                getResources().getString(R.string.audio_player_speed_text), speedText);
        binding.speedButton.setText(speedMode);
        // shot error msg if have
        if (state.getErrorMessage() != null) {
            CommonUtils.showToast(state.getErrorMessage().toString(), this);
        }

        // None, error, stopped and paused show the play icon, only playing shows pause, and
        // buffering and connecting show the loading bar.
        switch (state.getState()) {
            case PlaybackStateCompat.STATE_NONE:
            case PlaybackStateCompat.STATE_ERROR:
                Logger.forTag(tag).info("player state is error: code = %d", state.getErrorCode());
                updatePlayPauseBtn(false);
                break;
            case PlaybackStateCompat.STATE_STOPPED:
                Logger.forTag(tag).info("player state is stopped! 0");
                updatePlayPauseBtn(false);
                break;
            case PlaybackStateCompat.STATE_PAUSED:
                Logger.forTag(tag).info("player state is paused");
                updatePlayPauseBtn(false);
                break;
            case PlaybackStateCompat.STATE_PLAYING:
                Logger.forTag(tag).info("player state is playing");
                updatePlayPauseBtn(true);
                break;
            case PlaybackStateCompat.STATE_BUFFERING:
            case PlaybackStateCompat.STATE_CONNECTING:
                Logger.forTag(tag).info("player state is connecting");
                updateLoadingBar(true);
                break;
            default:
                break;
        }
    }

    /**
     * Each of these two helpers sets both flags, so playing and buffering are never both true
     * after either one runs.
     */
    private void updatePlayPauseBtn(boolean isPlaying) {
        viewModel.playingState.setValue(isPlaying);
        viewModel.bufferingState.setValue(false);
    }

    private void updateLoadingBar(boolean isBuffering) {
        viewModel.bufferingState.setValue(isBuffering);
        viewModel.playingState.setValue(false);
    }


    /**
     * showBuffering and hideBuffering swap the loading bar and the play/pause button. The button
     * uses INVISIBLE so it keeps its layout space, while the loading bar goes GONE.
     */
    private void showBuffering() {
        if (binding != null) {
            binding.loadingBar.setVisibility(View.VISIBLE);
            binding.playPauseButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds a new binding, controller and PopupWindow each time the popup opens. A speed picked
     * in the popup goes to the session as the speed.value custom action, with a float under the
     * speed key.
     */
    private void showSpeedPopup() {
        PlayerSpeedDialogBinding speedDialogBinding = PlayerSpeedDialogBinding.inflate(LayoutInflater.from(this));
        View menuView = speedDialogBinding.getRoot();

        if (speedListener == null) {
            speedListener = new PlaybackSpeedController.SpeedChangeListener() {
                @Override
                public void onSpeedChanged(float speed) {
                    if (mediaController != null && mediaController.getTransportControls() != null) {
                        Bundle extras = new Bundle();
                        extras.putFloat("speed", speed);
                        mediaController.getTransportControls().sendCustomAction("com.elrinix.app.ehthelines.audioplayer.speed.value", extras);
                    }
                }
            };
        }
        // The cached speed is replaced from the controller only when its current state has extras;
        // otherwise the value from the last playback state stays.
        if (mediaController != null) {
            PlaybackStateCompat pState = mediaController.getPlaybackState();
            if (pState != null && pState.getExtras() != null) {
                playbackSpeed = pState.getPlaybackSpeed();
            }
        }
        speedMenu = new PlaybackSpeedController(this, speedDialogBinding, speedListener);

        // The last argument makes the popup focusable, so it takes key and touch input while open.
        speedWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        speedWindow.setContentView(menuView);
        speedMenu.syncSpeedUi(playbackSpeed, wasPlaying, isLoading);
        speedWindow.setBackgroundDrawable(new BitmapDrawable());
        // Set an animation effect when the window appears and disappears
        speedWindow.setAnimationStyle(R.style.popwin_menu_anim);
        // Dismiss the window on touches outside of it
        speedWindow.setOutsideTouchable(true);
        // Anchored to the bottom of playerLayout and raised by 140 dp, converted to pixels for
        // this device.
        speedWindow.showAtLocation(binding.playerLayout, Gravity.BOTTOM, 0, CommonUtils.dpToPx(this, 140));
    }

    /**
     * Starts the current episode through playFromMediaId with its id, passing the episodeIds array
     * and marking it as not downloaded.
     */
    private void startPlay() {
        Logger.debug("start play");
        if (episode != null) {
            Bundle bundle = new Bundle();
            bundle.putStringArray("episode_ids", episodeIds);
            bundle.putBoolean("episode_is_downloaded", false);
            mediaController.getTransportControls().playFromMediaId(episode.getId(), bundle);
        }
    }

    /**
     * Follows the label logic of updateProgress but takes the bar's own max as the duration.
     * Example: max 300000 and a drag to 120000 give elapsed formatDuration(120) and left
     * formatDuration(180).
     */
    private void updateSeekTime(int progressTime) {
        if (binding.elapsedText != null) {
            binding.elapsedText.setText(CommonUtils.formatDuration(progressTime / 1000));
        }
        if (binding.leftTimeText != null) {
            if (binding.progressSeekBar.getMax() < progressTime) {
                binding.leftTimeText.setVisibility(View.INVISIBLE);
            } else {
                binding.leftTimeText.setVisibility(View.VISIBLE);
                binding.leftTimeText.setText(CommonUtils.formatDuration((binding.progressSeekBar.getMax() - progressTime) / 1000));
            }
        }
    }

    /**
     * Yes resumes playback through onCellularConfirmed; No stops it and closes the screen through
     * onCellularCanceled.
     */
    private void showCellularWarning() {
        CommonUtils.showBatchEnqueueDialog(this, getString(R.string.cellular_warning), true, (dialog, which) -> onCellularConfirmed(dialog, which),
                (dialog, which) -> onCellularCanceled(dialog, which));
    }

    /**
     * Returns early with a storage error toast when no file path can be built for the episode;
     * otherwise it hands the id to DownloaderService. fileName appears only in the log line.
     */
    private void enqueueDownload(Episode episode, Context context) {
        String url = episode.getMedia_url();


        String ext = CommonUtils.getFileExtension(url);

        // build file path
        String fileName = episode.getId() + ext;
        String filePath = CommonUtils.buildEpisodeFilePath(context, episode, episode.getPodcast_id());

        if (filePath == null) {
            CommonUtils.showToastResId(R.string.storage_error, context);
            return;
        }

        Logger.info(">>>>enqueueDownload:" + fileName + "|" + filePath + "|url=" + url);
        DownloaderService.enqueue(AudioPlayerActivity.this, episodeId);
    }

    /**
     * Carries no extras, because the screen finds its episode from the current session metadata.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, AudioPlayerActivity.class));
    }

    private void hideBuffering() {
        if (binding != null) {
            binding.loadingBar.setVisibility(View.GONE);
            binding.playPauseButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the go-to-show and cancel items get menuClickListener here.
     */
    private void initMenuPopup() {
        menuView = LayoutInflater.from(this).inflate(R.layout.more_pop_win_view, null);
        goToShowMenu = menuView.findViewById(R.id.goToShow);
        goToShowMenu.setEnabled(true);
        goToShowMenu.setOnClickListener(menuClickListener);
        menuView.findViewById(R.id.cancel_menu).setOnClickListener(menuClickListener);

        menuWindow = new PopupWindow(menuView,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable with a background drawable, so the popup closes on outside touches and on the
        // back key.
        menuWindow.setFocusable(true);
        menuWindow.setBackgroundDrawable(new BitmapDrawable());
        menuWindow.setAnimationStyle(R.style.popwin_menu_anim);

        ((ListItemMenu) menuView.findViewById(R.id.cancel_menu)).setIconPadding(CommonUtils.dpToPx(this, 3));
    }

    private void initBasicViews() {
        // The cast button is set up only when Google Play services are available; otherwise it
        // stays as the layout left it.
        if (DeviceUtils.isGooglePlayServicesAvailable(this)) {
            CastButtonFactory.setUpMediaRouteButton(this, binding.castButton);
        }

        binding.backButton.setOnClickListener(backClickListener);
        SubtitleStyler.applyCaptionStyle(this, binding.subtitleView, R.color.mini_player_title_color);
    }

    /**
     * podcastInfoButton opens the show, sleepAlarmButton opens the sleep timer, moreButton opens the
     * menu popup, and commentEditText starts a comment with the keyboard up. Both commentLayout and
     * proCommentLayout open comments, whichever one isFlagTwelve shows.
     */
    private void bindClickListeners() {
        binding.likeButton.setOnClickListener(view -> onLikeMenuClick(view));
        binding.downloadMenu.setOnClickListener(view -> onDownloadMenuClick(view));
        binding.shareMenu.setOnClickListener(view -> onShareMenuClick(view));
        binding.playPauseButton.setOnClickListener(view -> onPlayPauseClick(view));
        binding.backStepButton.setOnClickListener(view -> onSeekBackClick(view));
        binding.forwardStepButton.setOnClickListener(view -> onSeekForwardClick(view));
        binding.podcastInfoButton.setOnClickListener(view -> onShowClick(view));
        binding.sleepAlarmButton.setOnClickListener(view -> onSleepClick(view));
        binding.moreButton.setOnClickListener(view -> onQueueClick(view));
        binding.speedButton.setOnClickListener(view -> onSpeedClick(view));
        binding.commentEditText.setOnClickListener(view -> onCommentEditClick(view));
        ClickBinder.setClickListeners(new View[]{binding.commentLayout, binding.proCommentLayout}, view -> onCommentsClick(view));
    }

    private void observeViewModel() {
        // Observers are tied to this activity's lifecycle, so callbacks arrive only while it is at
        // least started and stop when it is destroyed. The episode and podcast observers only
        // store values; the refreshEnabled observer then rebuilds the views.
        viewModel = new ViewModelProvider(this).get(AudioPlayerViewModel.class);
        viewModel.episode.observe(this, episode -> onEpisodeChanged(episode));
        viewModel.podcast.observe(this, podcast -> onPodcastChanged(podcast));
        viewModel.refreshEnabled.observe(this, new Observer<Boolean>() {

            @Override
            public void onChanged(@Nullable Boolean enabled) {
                Logger.forTag(tag).info("enable refresh ui = %b", enabled);
                // A refresh signal that comes before any episode has arrived is ignored.
                if (episode != null) {
                    onEpisodeLoaded();
                }
            }
        });
        viewModel.playingState.observe(this, isPlaying -> onPlayingStateChanged(isPlaying));
        viewModel.bufferingState.observe(this, isBuffering -> onBufferingStateChanged(isBuffering));


        // These LiveData values come from the playback session rather than from this screen. The
        // volume-boost and smart-speed values feed isLoading and wasPlaying for the speed popup.
        PlayerManager playerManager = PlayerManager.INSTANCE;
        playerManager.getController().observe(this, mediaController -> setMediaController(mediaController));
        playerManager.getPlayingMetadata().observe(this, metadata -> onMetadataChanged(metadata));
        playerManager.getPlaybackState().observe(this, state -> onPlaybackStateChanged(state));
        playerManager.getPlayerEvent().observe(this, event -> onSessionEvent(event));
        playerManager.getVolumeBoost().observe(this, isLoading -> onLoadingChanged(isLoading));
        playerManager.getSmartSpeed().observe(this, wasPlaying -> onWasPlayingChanged(wasPlaying));
        playerManager.getProgress().observe(this, progressEvent -> onProgressEvent(progressEvent));
    }

    /**
     * Runs after every completed episode load and replaces the pager adapter and the menu popup
     * each time.
     */
    private void initPlayerViews() {
        hideTitleBar();
        pagerAdapter = new EpisodePagerAdapter(this, episode, podcast);
        binding.pager.setAdapter(pagerAdapter);
        binding.pager.addOnPageChangeListener(pageChangeListener);
        // With isFlagTwelve, the dots are hidden and the pager opens on its second page when there
        // is one.
        if (CommonUtils.isFlagTwelve()) {
            binding.firstPageIndicator.setVisibility(View.GONE);
            binding.secondPageIndicator.setVisibility(View.GONE);
            if (pagerAdapter.getCount() > 1)
                binding.pager.setCurrentItem(1);
        }
        binding.progressSeekBar.setOnSeekBarChangeListener(seekBarListener);

        int sdk_int = Build.VERSION.SDK_INT;
        Logger.debug("sdk version = " + sdk_int);
        // From API 23 the speed button replaces podcastInfoButton.
        if (sdk_int >= 23) {
            Logger.debug("sdk version 0");
            binding.speedButton.setVisibility(View.VISIBLE);
            binding.podcastInfoButton.setVisibility(View.GONE);
        } else {
            Logger.debug("sdk version 1");
            binding.speedButton.setVisibility(View.GONE);
            binding.podcastInfoButton.setVisibility(View.VISIBLE);
        }

        initMenuPopup();
    }

    private void onCellularConfirmed(@Nullable DialogInterface dialog, int which) {
        Logger.debug("confirm cellular streaming: Yes");
        if (mediaController != null) {
            mediaController.getTransportControls().play();
        }
    }

    private void onCellularCanceled(@Nullable DialogInterface dialog, int which) {
        Logger.debug("confirm cellular streaming: No");
        if (mediaController != null) {
            mediaController.getTransportControls().stop();
        }
        // finish runs even when no controller is set.
        finish();
    }

    private void onLikeMenuClick(View v) {
        Logger.debug("on like menu");
        toggleLike();
    }

    private void onDownloadMenuClick(View v) {
        Logger.debug("on download menu");
        onDownload(null);
    }

    /**
     * Both comment entries open CommentsActivity for the current episode. The last argument is
     * true here to raise the keyboard and false in onCommentsClick.
     */
    private void onCommentEditClick(View view) {
        Logger.debug("on comment edit");
        if (episode != null) {
            CommentsActivity.startWithKeyboard(this, episodeId, episode.getId_tag(), true);
        }
    }

    private void onCommentsClick(View view) {
        Logger.debug("on comments");
        if (episode != null) {
            CommentsActivity.startWithKeyboard(this, episodeId, episode.getId_tag(), false);
        }
    }

    private void onShareMenuClick(View view) {
        Logger.debug("on share menu");
        onShare(null);
    }

    /**
     * Chooses an action from the session's current state. The literals 3 and 2 are
     * PlaybackStateCompat.STATE_PLAYING and STATE_PAUSED: playing pauses, paused resumes, and
     * none, error or stopped restart the episode through startPlay. Buffering, connecting and
     * other states do nothing. A missing state also restarts, as long as an episode id is known.
     */
    private void onPlayPauseClick(View view) {
        Logger.debug("=====onPlayPauseClick====");
        if (mediaController != null) {
            PlaybackStateCompat state = mediaController.getPlaybackState();
            Logger.forTag(tag).info("play pause clicked: playback state = %s", PlaybackStateUtils.getStateName(state));
            if (state != null) {
                int s = state.getState();
                Logger.forTag(tag).info("=====onPlayPauseClick====: state = %d", s);
                if (s == 3) {
                    mediaController.getTransportControls().pause();
                } else if (s == 2) {
                    mediaController.getTransportControls().play();
                } else if (s == PlaybackStateCompat.STATE_ERROR
                        || s == PlaybackStateCompat.STATE_NONE
                        || s == PlaybackStateCompat.STATE_STOPPED) {
                    if (TextUtils.isEmpty(episodeId)) {
                        return;
                    }
                    startPlay();
                }
            } else {
                Logger.forTag(tag).info("play pause clicked: playback state = null", state);

                if (TextUtils.isEmpty(episodeId)) {
                    return;
                }
                startPlay();
            }
        }
    }

    /**
     * Seek back and forward fire only while buffering, paused or playing. No step size is sent
     * with the action; the button labels come from updateSkipSeconds.
     */
    private void onSeekBackClick(View view) {
        Logger.debug("===onSeekBack====");
        if (mediaController != null) {
            PlaybackStateCompat state = mediaController.getPlaybackState();
            if (state != null
                    && (state.getState() == PlaybackStateCompat.STATE_BUFFERING
                    || state.getState() == PlaybackStateCompat.STATE_PAUSED
                    || state.getState() == PlaybackStateCompat.STATE_PLAYING)) {
                mediaController.getTransportControls().sendCustomAction("com.elrinix.app.ehthelines.audioplayer.seekback", null);
            }
        }
    }

    private void onSeekForwardClick(View view) {
        Logger.debug("===onSeekForward====");
        if (mediaController != null) {
            PlaybackStateCompat state = mediaController.getPlaybackState();
            if (state != null
                    && (state.getState() == PlaybackStateCompat.STATE_BUFFERING
                    || state.getState() == PlaybackStateCompat.STATE_PAUSED
                    || state.getState() == PlaybackStateCompat.STATE_PLAYING)) {
                mediaController.getTransportControls().sendCustomAction("com.elrinix.app.ehthelines.audioplayer.seekforward", null);
            }
        }
    }

    private void onShowClick(View view) {
        // Both podcast and episode must be loaded before the show page opens.
        if (podcast != null && episode != null) {
            PodcastActivity.launch(this, podcast.getId(), podcast.getId_tag());
        }
    }

    private void onSleepClick(View view) {
        Intent i = new Intent();
        i.setClass(this, SleepAlarmActivity.class);
        startActivity(i);
    }

    /**
     * The popup shows first, then the like and download icons on the main player are refreshed.
     */
    private void onQueueClick(View view) {
        if (menuWindow == null) {
            return;
        }
        menuWindow.showAtLocation(binding.playerLayout, Gravity.BOTTOM, 0, 0);
        refreshDownloadButton();
        refreshLikeButton();
    }

    private void onSpeedClick(View v) {
        showSpeedPopup();
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * A video episode hands off to VPlayerActivityV2 and closes this screen without storing the
     * episode. Audio episodes, and null, replace the field, and the views update later from the
     * refreshEnabled observer.
     */
    private void onEpisodeChanged(Episode episode) {
        LogBuilder logBuilder = Logger.forTag(tag);
        if (episode != null) {
            logBuilder.info("episode changed: %s, media type: %s", episode, episode.getMedia_type());
            if ("video".equalsIgnoreCase(episode.getMedia_type())) {
                VPlayerActivityV2.Companion.start(this);
                finish();
                return;
            }
        } else {
            logBuilder.debug("episode is null!!");
        }
        this.episode = episode;
    }

    private void onPodcastChanged(Podcast podcast) {
        if (podcast != null) {
            Logger.forTag(tag).info("podcast changed:%s", podcast);
        } else {
            Logger.forTag(tag).debug("podcast is null!!");
        }
        this.podcast = podcast;
    }

    private void onPlayingStateChanged(Boolean isPlaying) {
        Logger.forTag(tag).info("playing state = %b", isPlaying);
        binding.playPauseButton.setImageResource(isPlaying ? R.mipmap.pause : R.mipmap.play);
    }

    /**
     * Besides swapping the loading bar, it disables the seek bar and sets isBuffering, which
     * onStopTrackingTouch reads to drop seeks.
     */
    private void onBufferingStateChanged(Boolean isBuffering) {
        Logger.forTag(tag).info("buffering state = %b", isBuffering);
        if (isBuffering) {
            showBuffering();
            binding.progressSeekBar.setEnabled(false);
            this.isBuffering = true;
        } else {
            hideBuffering();
            binding.progressSeekBar.setEnabled(true);
            this.isBuffering = false;
        }
    }

    /**
     * Flips is_like locally and repaints the icon first, then sends the change through
     * EpisodeRepository and posts an EpisodeEvent carrying the same episode object. The icon
     * changes before the request is made, and a non-null Subscription goes to addSubscription.
     */
    public void toggleLike() {
        if (episode == null) {
            return;
        }

        if (episode.getIs_like() == 0) {
            episode.setIs_like(1);
        } else {
            episode.setIs_like(0);
        }
        refreshLikeButton();
        if (likeService == null) {
            likeService = new EpisodeRepository();
        }
        Subscription subscription = likeService.toggleLike(episode, null);
        if (subscription != null) {
            addSubscription(subscription);
        }
        EventBus.getDefault().post(new EpisodeEvent(episode));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // lockPortrait runs before super.onCreate. Listeners are bound before observeViewModel,
        // and LiveData delivers values only once the activity is started, so no data reaches the
        // views before the binding exists.
        lockPortrait();
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_audio_player);
        setupStatusBar();
        initBasicViews();
        bindClickListeners();
        observeViewModel();
        Logger.forTag(tag).info("audio player on create");
    }

    @Override
    protected void onDestroy() {
        Logger.forTag(tag).info("jdoe audio player on destroy");
        super.onDestroy();
    }

    /**
     * Any state other than waiting, started, loading or success enqueues the download with the
     * application context. Downloads in progress or already finished only show a centered toast.
     */
    public void onDownload(View v) {
        if (episode != null) {
            final HttpHandler.State state = episode.getState();
            Logger.info("State state = " + state);
            switch (state) {
                default:
                // here we start download
                {
                    enqueueDownload(episode, App.appContext);
                    break;
                }
                case WAITING:
                case STARTED:
                case LOADING: {
                    CommonUtils.showToastMessage(getString(R.string.added_to_downloading_list), this,
                            Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    break;
                }
                case SUCCESS: {
                    CommonUtils.showToastMessage(getString(R.string.already_downloaded), this, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadingEvent event) {
        // Only an event whose getFilePath equals the current episode id is applied. valueOf turns
        // the state string into an HttpHandler.State and throws IllegalArgumentException for an
        // unknown name.
        if (episode != null && episode.getId().equals(event.getFilePath())) {
            episode.setState(HttpHandler.State.valueOf(event.getState()));
            refreshDownloadButton();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CueEvent cueEvent) {
        Logger.debug("audio player cue event = %s", cueEvent);
        if (cueEvent != null) {
            // Subtitles reach subtitleView as cue lists; a null list leaves the current cues in
            // place.
            if (cueEvent.getCues() != null) {
                binding.subtitleView.setCues(cueEvent.getCues());
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.forTag(tag).info("audio player on new intent");
        // Only replaces the stored intent; the shown episode still follows the session metadata.
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing isSeeking lets updateProgress move the bar again after resume, even if no
        // stop-tracking callback cleared it.
        isSeeking = false;

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores is_playing as false in every saved state.
        outState.putBoolean("is_playing", false);
    }

    public void onShare(View view) {
        // Needs podcast, episode and an episode title. Episodes from podcasts that
        // MyPodcastIdStore marks as the user's own get a fixed English message; others use the
        // share_episode_text resource with podcast title, episode title, app name and link. msg
        // stays null when the episode has no share link.
        if (podcast != null && episode != null && episode.getTitle() != null) {
            Logger.info("in audio player:onShare title = %s", this.episode.getTitle());
            String msg = null;
            if (episode.getShare_link() != null) {
                if (MyPodcastIdStore.isMyPodcastId(this, episode.getPodcast_id())) {
                    msg = String.format("I published my new episode %s, please check it out.\n%s", episode.getTitle(), episode.getShare_link());
                } else {
                    String app_name = getString(R.string.app_name);
                    msg = getString(R.string.share_episode_text,
                            podcast.getTitle(),
                            episode.getTitle(),
                            app_name,
                            episode.getShare_link());
                }
            }
            ShareIntents.shareText(this, msg);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.debug("audio player on start");

        // Paired with the unregister in onStop, so download and cue events are handled only while
        // the screen is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        Logger.debug("audio player on stop");
        EventBus.getDefault().unregister(this);
        // Dismissing the popup is wrapped so that a failure is logged and onStop still reaches
        // super.onStop.
        try {
            if (menuWindow != null && menuWindow.isShowing()) {
                menuWindow.dismiss();
            }
        } catch (Exception e) {
            Logger.info("PopupWindow dismiss error = %s", e);
        }

        super.onStop();
    }


}
