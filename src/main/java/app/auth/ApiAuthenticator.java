/*
 * Plugs into OkHttp as its Authenticator. OkHttp consults it on a 401 and sends the request it
 * returns, if any, next; returning null hands the 401 back.
 */
package app.auth;

import android.text.TextUtils;

import com.elrinix.app.podcast.App;

import java.io.IOException;

import app.api.AccountManager;
import app.util.PrefUtils;
import logging.Logger;
import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Answers a 401 to a request sent with a token: refreshes the token once and repeats the request
 * with the new one. When the refresh fails, the stored tokens are cleared and the user is sent to
 * the launcher (to sign in again), and the 401 goes to the caller. A 401 to a request without a
 * token (a sign-in) or to the refresh itself is passed on as it is.
 */
public class ApiAuthenticator implements Authenticator {

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        Request request = response.request();
        if (request.header("Authorization") == null
                || request.url().encodedPath().endsWith("oauth/refresh")) {
            return null;
        }
        // The request was already repeated with a fresh token and was refused again.
        if (response.priorResponse() != null) {
            AccountManager.redirectToLauncher();
            return null;
        }
        // Locks on the class, so concurrent 401s refresh one at a time instead of racing on the
        // stored tokens.
        synchronized (ApiAuthenticator.class) {
            if (!AccountManager.refreshToken()) {
                PrefUtils.clearTokenInfo(App.appContext);
                AccountManager.redirectToLauncher();
                return null;
            }
        }
        String token = PrefUtils.getAccessToken(App.appContext);
        Logger.d("token refreshed, repeating %s", request.url().encodedPath());
        // The token is read back from preferences after the refresh; if it is empty, the 401 is
        // returned as it is.
        return TextUtils.isEmpty(token) ? null
                : request.newBuilder().header("Authorization", "Bearer " + token).build();
    }
}
