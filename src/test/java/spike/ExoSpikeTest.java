package spike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.LocalServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExoSpikeTest {
    @Test
    public void plays() throws Exception {
        String url = LocalServer.baseUrl().replace("api2/", "") + "media/e1.wav";
        ExoPlayer player = new ExoPlayer.Builder(RuntimeEnvironment.getApplication()).build();
        final PlaybackException[] err = new PlaybackException[1];
        player.addListener(new Player.Listener() {
            @Override public void onPlayerError(PlaybackException error) { err[0] = error; }
        });
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
        player.play();
        long t0 = System.currentTimeMillis();
        while (System.currentTimeMillis() - t0 < 5000 && player.getPlaybackState() != Player.STATE_READY && err[0] == null) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("state=" + player.getPlaybackState() + " err=" + err[0] + " playing=" + player.isPlaying() + " dur=" + player.getDuration());
        long p0 = player.getCurrentPosition();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
        System.out.println("pos " + p0 + " -> " + player.getCurrentPosition() + " state=" + player.getPlaybackState()+ " err=" + err[0]);
        if (err[0] != null) err[0].printStackTrace(System.out);
        assertEquals(Player.STATE_READY, player.getPlaybackState());
    }
}
