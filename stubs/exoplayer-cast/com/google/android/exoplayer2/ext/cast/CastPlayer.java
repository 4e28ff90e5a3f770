/*
 * Stand-in for ExoPlayer's cast extension (com.google.android.exoplayer2.ext.cast), which no
 * registry serves: a Player that plays on the cast device of the current cast session, through
 * the session's RemoteMediaClient (play-services-cast-framework). It follows the session manager:
 * when a cast session starts or resumes it tells the SessionAvailabilityListener that it can
 * play, and when the session ends that it cannot. Its state (queue, current item, position,
 * play/pause, speed) is read from the remote media status; media items go to the device as queue
 * items made by the MediaItemConverter.
 */
package com.google.android.exoplayer2.ext.cast;

import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.util.ArrayList;
import java.util.List;

public final class CastPlayer extends SimpleBasePlayer {

    private static final Commands COMMANDS = new Commands.Builder().addAll(
            COMMAND_PLAY_PAUSE, COMMAND_PREPARE, COMMAND_STOP, COMMAND_RELEASE,
            COMMAND_SEEK_TO_DEFAULT_POSITION, COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM,
            COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM, COMMAND_SEEK_TO_PREVIOUS,
            COMMAND_SEEK_TO_NEXT_MEDIA_ITEM, COMMAND_SEEK_TO_NEXT, COMMAND_SEEK_TO_MEDIA_ITEM,
            COMMAND_SEEK_BACK, COMMAND_SEEK_FORWARD, COMMAND_SET_SPEED_AND_PITCH,
            COMMAND_GET_CURRENT_MEDIA_ITEM, COMMAND_GET_TIMELINE, COMMAND_SET_MEDIA_ITEM,
            COMMAND_CHANGE_MEDIA_ITEMS).build();

    private final SessionManager sessionManager;
    private final MediaItemConverter converter;
    private final SessionManagerListener<CastSession> sessionListener = new SessionListener();
    private final RemoteMediaClient.Callback statusCallback = new RemoteMediaClient.Callback() {
        @Override
        public void onStatusUpdated() {
            invalidateState();
        }

        @Override
        public void onQueueStatusUpdated() {
            invalidateState();
        }
    };
    @Nullable
    private RemoteMediaClient remoteMediaClient;
    @Nullable
    private SessionAvailabilityListener sessionAvailabilityListener;
    private boolean playWhenReady;

    public CastPlayer(CastContext castContext, MediaItemConverter converter) {
        super(Looper.getMainLooper());
        this.converter = converter;
        sessionManager = castContext.getSessionManager();
        sessionManager.addSessionManagerListener(sessionListener, CastSession.class);
        CastSession session = sessionManager.getCurrentCastSession();
        remoteMediaClient = session == null ? null : session.getRemoteMediaClient();
        if (remoteMediaClient != null) {
            remoteMediaClient.registerCallback(statusCallback);
        }
    }

    public void setSessionAvailabilityListener(@Nullable SessionAvailabilityListener listener) {
        sessionAvailabilityListener = listener;
    }

    private void setRemoteMediaClient(@Nullable RemoteMediaClient client) {
        if (client == remoteMediaClient) {
            return;
        }
        if (remoteMediaClient != null) {
            remoteMediaClient.unregisterCallback(statusCallback);
        }
        remoteMediaClient = client;
        if (client != null) {
            client.registerCallback(statusCallback);
        }
        // The listener is told first, while the last known queue, item and position still stand,
        // so the app can move playback from there.
        if (sessionAvailabilityListener != null) {
            if (client != null) {
                sessionAvailabilityListener.onCastSessionAvailable();
            } else {
                sessionAvailabilityListener.onCastSessionUnavailable();
            }
        }
        invalidateState();
    }

