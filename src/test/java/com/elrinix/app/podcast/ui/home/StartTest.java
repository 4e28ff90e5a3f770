/*
 * Follows the account screens from the launcher icon for north users: login, sign-up, password
 * reset, restart with a stored token, logout, single sign-on and the choice of organization. open
 * builds the activity that an intent resolves to and records it in shown. next polls the
 * started-intent queues of that screen and of the application for the following launch. type and
 * click find views by their text or hint, as a user would. Each step therefore opens a screen and
 * then asks next where it led, which is also the sequence StartApp relies on.
 */
package com.elrinix.app.podcast.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.until;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.ui.home.biz.MainActivity;
import com.elrinix.app.podcast.ui.signup.SignUpActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.channels.ChannelsFragment;
import app.channels.HomeViewModel;
import app.channels.SettingsFragment;
import app.net.ApiClient;
import app.util.PrefUtils;
import testsupport.AppSteps;
import testsupport.LocalServer;

/** The account path from the launcher icon, as a user of the organization "north" takes it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * shown is the last activity built by open. next reads its started intents, so open must come
     * before next.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity shown;

    @Test
    public void withoutAStoredTokenTheLauncherOpensTheLogin() {
        // With no token stored, the launcher must route to ProLoginActivity.
        assertEquals(ProLoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void aListedUserSignsInToTheChannels() {
        Activity login = open(launch());
        type(login, "Email", "ada@north.example");
        type(login, "Password", "north-admin-1");
        click(login, "Log in");
        MainActivity main = (MainActivity) open(next());
        HomeViewModel channels = new ViewModelProvider(BrowseScreensTest.tab(main, ChannelsFragment.class)).get(HomeViewModel.class);
        until(() -> channels.getHomeItems().getValue() != null && !channels.getHomeItems().getValue().isEmpty());
    }

    @Test
    public void anEmptyFieldAndAWrongPasswordShowTheirMessages() {
        Activity login = open(launch());
        type(login, "Email", "ada@north.example");
        click(login, "Log in");
        // The empty password is reported at once, while the wrong password needs the server's
        // reply and is polled.
        assertEquals("Email and password are required", ShadowToast.getTextOfLatestToast());
        type(login, "Password", "north-admin-2");
        click(login, "Log in");
        until(() -> "Incorrect email or password".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNewEmailSignsUp() {
        Activity preLogin = open(new Intent(app, PreLoginActivity.class));
        preLogin.findViewById(R.id.btn_sign_up).performClick();
        Activity signUp = open(next());
        // nanoTime makes the address new on each run, so sign-up never meets an existing account.
        String email = "new" + System.nanoTime() + "@north.example";
        type(signUp, "Email", email);
        type(signUp, "Password", "listen2day");
        signUp.findViewById(R.id.btn_sign_up).performClick();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(email, PrefUtils.getUserName());
        // A non-empty access token shows that sign-up also signed the user in.
        assertFalse(PrefUtils.getAccessToken(app).isEmpty());
    }

    @Test
    public void aPasswordResetReachesTheServer() {
        Activity login = open(launch());
        click(login, "Forgot password?");
        Activity reset = open(next());
        type(reset, "Email", "ben@north.example");
        click(reset, "Submit");
        until(() -> "A message to reset the password was sent to ben@north.example.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRestartWithTheStoredTokenOpensTheMainScreen() {
        AppSteps.signIn("ben@north.example", "north-user-2", "NVR-EMAIL");
        App.visible = true; // a new process checks the refresh token with the server
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void aRefreshTokenThatCannotBeCheckedEndsTheSession() {
        AppSteps.signIn("ben@north.example", "north-user-2", "NVR-EMAIL");
        App.visible = true;
        ApiClient.setBaseUrl("http://127.0.0.1:9/api2/"); // nothing answers there
        // restApiExt is cleared with each base URL change, both here and in the finally block, so
        // the launch does not go through a client set up for the earlier URL.
        ReflectionHelpers.setStaticField(ApiClient.class, "restApiExt", null);
        try {
            assertEquals(ProLoginActivity.class.getName(), launch().getComponent().getClassName());
            // A refresh check that cannot reach the server must leave the stored access token as
            // an empty string.
            assertEquals("", PrefUtils.getAccessToken(app));
        } finally {
            ApiClient.setBaseUrl(LocalServer.baseUrl());
            ReflectionHelpers.setStaticField(ApiClient.class, "restApiExt", null);
        }
    }

    @Test
    public void logoutReturnsToPreLogin() {
        AppSteps.signIn("ben@north.example", "north-user-2", "NVR-EMAIL");
        MainActivity main = (MainActivity) open(launch());
        // The logout button lives in SettingsFragment inside MainActivity, which tab pages through
        // to find it.
        BrowseScreensTest.tab(main, SettingsFragment.class).getView().findViewById(R.id.bt_signup_or_logout).performClick();
        assertEquals(ProPreLoginActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("", PrefUtils.getAccessToken(app));
    }

    @Test
    public void singleSignOnTakesTheTokenFromTheRedirect() throws Exception {
        open(new Intent(app, ProPreLoginActivity.class)).findViewById(R.id.btn_sso_login).performClick();
        // The SSO button starts one screen, and that screen starts another whose data is the
        // sign-in page: the base URL plus "sso/north".
        open(next());
        Uri page = next().getData();
        assertEquals(LocalServer.baseUrl() + "sso/north", page.toString());
        // The browser: the user signs in on the page, which sends the tokens back to the app's scheme.
        HttpURLConnection http = (HttpURLConnection) new URL(page.toString()).openConnection();
        // Redirects are not followed, so the Location header can be read. setDoOutput turns the
        // request into a POST carrying the form body.
        http.setInstanceFollowRedirects(false);
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write("email=ben%40north.example&password=north-user-2".getBytes(StandardCharsets.UTF_8));
        }
        String redirect = http.getHeaderField("Location");
        // The redirect is opened as a plain VIEW intent with no component, so open resolves it
        // through the package manager, as the system would.
        open(new Intent(Intent.ACTION_VIEW, Uri.parse(redirect)));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(PrefUtils.getSsoLoginState());
        assertEquals("ben@north.example", PrefUtils.getUserName());

        // The older screen shows the same page in its own web view and reads the same redirect.
        WebView web = open(new Intent(app, SSOLoginActivity.class)).findViewById(R.id.webView);
        assertEquals(page.toString(), shadowOf(web).getLastLoadedUrl());
        // The same redirect is handed to the web view's client, which must lead to MainActivity as
        // well.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect);
        MainActivity main = (MainActivity) open(next());
        // Signing out of an SSO session opens the SSO logout page.
        BrowseScreensTest.tab(main, SettingsFragment.class).getView().findViewById(R.id.bt_signup_or_logout).performClick();
        // After an SSO sign-in, logout leads to LogoutActivity rather than ProPreLoginActivity.
        assertEquals(LogoutActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void anOrganizationChosenByNameLeadsToItsPreLogin() {
        Activity choose = open(new Intent(app, InputOrganizationActivity.class));
        ((TextView) choose.findViewById(R.id.act_organization)).setText("South Harbor Media");
        try {
            choose.findViewById(R.id.btn_next).performClick();
            assertEquals(ProPreLoginActivity.class.getName(), next().getComponent().getClassName());
        } finally {
            ApiClient.setBaseUrl(LocalServer.baseUrl()); // the organization's host is not on this machine
        }
        // Choosing the organization by name stores its API base URL, enterprise code and email
        // login code.
        assertEquals("https://www.eu-api.example/api2/", PrefUtils.getStringOrNull(app, "base_url_key"));
        assertEquals("south", PrefUtils.getStringOrNull(app, "enterprise_code"));
        assertEquals("SHM-EMAIL", PrefUtils.getStringOrNull(app, "email_login_code"));
    }

    @Test
    public void theOtherLoginScreensLeadOn() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0a2b7c3d4e6f"); // a device has one
        // Each row gives the screen to open, the id of the view to click and the activity that
        // must start next.
        Object[][] steps = {
                {PreLoginActivity.class, R.id.btn_email_login, ProLoginActivity.class},
                {PreLoginActivity.class, R.id.btn_sso_login, SSOLoginActivityV2.class},
                {ProPreLoginActivity.class, R.id.btn_email_login, ProLoginActivity.class},
                {GTPreLoginActivity.class, R.id.btn_sso_login, SSOLoginActivityV2.class},
                {SlalomPreLoginActivity.class, R.id.btn_sso_login, SSOLoginActivityV2.class},
                {VinCastsPreLoginActivity.class, R.id.tv_sso, SSOLoginActivityV2.class},
                {OxfordPreLoginActivity.class, R.id.tv_sso_login, SSOLoginActivityV2.class},
                {OxfordPreLoginActivity.class, R.id.tv_login_txt_oxford, ProLoginActivity.class},
                {InputOrganizationActivity.class, R.id.btn_skip, ProPreLoginActivity.class},
                {VinCastsPreLoginActivity.class, R.id.tv_guest, MainActivity.class},
        };
        for (Object[] step : steps) {
            open(new Intent(app, (Class<?>) step[0])).findViewById((Integer) step[1]).performClick();
            // The starting screen's name is the message, so a failing row can be identified.
            assertEquals(((Class<?>) step[0]).getSimpleName(), ((Class<?>) step[2]).getName(), next().getComponent().getClassName());
        }
        // Both remaining forms must sign the north admin in and lead to MainActivity.
        for (Class<?> form : new Class<?>[] {LoginActivity.class, OxfordLoginActivity.class}) {
            Activity login = open(new Intent(app, form));
            type(login, "Email", "ada@north.example");
            type(login, "Password", "north-admin-1");
            click(login, "Log in");
            assertEquals(form.getSimpleName(), MainActivity.class.getName(), next().getComponent().getClassName());
        }
    }

    /** Starts the app as the launcher icon does and returns the screen it goes on to. */
    private Intent launch() {
        // The launcher screen is opened only to learn where it sends the user. Its own activity is
        // not returned.
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return next();
    }

    /** Creates and shows the activity that Android picks for the intent. */
    @SuppressWarnings("unchecked")
    Activity open(Intent intent) {
        try {
            // An explicit intent names its class. Any other intent is resolved with no flags, and
            // a missing match throws a NullPointerException here.
            String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
            shown = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent).setup().get();
            return shown;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity that the screen shown last (or the app) starts, waiting for replies and delays. */
    Intent next() {
        // A one-element array lets the lambda keep its result. Once it is set, the short-circuit
        // stops further intents from being popped. The application's queue is checked after the
        // screen's.
        Intent[] next = {null};
        until(() -> next[0] != null || (next[0] = shadowOf(shown).getNextStartedActivity()) != null
                || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Matches the view by its text or hint, so an empty field is found by its hint, for example
     * "Email".
     */
    static void type(Activity activity, String hint, String text) {
        ((TextView) find(activity.getWindow().getDecorView(), hint)).setText(text);
    }

    /** Taps the text: the nearest clickable view holding it takes the click. */
    static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        // Walks up from the view that holds the text to the first clickable ancestor, for example
        // a clickable layout around a label.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The view that shows the text or hint. */
    private static View find(View view, String text) {
        if (view instanceof TextView && (text.contentEquals(((TextView) view).getText())
                || text.contentEquals(String.valueOf(((TextView) view).getHint())))) {
            return view;
        }
        // Depth-first in child order, so the first match in layout order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Inner calls return null for a miss. Only the root of the search, the decor view, turns a
        // total miss into an AssertionError.
        if (view == view.getRootView()) {
            throw new AssertionError("no view shows " + text);
        }
        return null;
    }
}
