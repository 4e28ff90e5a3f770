package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elrinix.app.podcast.model.TokenInfo;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import app.api.AccountManager;
import app.net.RequestCallback;

/** Steps the app tests share: sign in to the server stand-in, and wait while the main looper runs. */
public final class AppSteps {

    private AppSteps() {
    }

    public static void signIn(String email, String password, String loginCode) {
        boolean[] done = {false};
        AccountManager.login2(email, password, loginCode, new RequestCallback<TokenInfo>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(TokenInfo result) {
                done[0] = true;
            }

            @Override
            public void onError(String message) {
                throw new AssertionError(message);
            }
        });
        await(() -> done[0]);
    }

    /** Runs the main looper until the condition holds (background threads go on meanwhile). */
    public static void await(BooleanSupplier condition) {
        try {
            for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
