/*
 * A SurfaceView that owns one MediaPlayer at a time, plays the video at a given Uri onto its own
 * surface and answers a MediaController through the MediaPlayerControl methods. setVideoURI stores
 * the Uri and calls openVideo, which builds a player only when both a Uri and a surface holder
 * exist; if the surface does not exist yet, surfaceCreated makes the same call later. The player
 * is prepared asynchronously, so start and seek requests made before then are kept in
 * startOnPrepare and seekPosition. The prepared handler or surfaceChanged applies them once the
 * surface size equals the video size. Private handlers wrap each MediaPlayer callback, update the
 * shared state (prepared, video size, buffer percent) and then forward to the listener stored by
 * the matching setter.
 */
package com.elrinix.app.podcast.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.MediaController;

import com.elrinix.app.podcast.http.HttpUtils;

import d.f.a.b_2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class VPlayer extends SurfaceView implements MediaController.MediaPlayerControl {
    /**
     * Called from the video-size handler after videoWidth and videoHeight are updated, so the
     * callee can read getVideoWidth and getVideoHeight, and before the holder's fixed size is
     * changed.
     */
    public interface SizeChangeListener {
        void onSizeChanged();
    }

    private Context context;
    private SurfaceHolder surfaceHolder = null;
    /**
     * Stays 0 until the player reports a size; onMeasure uses these values as the preferred view
     * size.
     */
    private int videoWidth;
    private int videoHeight;
    private MediaPlayer mediaPlayer = null;
    /**
     * Set only by the prepared callback and cleared by openVideo; it guards every player query
     * that is not allowed before preparation.
     */
    private boolean prepared;
    /**
     * A start request waiting for preparation; set by setVideoURI and by start on an unprepared
     * player, cleared when playback actually starts or by pause.
     */
    private boolean startOnPrepare;
    /**
     * Pending seek in milliseconds, saved by seekTo while unprepared; 0 means no seek is pending,
     * and it is reset to 0 once applied.
     */
    private int seekPosition;
    private Uri videoUri;
    /**
     * Cached length, set to -1 by openVideo and filled lazily by getDuration.
     */
    private int duration;
    /**
     * Last size given to surfaceChanged; compared with the video size to decide when playback may
     * begin.
     */
    private int surfaceWidth;
    private int surfaceHeight;
    private int bufferPercent;
    private SizeChangeListener sizeChangeListener;
    private MediaController mediaController;
    /**
     * Reads the size from the player instead of the callback arguments; a zero dimension, meaning
     * no video track or a size not known yet, leaves the holder's fixed size unchanged.
     */
    MediaPlayer.OnVideoSizeChangedListener videoSizeListener = (mp, width, height) -> {
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();
        if (sizeChangeListener != null) {
            sizeChangeListener.onSizeChanged();
        }
        if (videoWidth != 0 && videoHeight != 0) {
            VPlayer.this.getHolder().setFixedSize(videoWidth, videoHeight);
        }
    };
    private MediaPlayer.OnPreparedListener preparedListener;
    /**
     * Marks the player prepared and forwards to the outer listener first, then enables the
     * controller. When the video has a size, the holder is fixed to it and pending seek or start
     * run only if the surface already has that size. For example, video 640x360 on a 1080x1920
     * surface starts nothing here; setFixedSize leads to surfaceChanged(640, 360), which seeks and
     * starts. With no video size, no resize will follow, so pending work runs at once.
     */
    MediaPlayer.OnPreparedListener preparedHandler = mp -> {
        prepared = true;
        if (preparedListener != null) {
            preparedListener.onPrepared(mediaPlayer);
        }
        
        if (mediaController != null) {
            mediaController.setEnabled(true);
        }
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();
        if (videoWidth != 0 && videoHeight != 0) {
            VPlayer.this.getHolder().setFixedSize(videoWidth, videoHeight);
            if (surfaceWidth == videoWidth && surfaceHeight == videoHeight) {
                if (seekPosition != 0) {
                    mediaPlayer.seekTo(seekPosition);
                    seekPosition = 0;
                }
                // A pending start plays and shows the controller with its default timeout;
                // otherwise a paused player past position 0 shows the controller with timeout 0,
                // which keeps it visible until hidden.
                if (startOnPrepare) {
                    mediaPlayer.start();
                    startOnPrepare = false;
                    if (VPlayer.this.mediaController != null) {
                        VPlayer.this.mediaController.show();
                    }
                } else if (!isPlaying() && (seekPosition != 0 ||
                        VPlayer.this.getCurrentPosition() > 0)) {
                    if (VPlayer.this.mediaController != null) {
                        VPlayer.this.mediaController.show(0);
                    }
                }
            }
        } else {
            if (seekPosition != 0) {
                mediaPlayer.seekTo(seekPosition);
                seekPosition = 0;
            }
            if (startOnPrepare) {
                mediaPlayer.start();
                startOnPrepare = false;
            }
        }
    };

    private MediaPlayer.OnCompletionListener completionListener;
    /**
     * Hides the controller before the outer listener runs, so that listener may show it again.
     */
    private MediaPlayer.OnCompletionListener completionHandler = mp -> {
        if (mediaController != null) {
            mediaController.hide();
        }
        if (completionListener != null) {
            completionListener.onCompletion(mediaPlayer);
        }
    };
    
    private MediaPlayer.OnErrorListener errorListener;
    /**
     * Hides the controller and lets the outer listener react; true is returned whether or not the
     * listener handled the error, so MediaPlayer does not go on to call the completion listener.
     * onOpenFailed also calls this directly.
     */
    private MediaPlayer.OnErrorListener errorHandler = (mp, what, extra) -> {
        b_2.c("Error: " + what + "," + extra);
        if (mediaController != null) {
            mediaController.hide();
        }
        if (errorListener != null) {
            if (errorListener.onError(mediaPlayer, what, extra)) {
                return true;
            }
        }
        return true;
    };
    private MediaPlayer.OnBufferingUpdateListener bufferingListener;
    /**
     * Keeps the latest percent for getBufferPercentage before forwarding.
     */
    private MediaPlayer.OnBufferingUpdateListener bufferingHandler = (mp, percent) -> {
        bufferPercent = percent;
        if (bufferingListener != null) {
            bufferingListener.onBufferingUpdate(mp, percent);
        }
    };
    private MediaPlayer.OnInfoListener infoListener;
    /**
     * Forwards to the outer listener but always returns false, so the listener's own result is not
     * passed back to the player.
     */
    private MediaPlayer.OnInfoListener infoHandler = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            if (infoListener != null) {
                infoListener.onInfo(mp, what, extra);
            }
            return false;
        }
    };

    /**
     * Used for inflation from XML; passes a default style of 0.
     */
    public VPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Registering the surface callback is what makes playback begin once a surface exists; focus
     * is requested so key events reach onKeyDown.
     */
    private void init() {
        videoWidth = 0;
        videoHeight = 0;
        getHolder().addCallback(surfaceCallback);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        // Second half of the prepared handler: once a prepared player's video size equals the new
        // surface size, any pending seek is applied and playback starts, whatever startOnPrepare
        // holds.
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            surfaceWidth = width;
            surfaceHeight = height;
            if (mediaPlayer != null && prepared && videoWidth == width &&
                    videoHeight == height) {
                if (seekPosition != 0) {
                    mediaPlayer.seekTo(seekPosition);
                    seekPosition = 0;
                }
                mediaPlayer.start();
                if (mediaController != null) {
                    mediaController.show();
                }
            }
        }

        // Without a player, a Uri set before the surface existed is opened now; an existing
        // player, kept when an earlier surface was destroyed, is attached to the new surface.
        public void surfaceCreated(SurfaceHolder holder) {
            b_2.c("in vplayer surfaceCreated==== mMediaPlayer = " + mediaPlayer);
            surfaceHolder = holder;
            if (mediaPlayer == null) {
                openVideo();
            } else {
                b_2.c("in vplayer surfaceCreated==== mMediaPlayer != null");
                mediaPlayer.setDisplay(surfaceHolder);
            }
        }

        // Only the holder is dropped; the player stays alive so surfaceCreated can attach it to
        // the next surface.
        public void surfaceDestroyed(SurfaceHolder holder) {
            b_2.c("in vplayer surfaceDestroyed====");
            surfaceHolder = null;
            if (mediaController != null) {
                mediaController.hide();
            }
        }
    };

    /**
     * Does nothing until both a Uri and a holder exist. It replaces any previous player, wires
     * every handler, resets prepared, duration and buffer percent, then starts asynchronous
     * preparation whose result arrives in preparedHandler.
     */
    private void openVideo() {
        b_2.c("=====openVideo====");
        if (videoUri == null || surfaceHolder == null) {
            return;
        }

        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(preparedHandler);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            // Cleared before preparation so the getters return their defaults instead of querying
            // an unprepared player.
            prepared = false;
            b_2.c("reset duration to -1 in openVideo");
            duration = -1;
            mediaPlayer.setOnCompletionListener(completionHandler);
            mediaPlayer.setOnErrorListener(errorHandler);
            mediaPlayer.setOnBufferingUpdateListener(bufferingHandler);
            mediaPlayer.setOnInfoListener(infoHandler);
            bufferPercent = 0;
            // The User-Agent header is sent only on the non-loopback path below.
            String userAgent = HttpUtils.getUserAgent();
            Map<String, String> headers = new HashMap<>();
            headers.put("User-Agent", userAgent);
            // Local (loopback) sources are opened by URL string, without extra headers
            if (videoUri.getHost() != null && videoUri.getHost().contains("127.0.0.1")) {
                b_2.d("data source is url = %s", videoUri);
                mediaPlayer.setDataSource(videoUri.toString());
            } else {
                mediaPlayer.setDataSource(context, videoUri, headers);
            }

            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);

            // Returns at once; playback waits for preparedHandler and the surface size check.
            mediaPlayer.prepareAsync();

        } catch (IOException ex) {
            // IOException and IllegalArgumentException from setDataSource both end in
            // onOpenFailed, which reports the failure and discards this player.
            b_2.f("Unable to open content: " + videoUri, ex);
            onOpenFailed();
            return;
        } catch (IllegalArgumentException ex) {
            b_2.c("Unable to open content: " + videoUri, ex);
            onOpenFailed();
            return;
        }
    }

    /**
     * Reports a source that could not be opened and drops the unusable player, so a later
     * surfaceCreated or setVideoURI opens a new one.
     */
    private void onOpenFailed() {
        // The outer error listener may call setVideoURI or stopPlayback and replace mediaPlayer,
        // so only the instance that failed is released, and only if it is still current.
        MediaPlayer failed = mediaPlayer;
        errorHandler.onError(failed, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        if (failed != null && mediaPlayer == failed) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Requires a non-null mediaController; every caller checks that first.
     */
    private void toggleControls() {
        if (mediaController.isShowing()) {
            mediaController.hide();
        } else {
            mediaController.show();
        }
    }

    public boolean canPause() {
        return false;
    }

    public boolean canSeekBackward() {
        return false;
    }

    public boolean canSeekForward() {
        return false;
    }

    public int getAudioSessionId() {
        return 0;
    }

    /**
     * Reports 0 when there is no player, even if an earlier percent was stored.
     */
    public int getBufferPercentage() {
        if (mediaPlayer != null) {
            return bufferPercent;
        } else {
            return 0;
        }
    }

    public int getCurrentPosition() {
        if (mediaPlayer != null && prepared) {
            return mediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    /**
     * Caches the first positive length. A value of 0 or less from the player is stored but queried
     * again on the next call, and with no prepared player the cache is overwritten with -1.
     */
    public int getDuration() {
        int dur = -1;
        if (mediaPlayer != null && prepared) {
            if (duration > 0) {
                dur = duration;
            } else {
                dur = mediaPlayer.getDuration();
            }
        }
        duration = dur;
        return duration;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public boolean isPlaying() {
        if (mediaPlayer != null && prepared) {
            return mediaPlayer.isPlaying();
        } else {
            return false;
        }
    }

    /**
     * Before preparation, and for back, volume, menu and call keys, the event goes straight to
     * super. Play/pause and headset hook toggle playback and are consumed. Stop while playing
     * pauses; any other key toggles the controller. Both of these still fall through to super.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!prepared || keyCode == KeyEvent.KEYCODE_BACK ||
                keyCode == KeyEvent.KEYCODE_VOLUME_UP ||
                keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ||
                keyCode == KeyEvent.KEYCODE_MENU ||
                keyCode == KeyEvent.KEYCODE_CALL ||
                keyCode == KeyEvent.KEYCODE_ENDCALL) {
            return super.onKeyDown(keyCode, event);
        }

        if (mediaPlayer != null && mediaController != null) {
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
                    keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                if (mediaPlayer.isPlaying()) {
                    pause();
                    mediaController.show();
                } else {
                    start();
                    mediaController.hide();
                }
                return true;
            }

            if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP && mediaPlayer.isPlaying()) {
                pause();
                mediaController.show();
            } else {
                toggleControls();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * getDefaultSize uses the video size only when a spec is UNSPECIFIED; an AT_MOST or EXACTLY
     * spec takes the spec size, so no aspect ratio is kept. For example, an EXACTLY width of 1080
     * for a 640-wide video measures 1080.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Returns false, so the gesture is not consumed and later events of the same gesture are not
     * delivered here; the controller toggles once per touch-down.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        if (prepared && mediaPlayer != null && mediaController != null) {
            toggleControls();
        }
        return false;
    }

    public boolean onTrackballEvent(MotionEvent ev) {
        if (prepared && mediaPlayer != null && mediaController != null) {
            toggleControls();
        }
        return false;
    }

    /**
     * Also cancels a pending start, so a pause before preparation keeps playback from starting
     * automatically.
     */
    public void pause() {
        if (mediaPlayer != null && prepared) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        startOnPrepare = false;
    }

    /**
     * Negative positions are ignored. Before preparation, the latest call replaces any saved
     * position, and it is applied by the prepared handler or surfaceChanged.
     */
    public void seekTo(int pos) {
        if (pos < 0) {
            return;
        }
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(pos);
        } else {
            seekPosition = pos;
        }
    }

    /**
     * Each setter only stores a reference that the handlers read at callback time, so listeners
     * set after setVideoURI still receive later events.
     */
    public void setMySizeChangeLinstener(SizeChangeListener l) {
        sizeChangeListener = l;
    }

    public void setOnBufferingListener(MediaPlayer.OnBufferingUpdateListener l) {
        bufferingListener = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        completionListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        errorListener = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        infoListener = l;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        preparedListener = l;
    }

    /**
     * Playback starts automatically once prepared and any earlier pending seek is dropped; opening
     * is deferred to surfaceCreated if no surface exists yet.
     */
    public void setVideoURI(Uri uri) {
        videoUri = uri;
        startOnPrepare = true;
        seekPosition = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * On an unprepared player this only records the request.
     */
    public void start() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
            startOnPrepare = false;
        } else {
            startOnPrepare = true;
        }
    }

    /**
     * Needs layout params to be present already, so the view must have been added with params
     * first.
     */
    public void setLayoutSize(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        params.width = width;
        setLayoutParams(params);
    }

    /**
     * With the player gone, the getters return their defaults, and a later surfaceCreated reopens
     * the stored Uri because mediaPlayer is null.
     */
    public void stopPlayback() {
        if (mediaPlayer != null) {
            b_2.c("vplayer stopPlayback");
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
