/*
 * Shared static helpers for Robolectric screen tests: signing in, fetching episodes, binding the
 * player service, laying views out and waiting. Most helpers end in until, which runs the main
 * looper. Callbacks from the app's network and service work are delivered through that looper and
 * would otherwise never run.
 */
package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.podcast.model.TokenInfo;
import com.elrinix.app.podcast.player.AudioPlayerManager;
import com.elrinix.app.podcast.player.AudioPlayerService;

import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import app.api.AccountManager;
import app.api.PodcastRepository;
import app.net.RequestCallback;
import playback.PlayerManager;

/** Steps the screen tests share: sign in as a user of stubs/server/data.json, fetch episodes, wait. */
public final class AppSteps {

    /**
     * Private, so the class holds only static helpers.
     */
    private AppSteps() {
    }

    /** Signs in through the app's own login call. */
    public static void signIn(String email, String password, String code) {
        // A one-slot array lets the callback set a flag that the lambda below can read.
        boolean[] done = {false};
        AccountManager.login2(email, password, code, new RequestCallback<TokenInfo>(RuntimeEnvironment.getApplication()) {
            public void onSuccess(TokenInfo result) {
                done[0] = true;
            }

            public void onError(String message) {
                // Thrown from the callback while until runs the looper, so a failed login fails
                // the calling test rather than timing out.
                throw new AssertionError(message);
            }
        });
        until(() -> done[0]);
    }

    /** Fetches episodes of a podcast from the server into the local database. */
    public static void fetchEpisodes(String podcastId, String... ids) {
        // No until follows the request, so any reply that comes through the main looper is handled
        // during a later wait.
        new PodcastRepository().requestEpisodeList(podcastId, Arrays.asList(ids));
    }

    /**
     * Runs the main looper until the condition holds, for up to 30 s of the machine's time; IO work
     * replies through it. Robolectric's clock runs on with each turn. (Thread.sleep and
     * System.currentTimeMillis in test code would follow Robolectric's clock, so the JDK's own
     * calls wait here.)
     */
    public static void until(BooleanSupplier condition) {
        Instant end = Instant.now().plusSeconds(30);
        // The condition is tested first, so one that is already true returns at once without
        // moving the clock. Each turn then moves Robolectric's clock 20 ms and sleeps 10 ms of
        // real time, so 30 s allows at most about 3000 turns, or about 60 s of Robolectric time.
        while (!condition.getAsBoolean() && Instant.now().isBefore(end)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                TimeUnit.MILLISECONDS.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Rechecking after the loop lets a condition that became true on the last turn pass;
        // otherwise the test fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits for App's media browser and binds to the player service as the player screens bind it. */
    public static AudioPlayerManager boundPlayer() {
        Context app = RuntimeEnvironment.getApplication();
        // The browser connection is awaited first, so PlayerManager is ready before the service is
        // bound.
        until(() -> PlayerManager.INSTANCE.getBrowser().isConnected());
        AudioPlayerManager[] bound = {null};
        // BIND_AUTO_CREATE starts the service if needed, and the extra marks the bind the way the
        // player screens do.
        app.bindService(new Intent(app, AudioPlayerService.class).putExtra("bind_player_service_from", "audio_bind"),
                new ServiceConnection() {
                    public void onServiceConnected(ComponentName name, IBinder binder) {
                        // The connection callback arrives through the main looper, so the until
                        // below must run it; a disconnect leaves the last player in place.
                        bound[0] = ((AudioPlayerService.PlayerBinder) binder).getAudioPlayer();
                    }

                    public void onServiceDisconnected(ComponentName name) {
                    }
                }, Context.BIND_AUTO_CREATE);
        until(() -> bound[0] != null);
        return bound[0];
    }

    /** Lays the screen out at phone size and runs what that posts. */
    public static void layOut(Activity screen) {
        View root = screen.getWindow().getDecorView();
        // Exact 1080 by 1920 specs give the views a fixed phone size, and idling afterwards runs
        // what the layout posted.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out at phone size and returns the row shown at the position. */
    public static View row(RecyclerView list, int position) {
        // A 4000-pixel height lets more rows get view holders than a phone screen would; a
        // position that isn't laid out, or is past the item count, gets no holder, and reading
        // itemView then throws a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