    @Override
    protected State getState() {
        State.Builder state = new State.Builder().setAvailableCommands(COMMANDS);
        RemoteMediaClient client = remoteMediaClient;
        MediaStatus status = client == null ? null : client.getMediaStatus();
        List<MediaItemData> playlist = new ArrayList<>();
        int currentIndex = 0;
        if (status != null) {
            List<MediaQueueItem> queue = status.getQueueItems();
            for (int i = 0; i < queue.size(); i++) {
                MediaQueueItem item = queue.get(i);
                MediaInfo media = item.getMedia();
                long durationMs = media == null ? -1 : media.getStreamDuration();
                playlist.add(new MediaItemData.Builder(item.getItemId())
                        .setMediaItem(converter.toMediaItem(item))
                        .setIsSeekable(true)
                        .setDurationUs(durationMs > 0 ? C.msToUs(durationMs) : C.TIME_UNSET)
                        .build());
                if (item.getItemId() == status.getCurrentItemId()) {
                    currentIndex = i;
                }
            }
        }
        state.setPlaylist(playlist);
        int playbackState = STATE_IDLE;
        if (status != null && !playlist.isEmpty()) {
            state.setCurrentMediaItemIndex(currentIndex);
            state.setContentPositionMs(client::getApproximateStreamPosition);
            state.setPlaybackParameters(new PlaybackParameters((float) status.getPlaybackRate()));
            switch (status.getPlayerState()) {
                case MediaStatus.PLAYER_STATE_PLAYING:
                    playWhenReady = true;
                    playbackState = STATE_READY;
                    break;
                case MediaStatus.PLAYER_STATE_PAUSED:
                    playWhenReady = false;
                    playbackState = STATE_READY;
                    break;
                case MediaStatus.PLAYER_STATE_BUFFERING:
                case MediaStatus.PLAYER_STATE_LOADING:
                    playbackState = STATE_BUFFERING;
                    break;
                default:
                    if (status.getIdleReason() == MediaStatus.IDLE_REASON_FINISHED) {
                        playbackState = STATE_ENDED;
                    } else if (status.getIdleReason() == MediaStatus.IDLE_REASON_ERROR) {
                        // This stub reports a remote item that failed as a player error, while
                        // ExoPlayer's CastPlayer never reports one: its getPlayerError always
                        // gives null.
                        state.setPlayerError(new PlaybackException("cast playback failed", null,
                                PlaybackException.ERROR_CODE_REMOTE_ERROR));
                    }
                    break;
            }
        }
        state.setPlaybackState(playbackState);
        // Every change gets the user-request reason in this stub, even when the cast device itself
        // started or paused playback, while ExoPlayer's CastPlayer reports those changes with
        // PLAY_WHEN_READY_CHANGE_REASON_REMOTE.
        state.setPlayWhenReady(playWhenReady, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
        return state.build();
    }

    @Override
    protected ListenableFuture<?> handleSetMediaItems(List<MediaItem> mediaItems, int startIndex, long startPositionMs) {
        RemoteMediaClient client = remoteMediaClient;
        if (client == null || mediaItems.isEmpty()) {
            return Futures.immediateVoidFuture();
        }
        MediaQueueItem[] queue = new MediaQueueItem[mediaItems.size()];
        for (int i = 0; i < queue.length; i++) {
            queue[i] = converter.toMediaQueueItem(mediaItems.get(i));
        }
        int index = startIndex == C.INDEX_UNSET ? 0 : Math.min(startIndex, queue.length - 1);
        long position = startPositionMs == C.TIME_UNSET ? 0 : startPositionMs;
        SettableFuture<Void> loaded = SettableFuture.create();
        client.queueLoad(queue, index, MediaStatus.REPEAT_MODE_REPEAT_OFF, position, null)
                .setResultCallback(result -> {
                    // A loaded queue starts playing on the device; keep it paused unless asked to play.
                    if (!playWhenReady && remoteMediaClient != null) {
                        remoteMediaClient.pause();
                    }
                    loaded.set(null);
                });
        return loaded;
    }

    @Override
    protected ListenableFuture<?> handleRemoveMediaItems(int fromIndex, int toIndex) {
        RemoteMediaClient client = remoteMediaClient;
        MediaStatus status = client == null ? null : client.getMediaStatus();
        if (status == null) {
            return Futures.immediateVoidFuture();
        }
        int[] itemIds = new int[Math.min(toIndex, status.getQueueItemCount()) - fromIndex];
        for (int i = 0; i < itemIds.length; i++) {
            itemIds[i] = status.getQueueItem(fromIndex + i).getItemId();
        }
        return whenDone(client.queueRemoveItems(itemIds, null));
    }

    @Override
    protected ListenableFuture<?> handleSetPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        RemoteMediaClient client = remoteMediaClient;
        if (client == null) {
            return Futures.immediateVoidFuture();
        }
        return whenDone(playWhenReady ? client.play() : client.pause());
    }

