/*
 * Shows a lock-screen player for the current episode: the window is flagged to appear over the
 * keyguard, and the layout shows the episode logo and title, a clock, a seek bar and play,
 * skip-back and skip-forward buttons. Playback state arrives as EventBus events between onResume
 * and onPause, while the buttons send custom actions to PlayerManager rather than driving a player
 * directly. bindEpisode fills the views from an Episode, and is reached from the launch intent,
 * from a new intent, or from a state event naming a different episode. Sliding the draggable
 * layout, or a state event without an episode, finishes the activity, and back is ignored.
 */
package com.elrinix.app.podcast.ui.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.ui.customized.DraggableLayout;
import com.romainpiel.shimmer.Shimmer;

import app.databinding.AboveKeyguardBinding;
import app.db.PodcastDao;
import app.events.ActiveEvent;
import app.events.CounterEvent;
import app.events.PlaybackEvent;
import app.events.PlayerStateEvent;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.PrefUtils;

import logging.Logger;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;

import playback.PlayerManager;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AboveKeyguardActivity extends Activity implements DraggableLayout.SlideListener {
    private float screenWidth;
    private float screenHeight;
    private AboveKeyguardBinding binding;
    /**
     * Id of the episode last loaded from a state event; a state event reloads from the database
     * only when its episode id differs from this.
     */
    private String episodeId = "";
    private boolean playing = false;
    /**
     * True while the user drags the seek bar; progress events are skipped meanwhile so the thumb
     * is not pulled away from the finger.
     */
    private boolean seeking;
    private Episode episode;
    private Shimmer shimmer;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CounterEvent event) {
        Logger.info("==PlayerBufferEvent==" + event.getCount());
        if (binding != null) {
            // The count goes to the secondary (buffered) progress, on the same 0 to 100 scale that
            // setupSeekBar gives the bar.
            binding.progressBar.setSecondaryProgress(event.getCount());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ActiveEvent event) {
        this.playing = event.getActive();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlaybackEvent event) {
        Logger.info("==PlayerProgressEvent==" + event.getProgress());
        if (!this.seeking) {
            if (binding.progressBar != null) {
                // When the total no longer exceeds the position, the bar drops to 0 instead of
                // showing the event's progress.
                if (event.getTotal() > event.getPosition()) {
                    binding.progressBar.setProgress((int) event.getProgress());
                } else {
                    binding.progressBar.setProgress(0);
                }
                // A zero or negative duration disables dragging the bar.
                if (event.getDuration() <= 0) {
                    binding.progressBar.setEnabled(false);
                } else {
                    binding.progressBar.setEnabled(true);
                }
            }
            if (binding.currentTimeText != null) {
                binding.currentTimeText.setText(CommonUtils.formatDuration(event.getPosition()));
            }
            if (binding.leftTimeText != null) {
                // Remaining time is total minus position, e.g. total 600000 and position 150000
                // give 450000 to format; the text is hidden rather than shown negative once
                // position passes total.
                if (event.getTotal() < event.getPosition()) {
                    binding.leftTimeText.setVisibility(View.INVISIBLE);
                } else {
                    binding.leftTimeText.setVisibility(View.VISIBLE);
                    binding.leftTimeText.setText(CommonUtils.formatDuration(event.getTotal() - event.getPosition()));
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayerStateEvent event) {
        Logger.info("==PlayerStateEvent==state=" + event.getState());
        if (event.getEpisode() != null) {
            // Only a change of episode id reloads from PodcastDao; any exception from the lookup
            // is swallowed, leaving the previous episode on screen.
            if (!event.getEpisode().getId().equals(episodeId)) {
                Logger.info("==PlayerStateEvent==episode=" + event.getEpisode().toString());
                episodeId = event.getEpisode().getId();
                try {
                    episode = PodcastDao.getInstance().getEpisode(episodeId);
                    if (episode != null) {
                        bindEpisode(episode);
                    }
                } catch (Exception e) {
                }
            }
        }
        // State 3 shows the pause icon, 2 resets the progress, -1 reports an error.
        binding.playPauseButton.setImageResource(event.getState() == 3 ? R.mipmap.pause : R.mipmap.play);
        if (event.getState() == 2) {
            binding.progressBar.setProgress(0);
            binding.progressBar.setSecondaryProgress(0);
            binding.currentTimeText.setText(CommonUtils.formatDuration(0L));
            binding.leftTimeText.setText(CommonUtils.formatDuration(0L));
        }
        if (event.getState() == -1) {
            CommonUtils.showToastMessage(event.getErrorMsg(), this, Gravity.CENTER);
        }
        // Runs after the button and progress updates, so an event without an episode still updates
        // the views before the screen closes.
        if (event.getEpisode() == null) {
            finish();
        }
    }

    /**
     * Receives the system's once-a-minute time tick while the activity is resumed, so the clock
     * text follows the time.
     */
    private BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateClock();
        }
    };

    private void setupSeekBar() {
        // A max of 100 means progress from PlaybackEvent and CounterEvent is read as a value out
        // of 100; bindEpisode calls this on every bind, replacing the previous listener.
        binding.progressBar.setMax(100);
        binding.progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Logger.debug("======onStartTrackingTouch====" + seekBar.getProgress());
                // Set on touch down and cleared on release, bracketing the span in which progress
                // events are ignored.
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Logger.debug("======onStopTrackingTouch====" + seekBar.getProgress());
                boolean isPlaying = playing;
                seeking = false;
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so the episode extra is read from it
        // rather than from the launching one.
        setIntent(intent);
        episode = (Episode) getIntent().getSerializableExtra("episode");
        bindEpisode(episode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shimmer is built in onCreate, which always runs before onResume; registration here
        // pairs with the unregister in onPause, since EventBus throws when the same subscriber
        // registers twice.
        shimmer.start(binding.slideToUnlockText);
        EventBus.getDefault().register(this);
        registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    private void bindClickListeners() {
        // The handlers are static and use no activity state; each sends one custom action string
        // with no extras to PlayerManager.
        binding.playPauseButton.setOnClickListener(AboveKeyguardActivity::onPlayPauseClick);
        binding.backStepButton.setOnClickListener(AboveKeyguardActivity::onSeekBackClick);
        binding.forwardStepButton.setOnClickListener(AboveKeyguardActivity::onSeekForwardClick);
    }

    private static void onPlayPauseClick(View view) {
        Logger.debug("=====onPlayPauseClick====");
        PlayerManager.INSTANCE.sendCustomAction("com.elrinix.app.ehthelines.audioplayer.playpause", null);

    }

    private static void onSeekBackClick(View view) {
        Logger.debug("===onSeekBack====");
        PlayerManager.INSTANCE.sendCustomAction("com.elrinix.app.ehthelines.audioplayer.seekback", null);
    }

    private static void onSeekForwardClick(View view) {
        Logger.debug("===onSeekForward====");
        PlayerManager.INSTANCE.sendCustomAction("com.elrinix.app.ehthelines.audioplayer.seekforward", null);
    }

    @Override
    public void onSlideChanged() {
        finish();
    }

    private void updateSkipLabels() {
        if (binding != null) {
            // The stored value is divided by 1000 with integer division, e.g. 15000 shows "15" and
            // 1500 shows "1" on both skip buttons.
            int seconds = PrefUtils.getSkbValue(this) / 1000;
            binding.backStepButton.setText(seconds + "");
            binding.forwardStepButton.setText(seconds + "");
        }
    }

    private void updateClock() {
        String pattern;
        // Follows the system 12/24-hour setting, defaulting to 24 when it is unset; the 12-hour
        // pattern adds the AM/PM marker, and both formatters use the default locale.
        if (Settings.System.getInt(getContentResolver(), "time_12_24", 24) == 12) {
            pattern = "hh:mm aaa";
        } else {
            pattern = "HH:mm";
        }
        long now = System.currentTimeMillis();
        binding.timeText.setText((new SimpleDateFormat(pattern)).format(now));
        binding.dateText.setText((new SimpleDateFormat("MMM d, yyyy E")).format(now));
    }

    private void bindEpisode(Episode episode) {
        // A missing episode closes the screen, which also covers an intent without the episode
        // extra.
        if (episode == null) {
            finish();
            return;
        }
        // Caps the logo at the screen width and lets the view keep the image's aspect ratio.
        binding.logoImage.setMaxWidth(CommonUtils.getScreenWidth(this));
        binding.logoImage.setAdjustViewBounds(true);
        ImageLoader.loadImage(this, episode.getLogo(), binding.logoImage);
        binding.episodeTitleText.setText(episode.getTitle());
        updateClock();

        setupSeekBar();
        updateSkipLabels();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        System.out.println("====start activity= onCreate===");
        this.requestWindowFeature(1);
        // These flags let the window show over the lock screen, dismiss a non-secure keyguard and
        // turn the screen on when it opens.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        binding = AboveKeyguardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        screenWidth = (float) CommonUtils.getScreenWidth(this);
        screenHeight = (float) CommonUtils.getScreenHeight(this);
        // The last argument is 60% of the screen width, e.g. 648 on a 1080-pixel-wide screen.
        binding.draggableLayout.setSlideParams(this, this.screenWidth, this.screenHeight, (this.screenWidth * 0.6F));
        episode = (Episode) getIntent().getSerializableExtra("episode");
        bindEpisode(episode);
        // Runs 2000 ms per sweep after a 3000 ms start delay; it must exist before onResume starts
        // it.
        this.shimmer = new Shimmer().setDuration(2000L).setStartDelay(3000L);
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Undoes onResume's steps, so each resume and pause cycle registers and unregisters
        // exactly once.
        shimmer.cancel();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(this.timeTickReceiver);
        super.onPause();
    }
}
