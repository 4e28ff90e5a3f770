/*
 * Runs a new user's first session against the server: a wrong password is refused, the right one
 * signs in, then the organization's categories are read through a callback and a podcast's
 * episodes through two direct calls, while Reply turns each callback into a value the test can
 * wait for.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.elrinix.app.podcast.model.Category;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.EpisodeIdV2WithTag;
import com.elrinix.app.podcast.model.TokenInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.net.RequestCallback;
import app.util.CommonUtils;

import static org.robolectric.Shadows.shadowOf;

/** A new user of the organization "north" signs in, then reads the categories and a podcast's episodes. */
@RunWith(RobolectricTestRunner.class)
public class NewUserTest {

    @Test
    public void signsInAndReadsCategoriesAndEpisodes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        Reply<TokenInfo> refused = new Reply<>(context);
        // The wrong password must come back as the server's error text and leave the app signed
        // out.
        AccountManager.login2("ada@north.example", "north-admin-2", "NVR-EMAIL", refused);
        assertEquals("Incorrect username or password.", refused.await().error);
        assertTrue(!CommonUtils.isLoggedIn());

        Reply<TokenInfo> signedIn = new Reply<>(context);
        AccountManager.login2("ada@north.example", "north-admin-1", "NVR-EMAIL", signedIn);
        // A successful sign-in yields an access token, and CommonUtils then reports the user as
        // signed in.
        assertNotNull(signedIn.await().result.getAccess_token());
        assertTrue(CommonUtils.isLoggedIn());

        Reply<List<Category>> categories = new Reply<>(context);
        // Category names are compared as an ordered list, so the order the server sends matters.
        new HomeRepository().fetchCompanyCategories(categories);
        List<String> names = new ArrayList<>();
        for (Category category : categories.await().result) {
            names.add(category.getName());
        }
        assertEquals(Arrays.asList("News", "Learning"), names);

        PodcastRepository podcasts = new PodcastRepository();
        List<String> ids = new ArrayList<>();
        // The id lookup returns its reply directly rather than through a callback, and its ids, in
        // order, feed the episode request below.
        for (EpisodeIdV2WithTag id : podcasts.requestEpisodeIds("p1", "en", "").getEpisodes()) {
            ids.add(id.getEpisodeId());
        }
        List<String> titles = new ArrayList<>();
        for (Episode episode : podcasts.requestEpisodeList("p1", ids).getEpisodes()) {
            titles.add(episode.getTitle());
        }
        assertTrue(titles.containsAll(Arrays.asList("Valley roads reopen", "Weekend weather")));
        // containsAll allows extra titles, while this size check demands exactly one episode per
        // requested id.
        assertEquals(ids.size(), titles.size());
    }

    /** A callback that the test waits on while the main looper delivers the reply. */
    static class Reply<T> extends RequestCallback<T> {
        /**
         * result comes from onSuccess and error from onError; done is set by both and ends the
         * wait in await.
         */
        T result;
        String error;
        boolean done;

        Reply(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(T result) {
            this.result = result;
            done = true;
        }

        @Override
        public void onError(String message) {
            error = message;
            done = true;
        }

        Reply<T> await() throws InterruptedException {
            // Each round runs the tasks queued on the paused main looper and then sleeps 10 ms,
            // giving the reply at least about five seconds before the assertion fails with "no
            // reply".
            for (int i = 0; i < 500 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("no reply", done);
            return this;
        }
    }
}
