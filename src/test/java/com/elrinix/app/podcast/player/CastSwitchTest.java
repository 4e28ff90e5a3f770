package com.elrinix.app.podcast.player;

import static com.elrinix.app.podcast.player.PlaybackTest.controls;
import static com.elrinix.app.podcast.player.PlaybackTest.play;
import static com.elrinix.app.podcast.player.PlaybackTest.player;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static testsupport.AppSteps.until;

import android.app.Activity;

import androidx.mediarouter.app.MediaRouteButton;

import com.elrinix.app.podcast.ui.player.AudioPlayerActivity;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.PendingResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Play services and a cast device cannot run under Robolectric, so Mockito stands in for
 * them: Play services present, a cast context whose session manager the CastPlayer stand-in
 * follows, and a cast session with its remote client. A session that starts takes the playing
 * queue at the same episode and position (the stand-in loads it on the remote client), and
 * playback comes back to ExoPlayer when the session ends. The player screen sets up its cast button.
 */
@RunWith(RobolectricTestRunner.class)
public class CastSwitchTest {

    @Test
    @SuppressWarnings("unchecked")
    public void queueMovesToTheCastSessionAndBack() {
        SessionManager sessions = mock(SessionManager.class);
        CastContext castContext = mock(CastContext.class);
        when(castContext.getSessionManager()).thenReturn(sessions);
        GoogleApiAvailability gms = mock(GoogleApiAvailability.class);
        when(gms.isGooglePlayServicesAvailable(any())).thenReturn(0);
        try (MockedStatic<CastContext> cast = mockStatic(CastContext.class);
             MockedStatic<GoogleApiAvailability> api = mockStatic(GoogleApiAvailability.class);
             MockedStatic<CastButtonFactory> button = mockStatic(CastButtonFactory.class)) {
            cast.when(() -> CastContext.getSharedInstance(any())).thenReturn(castContext);
            api.when(GoogleApiAvailability::getInstance).thenReturn(gms);
            PlaybackTest.connectPlayer();
            ArgumentCaptor<SessionManagerListener<CastSession>> listener = ArgumentCaptor.forClass(SessionManagerListener.class);
            verify(sessions).addSessionManagerListener(listener.capture(), eq(CastSession.class));

            Activity page = Robolectric.buildActivity(Activity.class).setup().get();
            play(page, "e1");
            controls().seekTo(1000);
            until(() -> player().getCurrentPosition() >= 1000);
            CastSession session = mock(CastSession.class);
            // every request to the device (load, play, pause, speed...) is taken and left pending
            PendingResult<?> pending = mock(PendingResult.class);
            RemoteMediaClient remote = mock(RemoteMediaClient.class, call -> call.getMethod().getReturnType()
                    == PendingResult.class ? pending : RETURNS_DEFAULTS.answer(call));
            when(session.getRemoteMediaClient()).thenReturn(remote);

            listener.getValue().onSessionStarted(session, "session");
            ArgumentCaptor<MediaQueueItem[]> queue = ArgumentCaptor.forClass(MediaQueueItem[].class);
            ArgumentCaptor<Integer> index = ArgumentCaptor.forClass(Integer.class);
            ArgumentCaptor<Long> position = ArgumentCaptor.forClass(Long.class);
            verify(remote).queueLoad(queue.capture(), index.capture(), anyInt(), position.capture(), any());
            assertEquals("e1", queue.getValue()[index.getValue()].getMedia().getContentId());
            assertTrue(position.getValue() >= 1000);
            assertTrue(player() instanceof CastPlayer);

            listener.getValue().onSessionEnded(session, 0);
            assertTrue(player() instanceof ExoPlayer);
            assertEquals("e1", player().getCurrentMediaItem().mediaId);
            // the end of the list, after the switch, still ends the playback: the player lets its items go
            controls().skipToNext();
            controls().seekTo(2500);
            controls().play();
            until(() -> player().getMediaItemCount() == 0);

            Robolectric.buildActivity(AudioPlayerActivity.class).setup();
            button.verify(() -> CastButtonFactory.setUpMediaRouteButton(any(), any(MediaRouteButton.class)));
        }
    }
}