    @Override
    protected ListenableFuture<?> handlePrepare() {
        return Futures.immediateVoidFuture();
    }

    @Override
    protected ListenableFuture<?> handleStop() {
        RemoteMediaClient client = remoteMediaClient;
        return client == null ? Futures.immediateVoidFuture() : whenDone(client.stop());
    }

    @Override
    protected ListenableFuture<?> handleRelease() {
        // Releasing here only detaches from the session manager and the media client, while
        // ExoPlayer's CastPlayer also ends the current cast session.
        sessionManager.removeSessionManagerListener(sessionListener, CastSession.class);
        if (remoteMediaClient != null) {
            remoteMediaClient.unregisterCallback(statusCallback);
            remoteMediaClient = null;
        }
        return Futures.immediateVoidFuture();
    }

    @Override
    protected ListenableFuture<?> handleSeek(int mediaItemIndex, long positionMs, int seekCommand) {
        RemoteMediaClient client = remoteMediaClient;
        MediaStatus status = client == null ? null : client.getMediaStatus();
        if (status == null || mediaItemIndex < 0 || mediaItemIndex >= status.getQueueItemCount()) {
            return Futures.immediateVoidFuture();
        }
        long position = positionMs == C.TIME_UNSET ? 0 : positionMs;
        int itemId = status.getQueueItem(mediaItemIndex).getItemId();
        if (itemId == status.getCurrentItemId()) {
            return whenDone(client.seek(position));
        }
        return whenDone(client.queueJumpToItem(itemId, position, null));
    }

    @Override
    protected ListenableFuture<?> handleSetPlaybackParameters(PlaybackParameters playbackParameters) {
        RemoteMediaClient client = remoteMediaClient;
        // The speed goes to the device as given, while ExoPlayer's CastPlayer first clamps it to
        // the range it supports, 0.5 to 2.
        return client == null ? Futures.immediateVoidFuture() : whenDone(client.setPlaybackRate(playbackParameters.speed));
    }

    private static ListenableFuture<?> whenDone(PendingResult<RemoteMediaClient.MediaChannelResult> pending) {
        SettableFuture<Void> done = SettableFuture.create();
        pending.setResultCallback(result -> done.set(null));
        return done;
    }

    private final class SessionListener implements SessionManagerListener<CastSession> {
        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            setRemoteMediaClient(session.getRemoteMediaClient());
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            setRemoteMediaClient(session.getRemoteMediaClient());
        }

        @Override
        public void onSessionEnded(CastSession session, int error) {
            setRemoteMediaClient(null);
        }

        @Override
        public void onSessionSuspended(CastSession session, int reason) {
            setRemoteMediaClient(null);
        }

        @Override
        public void onSessionStarting(CastSession session) {
        }

        @Override
        public void onSessionEnding(CastSession session) {
        }

        @Override
        public void onSessionResuming(CastSession session, String sessionId) {
        }

        @Override
        public void onSessionResumeFailed(CastSession session, int error) {
        }

        @Override
        public void onSessionStartFailed(CastSession session, int error) {
        }
    }
}
