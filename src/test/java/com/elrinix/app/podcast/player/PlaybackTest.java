/*
 * Plays episodes through PlayerManager's media controller and checks the result in two places: the
 * controller's playback state and metadata, and the ExoPlayer instance held by AudioPlayerManager.
 * Before each test, connectPlayer signs in, loads the episodes, sets a 1000 ms seek step, allows
 * streaming on cellular and binds the service. It also stores the bound manager in a static field,
 * so the static helpers play, controls, state, playingId and player only work after it has run.
 * CastSwitchTest uses the same helpers. Each check waits through until, because the session's
 * state changes only after the looper has run.
 */
package com.elrinix.app.podcast.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.row;
import static testsupport.AppSteps.until;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.ui.home.PodcastActivity;
import com.elrinix.app.podcast.ui.pdf.PdfReaderActivity;
import com.elrinix.app.podcast.ui.player.AudioPlayerActivity;
import com.elrinix.app.podcast.ui.player.VPlayerActivityV2;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;

import app.api.EpisodeRepository;
import app.api.ListeningAnalysisRepository;

import app.util.PrefUtils;
import playback.PlayerManager;
import testsupport.AppSteps;

/**
 * The user "ada" plays episodes of "Morning Brief" (e1, e2: the server stand-in's 3 s WAV) through
 * PlayerManager, the media session of AudioPlayerService and ExoPlayer, the main looper run by the
 * test.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * Prefix for the service's custom action names; the tests add "seekforward", "speed.value" and
     * "sleep_player_timer" to it.
     */
    static final String ACTION = "com.elrinix.app.ehthelines.audioplayer.";
    /**
     * Static so that the static helper player() can reach it; only set once connectPlayer has run.
     */
    private static AudioPlayerManager audio;
    private Activity page;

    @Before
    public void connect() {
        connectPlayer();
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Signs in, fetches e1 and e2 and binds to the player service. */
    static void connectPlayer() {
        Context app = RuntimeEnvironment.getApplication();
        AppSteps.signIn("ada@north.example", "north-admin-1", "NVR-EMAIL");
        AppSteps.fetchEpisodes("p1", "e1", "e2");
        // A 1000 ms seek step is what the seekforward check below measures against.
        PrefUtils.saveSkbValue(app, 1000);
        PrefUtils.putBoolean(app, "allow_cellular_stream", true);
        audio = AppSteps.boundPlayer();
    }

    @Test
    public void tappedEpisodeOpensThePlayerAndPlaysTheWav() {
        PodcastActivity podcast = Robolectric.buildActivity(PodcastActivity.class,
                new Intent(page, PodcastActivity.class).putExtra("podcast_id", "p1").putExtra("podcast_id_tag", "en")).setup().get();
        RecyclerView list = podcast.findViewById(R.id.rv_episodes);
        // e4, e3, e2, e1: the newest first, once the server's list is in
        until(() -> list.getAdapter().getItemCount() >= 4
                && "Valley roads reopen".equals(((TextView) row(list, 3).findViewById(R.id.tv_episode_title)).getText().toString()));
        // Row 3 is the last of the four, which is e1.
        row(list, 3).performClick();
        until(() -> "e1".equals(playingId()) && state() == PlaybackStateCompat.STATE_PLAYING);
        // The tap also starts the player screen; its intent is taken from the podcast screen's
        // started activities.
        assertEquals(AudioPlayerActivity.class.getName(), shadowOf(podcast).getNextStartedActivity().getComponent().getClassName());
        long before = player().getCurrentPosition();
        // Half a second of looper and wall-clock time must move the position forward, which proves
        // the WAV is actually playing and not only marked as playing.
        idleFor(500);
        assertTrue(player().getCurrentPosition() > before);
    }

    @Test
    public void pauseResumeSeekNextAndPrevious() {
        play(page, "e1");
        controls().pause();
        until(() -> state() == PlaybackStateCompat.STATE_PAUSED);
        controls().play();
        until(() -> state() == PlaybackStateCompat.STATE_PLAYING);
        long before = player().getCurrentPosition();
        // With the 1000 ms step from connectPlayer, the check below allows 100 ms of slack below
        // before + 1000.
        controls().sendCustomAction(ACTION + "seekforward", null);
        idleFor(10);
        assertTrue(player().getCurrentPosition() >= before + 900);
        controls().skipToNext();
        until(() -> "e2".equals(playingId()));
        controls().skipToPrevious();
        until(() -> "e1".equals(playingId()));
    }

    @Test
    public void withAutoPlayNextOnTheNextEpisodeFollows() {
        // Value 1 turns auto-play on. A seek to 2500 in the 3 s WAV leaves about half a second
        // before e1 ends and e2 must take over.
        PrefUtils.putInt(RuntimeEnvironment.getApplication(), "autoplay_next_settings_key_v2", 1);
        play(page, "e1");
        controls().seekTo(2500);
        until(() -> "e2".equals(playingId()) && state() == PlaybackStateCompat.STATE_PLAYING);
    }

    @Test
    public void speedIsAppliedToThePlayer() {
        play(page, "e1");
        Bundle speed = new Bundle();
        // The service reads the rate from the "speed" key of the extras.
        speed.putFloat("speed", 1.5f);
        controls().sendCustomAction(ACTION + "speed.value", speed);
        until(() -> player().getPlaybackParameters().speed == 1.5f);
    }

    @Test
    public void sleepTimerPausesWhenItRunsOut() {
        play(page, "e1");
        Bundle minutes = new Bundle();
        minutes.putInt("value", 1);
        controls().sendCustomAction(ACTION + "sleep_player_timer", minutes);
        // Waits until the service has recorded a timer end. Writing the end time straight away
        // only works after that, because otherwise the service could overwrite it when it starts
        // the timer.
        until(() -> AudioPlayerService.sleepTimerEndTime > 0);
        // the minute is up
        AudioPlayerService.sleepTimerEndTime = System.currentTimeMillis();
        until(() -> state() == PlaybackStateCompat.STATE_PAUSED);
    }

    @Test
    public void notificationAndWidgetPlayPauseReachTheService() throws Exception {
        play(page, "e1");
        NotificationManager notifications = page.getSystemService(NotificationManager.class);
        // the player notification (id 412): rewind, play or pause, forward, close
        shadowOf(notifications).getNotification(412).actions[1].actionIntent.send();
        until(() -> state() == PlaybackStateCompat.STATE_PAUSED);
        // The widget's play/pause intent toggles back from the state the notification left.
        PlayerWidgetProvider.getPlayPauseIntent(page).send();
        until(() -> state() == PlaybackStateCompat.STATE_PLAYING);
    }

    @Test
    public void replayResumesAtTheSavedPosition() {
        play(page, "e1");
        // After the 2000 ms seek and pause, playing e2 and then e1 again must bring e1 back at or
        // beyond its saved position, not at 0.
        controls().seekTo(2000);
        until(() -> player().getCurrentPosition() >= 2000);
        controls().pause();
        play(page, "e2");
        play(page, "e1");
        assertTrue(player().getCurrentPosition() >= 2000);
    }

    @Test
    public void playedEpisodeIsInHistoryAndItsStatsReachTheServer() throws Exception {
        play(page, "e1");
        // the app times a span by the wall clock in whole seconds and uploads spans over 3 s
        Thread.sleep(4100);
        controls().pause();
        // The newest entry of the play history comes first, so index 0 must be e1.
        until(() -> new EpisodeRepository().getPlayHistory().get(0).getId().equals("e1"));
        // The year is taken in UTC from the wall clock and passed to the listening analysis
        // request.
        int year = Instant.ofEpochMilli(System.currentTimeMillis()).atZone(ZoneOffset.UTC).getYear();
        until(() -> String.valueOf(new ListeningAnalysisRepository().analysisFor(year).getListenedPodcasts()).contains("p1"));
    }

    @Test
    public void videoAndPdfEpisodesOpenTheirOwnScreens() {
        // e5 is a video episode and opens the video screen; its player view must be bound to the
        // same player the audio service holds.
        PlayerManager.INSTANCE.play(page, "e5", null);
        until(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent video = shadowOf(page).getNextStartedActivity();
        assertEquals(VPlayerActivityV2.class.getName(), video.getComponent().getClassName());
        StyledPlayerView view = Robolectric.buildActivity(VPlayerActivityV2.class, video).setup().get().findViewById(R.id.player_view);
        until(() -> view.getPlayer() == player() && "e5".equals(playingId()) && state() == PlaybackStateCompat.STATE_PLAYING);

        // e7 is a PDF episode and opens the reader instead of any player.
        PlayerManager.INSTANCE.play(page, "e7", null);
        until(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(PdfReaderActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mediaSessionSearchPlaysTheMatchingEpisodes() {
        AppSteps.fetchEpisodes("p3", "e9");
        // After p3's e9 is loaded, the search "river" must match e9 alone: the queue then has
        // exactly one item.
        controls().playFromSearch("river", null);
        until(() -> "e9".equals(playingId()) && state() == PlaybackStateCompat.STATE_PLAYING);
        assertEquals(1, PlayerManager.INSTANCE.getController().getValue().getQueue().size());
    }

    /**
     * Plays the episode with a queue of e1 and e2, then blocks until the session reports that
     * episode's id and STATE_PLAYING.
     */
    static void play(Activity page, String id) {
        PlayerManager.INSTANCE.playEpisode(page, id, null, new String[]{"e1", "e2"}, false);
        until(() -> id.equals(playingId()) && state() == PlaybackStateCompat.STATE_PLAYING);
    }

    /**
     * Goes through the controller PlayerManager publishes, so it needs a connected session.
     */
    static MediaControllerCompat.TransportControls controls() {
        return PlayerManager.INSTANCE.getController().getValue().getTransportControls();
    }

    static int state() {
        PlaybackStateCompat state = PlayerManager.INSTANCE.getController().getValue().getPlaybackState();
        // A missing playback state counts as STATE_NONE, so until conditions can poll before the
        // session publishes anything.
        return state == null ? PlaybackStateCompat.STATE_NONE : state.getState();
    }

    static String playingId() {
        MediaMetadataCompat metadata = PlayerManager.INSTANCE.getController().getValue().getMetadata();
        // Null until the session has metadata; callers compare with "e1".equals(...) so that null
        // simply reads as not yet.
        return metadata == null ? null : metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
    }

    static Player player() {
        // The instance held by AudioPlayerManager; in CastSwitchTest this is a CastPlayer while a
        // session is active.
        return audio.getCurrentPlayer();
    }

    /** Runs the main looper for the time, in step with the wall clock, while ExoPlayer's thread keeps up. */
    static void idleFor(long ms) {
        // Steps in 10 ms: idleFor(500) makes 50 rounds, each advancing the main looper's clock 10
        // ms and sleeping 10 ms of real time so ExoPlayer's own thread, which runs by the wall
        // clock, keeps pace.
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes an AssertionError, so the test fails and the interrupt is
                // not lost silently.
                throw new AssertionError(e);
            }
        }
    }
}
