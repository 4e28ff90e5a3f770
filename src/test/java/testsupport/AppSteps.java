package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.podcast.model.TokenInfo;

import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import app.api.AccountManager;
import app.api.PodcastRepository;
import app.net.RequestCallback;

/** Steps the screen tests share: sign in as a user of stubs/server/data.json, fetch episodes, wait. */
public final class AppSteps {

    private AppSteps() {
    }

    /** Signs in through the app's own login call. */
    public static void signIn(String email, String password, String code) {
        boolean[] done = {false};
        AccountManager.login2(email, password, code, new RequestCallback<TokenInfo>(RuntimeEnvironment.getApplication()) {
            public void onSuccess(TokenInfo result) {
                done[0] = true;
            }

            public void onError(String message) {
                throw new AssertionError(message);
            }
        });
        until(() -> done[0]);
    }

    /** Fetches episodes of a podcast from the server into the local database. */
    public static void fetchEpisodes(String podcastId, String... ids) {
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
        while (!condition.getAsBoolean() && Instant.now().isBefore(end)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                TimeUnit.MILLISECONDS.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Lays the list out at phone size and returns the row shown at the position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
