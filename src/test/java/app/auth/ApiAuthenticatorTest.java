/*
 * Checks token refresh on a refused request: the test signs in straight through the REST API,
 * replaces the stored access token with one the server refuses, and expects the repository request
 * to succeed under a new token; then, with a refresh token the server rejects as well, it expects
 * a null reply and the launcher routing to sign-in.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.until;

import android.content.Context;
import android.content.Intent;

import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.ui.home.LauncherActivity;
import com.elrinix.app.podcast.ui.home.ProLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import app.api.PodcastRepository;
import app.net.ApiClient;
import app.util.PrefUtils;

/** A request refused for an old access token is repeated once the token is refreshed. */
@RunWith(RobolectricTestRunner.class)
public class ApiAuthenticatorTest {

    @Test
    public void staleTokenIsRefreshedAndTheRequestRepeated() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // Signing in through the blocking API call keeps the test off the sign-in screens; both
        // tokens of the reply are stored.
        PrefUtils.saveTokenInfoWithRefresh(ApiClient.getRestApi().login("ben@north.example", "north-user-2", "",
                "mobile_app", "android", "", "", "android", "").toBlocking().first(), context);
        String refreshToken = PrefUtils.getRefreshToken();
        // Twice: the refresh token kept after the first refresh serves the second.
        for (int i = 0; i < 2; i++) {
            PrefUtils.putString(context, "access_token", "stale");
            assertNotNull(new PodcastRepository().fetchFollowingIds());
            // A changed stored access token shows the refresh happened before the request was
            // repeated.
            assertNotEquals("stale", PrefUtils.getAccessToken(context));
        }
        assertEquals(refreshToken, PrefUtils.getRefreshToken());

        // A refresh token the server no longer knows: the launcher, which checked the refresh token
        // when the session began, sends the user to sign in again.
        App.visible = false;
        PrefUtils.putString(context, "access_token", "stale");
        PrefUtils.putString(context, "refresh_token", "revoked");
        // With both tokens refused, the repository gives null instead of throwing.
        assertNull(new PodcastRepository().fetchFollowingIds());
        // The failed refresh starts LauncherActivity from the application, and the test then
        // builds the launcher from that very intent.
        Intent launcher = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), launcher.getComponent().getClassName());
        LauncherActivity shown = Robolectric.buildActivity(LauncherActivity.class, launcher).setup().get();
        until(() -> shadowOf(shown).peekNextStartedActivity() != null);
        assertEquals(ProLoginActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
    }
}
