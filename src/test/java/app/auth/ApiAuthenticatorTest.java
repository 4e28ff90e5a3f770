package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.elrinix.app.podcast.ui.home.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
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
        PrefUtils.saveTokenInfoWithRefresh(ApiClient.getRestApi().login("ben@north.example", "north-user-2", "",
                "mobile_app", "android", "", "", "android", "").toBlocking().first(), context);
        String refreshToken = PrefUtils.getRefreshToken();
        // Twice: the refresh token kept after the first refresh serves the second.
        for (int i = 0; i < 2; i++) {
            PrefUtils.putString(context, "access_token", "stale");
            assertNotNull(new PodcastRepository().fetchFollowingIds());
            assertNotEquals("stale", PrefUtils.getAccessToken(context));
        }
        assertEquals(refreshToken, PrefUtils.getRefreshToken());

        // A refresh token the server no longer knows: the user is sent to sign in again.
        PrefUtils.putString(context, "access_token", "stale");
        PrefUtils.putString(context, "refresh_token", "revoked");
        assertNull(new PodcastRepository().fetchFollowingIds());
        assertEquals(LauncherActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
