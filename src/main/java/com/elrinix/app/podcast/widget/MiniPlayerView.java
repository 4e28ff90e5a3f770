/*
 * Mirrors PlayerManager's metadata, playback state and progress into a small bar. The view
 * registers with EventBus and with three LiveData sources when attached, and removes everything
 * again when detached. The buttons do not change playback directly; they send custom actions
 * through PlayerManager. Visibility follows the current media id, so the bar disappears whenever
 * no episode has one.
 */
package com.elrinix.app.podcast.widget;

import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.ui.player.AudioPlayerActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.databinding.MiniPlayerBinding;
import app.events.PlaybackEvent;
import app.events.SeekBackEvent;
import app.util.PrefUtils;
import playback.PlayerManager;

/**
 * The mini player of the main screens: the playing episode's logo, title and progress, play/pause,
 * a rewind button labelled with the seek step, and a tap that opens the player. It follows
 * PlayerManager while attached and is hidden while no episode is current.
 */
public class MiniPlayerView extends FrameLayout {
    /**
     * This class never assigns these fields itself. The constructor uses ibPlayPause right after
     * MiniPlayerView_ViewBinding is built, and the observers read all of them.
     */
    ImageView ivHeaderIcon;
    TextView tvTitle;
    ProgressBar pbBar;
    ImageButton ibPlayPause;
    ProgressBar bufImageView;

    private final MiniPlayerBinding binding;
    /**
     * The observers are kept in fields so that onDetachedFromWindow removes the very same
     * instances it added. A fresh method reference would not match.
     */
    private final Observer<MediaMetadataCompat> metadataObserver = this::showMetadata;
    private final Observer<PlaybackStateCompat> stateObserver = this::showState;
    private final Observer<PlaybackEvent> progressObserver = this::showProgress;

    public MiniPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = MiniPlayerBinding.inflate(LayoutInflater.from(context), this, true);
        new MiniPlayerView_ViewBinding(this);
        // The label is the stored step divided by 1000 using integer division, so 30000 shows 30
        // and 1500 shows 1.
        binding.rewindButton.setText(String.valueOf(PrefUtils.getSkbValue(context) / 1000));
        binding.rewindButton.setOnClickListener(v -> PlayerManager.INSTANCE.sendCustomAction(
                "com.elrinix.app.ehthelines.audioplayer.seekback", null));
        ibPlayPause.setOnClickListener(v -> PlayerManager.INSTANCE.sendCustomAction(
                "com.elrinix.app.ehthelines.audioplayer.playpause", null));
        setOnClickListener(v -> AudioPlayerActivity.launch(getContext()));
        // The bar starts hidden and only appears once showMetadata sees a non-empty media id.
        setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
        // observeForever is not tied to a lifecycle, so only the removal in onDetachedFromWindow
        // stops updates and releases this view. LiveData passes any value it already holds on
        // registration, so the bar shows the current episode as soon as it is attached.
        PlayerManager.INSTANCE.getPlayingMetadata().observeForever(metadataObserver);
        PlayerManager.INSTANCE.getPlaybackState().observeForever(stateObserver);
        PlayerManager.INSTANCE.getProgress().observeForever(progressObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        PlayerManager.INSTANCE.getPlayingMetadata().removeObserver(metadataObserver);
        PlayerManager.INSTANCE.getPlaybackState().removeObserver(stateObserver);
        PlayerManager.INSTANCE.getProgress().removeObserver(progressObserver);
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SeekBackEvent event) {
        // The event's number is shown as it is, with no division by 1000, unlike the label set in
        // the constructor.
        binding.rewindButton.setText(String.valueOf(event.getSeekBackNumber()));
    }

    private void showMetadata(MediaMetadataCompat metadata) {
        String mediaId = metadata == null ? null : metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        // Null metadata and an empty id both hide the bar. The title and logo are only rewritten
        // when an id is present, so a hidden bar keeps the last episode's.
        setVisibility(TextUtils.isEmpty(mediaId) ? GONE : VISIBLE);
        if (!TextUtils.isEmpty(mediaId)) {
            tvTitle.setText(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
            Glide.with(getContext().getApplicationContext())
                    .load(metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI))
                    .into(ivHeaderIcon);
        }
    }

    private void showState(PlaybackStateCompat state) {
        int s = state == null ? PlaybackStateCompat.STATE_NONE : state.getState();
        // Buffering and connecting both swap play/pause for the progress spinner, so the button
        // cannot be pressed while loading.
        boolean buffering = s == PlaybackStateCompat.STATE_BUFFERING || s == PlaybackStateCompat.STATE_CONNECTING;
        bufImageView.setVisibility(buffering ? VISIBLE : GONE);
        ibPlayPause.setVisibility(buffering ? GONE : VISIBLE);
        // Every state except STATE_PLAYING shows the play icon, including paused, stopped and
        // null.
        ibPlayPause.setImageResource(s == PlaybackStateCompat.STATE_PLAYING ? R.mipmap.pause : R.mipmap.play);
    }

    private void showProgress(PlaybackEvent event) {
        // A zero or negative duration leaves the bar untouched. The int casts wrap values above
        // Integer.MAX_VALUE.
        if (event != null && event.getDuration() > 0) {
            pbBar.setMax((int) event.getDuration());
            pbBar.setProgress((int) event.getPosition());
        }
    }
}
