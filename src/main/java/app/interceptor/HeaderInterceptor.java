/*
 * Rebuilds each outgoing OkHttp request with a User-Agent header and, when a stored access token
 * exists, a bearer Authorization header, then passes the rebuilt request on down the chain.
 */
package app.interceptor;

import android.text.TextUtils;

import com.elrinix.app.podcast.App;

import java.io.IOException;

import app.net.UserAgent;
import app.util.PrefUtils;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's User-Agent and, once the user has a token, the bearer Authorization header to
 * every request.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder()
                .header("User-Agent", UserAgent.buildUserAgent());
        // The token is read from preferences on every request, so a login or logout takes effect
        // on the next call.
        String token = PrefUtils.getAccessToken(App.appContext);
        // TextUtils.isEmpty is true for both null and "", so a signed-out user sends no
        // Authorization header at all.
        if (!TextUtils.isEmpty(token)) {
            builder.header("Authorization", "Bearer " + token);
        }
        return chain.proceed(builder.build());
    }
}
