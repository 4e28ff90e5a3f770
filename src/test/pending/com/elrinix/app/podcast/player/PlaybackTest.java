package com.elrinix.app.podcast.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.media.MediaBrowserServiceCompat;

import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.TokenInfo;
import com.elrinix.app.podcast.ui.pdf.PdfReaderActivity;
import com.elrinix.app.podcast.ui.player.AudioPlayerActivity;
import com.elrinix.app.podcast.ui.player.VPlayerActivityV2;
import com.google.android.exoplayer2.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.api.AccountManager;
import app.api.EpisodeRepository;
import app.api.PodcastRepository;
import app.db.PodcastDao;
import app.net.ApiClient;
import app.net.RequestCallback;
import app.util.PrefUtils;
import playback.PlayerManager;

/**
 * A signed-in user plays episodes of "Morning Brief" (e1, e2: the server stand-in's 3 s WAV) through
 * PlayerManager, the media session of AudioPlayerService and ExoPlayer, with the main looper run by
 * the test.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    private static final String ACTION = "com.elrinix.app.ehthelines.audioplayer.";
    private Application app;
    private AudioPlayerService service;
    private Activity page;

    @Before
    public void connect() throws Exception {
        app = RuntimeEnvironment.getApplication();
        service = startService(app);
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Signs in, stores the episodes the tests play, starts the player service and connects PlayerManager. */
    static AudioPlayerService startService(Application app) throws Exception {
        AccountManager.login2("ada@north.example", "north-admin-1", "NVR-EMAIL", new RequestCallback<TokenInfo>(app) {
            @Override
            public void onSuccess(TokenInfo token) {
            }

            @Override
            public void onError(String message) {
            }
        });
        idleUntil(() -> !PrefUtils.getAccessToken(app).isEmpty());
        List<Episode> episodes = new PodcastRepository().requestEpisodeList("p1", Arrays.asList("e1", "e2")).getEpisodes();
        episodes.addAll(new PodcastRepository().requestEpisodeList("p2", Arrays.asList("e5")).getEpisodes());
        episodes.addAll(new PodcastRepository().requestEpisodeList("p3", Arrays.asList("e7", "e9")).getEpisodes());
        PodcastDao.getInstance().saveEpisodes(episodes);
        PrefUtils.saveSkbValue(app, 1000);
        PrefUtils.putBoolean(app, "allow_cellular_stream", true);
        AudioPlayerService service = Robolectric.buildService(AudioPlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioPlayerService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        PlayerManager.INSTANCE.connect2(app);
        idleUntil(() -> controls() != null);
        return service;
    }

    @Test
    public void tappedEpisodeOpensThePlayerAndPlaysTheWav() {
        play(page, "e1");
        assertEquals(AudioPlayerActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        long before = player(service).getCurrentPosition();
        idleFor(500);
        assertTrue(player(service).getCurrentPosition() > before);
    }

    @Test
    public void pauseResumeSeekNextAndPrevious() {
        play(page, "e1");
        controls().pause();
        idleUntil(() -> state() == PlaybackStateCompat.STATE_PAUSED);
        controls().play();
        idleUntil(() -> state() == PlaybackStateCompat.STATE_PLAYING);
        long before = player(service).getCurrentPosition();
        controls().sendCustomAction(ACTION + "seekforward", null);
        idleFor(10);
        assertTrue(player(service).getCurrentPosition() >= before + 900);
        controls().skipToNext();
        idleUntil(() -> "e2".equals(playingId()));
        controls().skipToPrevious();
        idleUntil(() -> "e1".equals(playingId()));
    }

    @Test
    public void speedIsAppliedToThePlayer() {
        play(page, "e1");
        Bundle speed = new Bundle();
        speed.putFloat("speed", 1.5f);
        controls().sendCustomAction(ACTION + "speed.value", speed);
        idleFor(10);
        assertEquals(1.5f, player(service).getPlaybackParameters().speed, 0.001f);
    }

    @Test
    public void sleepTimerPausesWhenItRunsOut() {
        play(page, "e1");
        Bundle minutes = new Bundle();
        minutes.putInt("value", 1);
        controls().sendCustomAction(ACTION + "sleep_player_timer", minutes);
        idleFor(10);
        assertTrue(AudioPlayerService.sleepTimerEndTime > System.currentTimeMillis());
        AudioPlayerService.sleepTimerEndTime = System.currentTimeMillis();
        idleUntil(() -> state() == PlaybackStateCompat.STATE_PAUSED);
    }

    @Test
    public void notificationAndWidgetPlayPauseReachTheService() throws Exception {
        play(page, "e1");
        app.sendBroadcast(new Intent("com.elrinix.app.podcast.media.pause").setPackage(app.getPackageName()));
        idleUntil(() -> state() == PlaybackStateCompat.STATE_PAUSED);
        PlayerWidgetProvider.getPlayPauseIntent(app).send();
        idleUntil(() -> state() == PlaybackStateCompat.STATE_PLAYING);
    }

    @Test
    public void replayResumesAtTheSavedPosition() {
        play(page, "e1");
        controls().seekTo(2000);
        idleFor(100);
        controls().pause();
        play(page, "e2");
        play(page, "e1");
        assertTrue(player(service).getCurrentPosition() >= 2000);
    }

    @Test
    public void playedEpisodeIsInHistoryAndItsStatsReachTheServer() throws Exception {
        play(page, "e1");
        Bundle speed = new Bundle();
        speed.putFloat("speed", 0.5f);
        controls().sendCustomAction(ACTION + "speed.value", speed);
        idleFor(4500);
        controls().pause();
        idleFor(500);
        assertEquals("e1", new EpisodeRepository().getPlayHistory().get(0).getId());
        idleUntil(() -> listenedPodcasts().contains("p1"));
    }

    @Test
    public void videoAndPdfEpisodesOpenTheirOwnScreens() {
        PlayerManager.INSTANCE.play(page, "e5", null);
        idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(VPlayerActivityV2.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        PlayerManager.INSTANCE.play(page, "e7", null);
        idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(PdfReaderActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mediaSessionSearchPlaysTheMatchingEpisodes() {
        controls().playFromSearch("river", null);
        idleUntil(() -> state() == PlaybackStateCompat.STATE_PLAYING);
        assertEquals("e9", playingId());
        assertEquals(1, PlayerManager.INSTANCE.getController().getValue().getQueue().size());
    }

    static void play(Activity page, String id) {
        PlayerManager.INSTANCE.playEpisode(page, id, null, new String[]{"e1", "e2"}, false);
        idleUntil(() -> id.equals(playingId()) && state() == PlaybackStateCompat.STATE_PLAYING);
    }

    private String listenedPodcasts() throws Exception {
        return String.valueOf(ApiClient.getRestApi().reqListeningAnalysis(1970).execute().body().getListenedPodcasts());
    }

    static MediaControllerCompat.TransportControls controls() {
        MediaControllerCompat controller = PlayerManager.INSTANCE.getController().getValue();
        return controller == null ? null : controller.getTransportControls();
    }

    static int state() {
        PlaybackStateCompat state = PlayerManager.INSTANCE.getController().getValue().getPlaybackState();
        return state == null ? PlaybackStateCompat.STATE_NONE : state.getState();
    }

    static String playingId() {
        MediaMetadataCompat metadata = PlayerManager.INSTANCE.getController().getValue().getMetadata();
        return metadata == null ? null : metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
    }

    static Player player(AudioPlayerService service) {
        AudioPlayerService.PlayerBinder binder = (AudioPlayerService.PlayerBinder)
                service.onBind(new Intent().putExtra("bind_player_service_from", "audio_bind"));
        assertNotNull(binder);
        return binder.getAudioPlayer().getCurrentPlayer();
    }

    /** Runs the main looper (and lets ExoPlayer's threads and the server work) until the condition holds. */
    static void idleUntil(CheckedCondition condition) {
        for (int i = 0; i < 1000; i++) {
            try {
                if (condition.holds()) {
                    return;
                }
            } catch (Exception e) {
                // not yet
            }
            idleFor(10);
        }
        throw new AssertionError("condition not reached");
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        try {
            Thread.sleep(Math.min(ms, 10));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    interface CheckedCondition {
        boolean holds() throws Exception;
    }
}
