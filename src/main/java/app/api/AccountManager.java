/*
 * Wraps the app's account requests to the REST API: guest sign-up, email sign-up, login, language
 * change and a blocking token refresh. Each asynchronous call returns an RxJava Subscription,
 * composed with RxUtils.ioToMainTransformer, that reports to a RequestCallback. When a sign-up or
 * login response carries an access token, the username, display name and token are written to
 * PrefUtils. All cached data is cleared first if a different, non-empty previous username is
 * stored. handleLoginResult then takes the resulting TokenInfo and opens the home screen or shows
 * a toast, and redirectToLauncher restarts the app at its launcher screen.
 */
package app.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.PbConf;
import com.elrinix.app.podcast.model.TokenInfo;
import com.elrinix.app.podcast.model.json.CommonBean;
import com.elrinix.app.podcast.ui.home.LauncherActivity;

import java.io.IOException;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import app.events.LoginEvent;
import app.net.ApiClient;
import app.net.CallbackSubscriber;
import app.net.ProgressSubscriber;
import app.net.RequestCallback;
import app.util.CommonUtils;
import app.util.DeviceUtils;
import app.util.Navigator;
import app.util.PrefUtils;
import app.util.RxUtils;

import logging.Logger;

import rx.Subscription;

public class AccountManager extends BaseRepository {

    /**
     * Starts from the application context, which is not an Activity, so FLAG_ACTIVITY_NEW_TASK is
     * required. CLEAR_TASK removes the existing activities of the task, so Back cannot return to
     * screens opened under the old token.
     */
    public static void redirectToLauncher() {
        Logger.w("refresh token failed!!!");
        Intent intent = new Intent(App.appContext, LauncherActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        App.appContext.startActivity(intent);
    }

    /**
     * Blocks on Retrofit's synchronous execute(), so callers must be off the main thread. Returns
     * true only after saving a response that has a non-null access token. A null body or a missing
     * token returns false, and network failures propagate as IOException.
     */
    public static boolean refreshToken() throws IOException {
        String refreshToken = PrefUtils.getRefreshToken();
        TokenInfo info = ApiClient.getRestApi().refreshTokenSync(refreshToken).execute().body();
        if (info != null && info.getAccess_token() != null) {
            Logger.v("refreshTokenSync:tokenInfo=%s", info.toString());
            PrefUtils.saveTokenInfo(info);
            return true;
        }
        return false;
    }

    /**
     * 游客登录请求封装
     */
    public static Subscription guestSignUp(final String username, final RequestCallback<TokenInfo> callback) {
        String fcmToken = PrefUtils.getFcmToken();
        String countryCode = DeviceUtils.getCountryCode(App.appContext);
        String languageCode = DeviceUtils.getLanguageCode(App.appContext);
        return ApiClient.getRestApi()
                .guestSignup(username, "mobile_app", "android", fcmToken,
                        PbConf.DEVICE_NAME, "android", PbConf.OS_VERSION, countryCode, languageCode)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ProgressSubscriber<>(new ProgressSubscriber.ResultCallback<TokenInfo>() {
                    @Override
                    public void onError2(String errMsg) {
                        if (callback != null)
                            callback.onError(errMsg);
                    }

                    @Override
                    public void onNext(TokenInfo tokenInfo) {
                        Logger.d("token info = %s", tokenInfo);
                        // A null response, or one with an error string, goes to onError2. Its
                        // message is the server's error text, or the unknown_error string when the
                        // whole response is null.
                        if (tokenInfo == null || tokenInfo.getError() != null) {
                            String errMsg = tokenInfo != null && tokenInfo.getError() != null ?
                                    tokenInfo.getError() :
                                    App.appContext.getString(R.string.unknown_error);
                            onError2(errMsg);
                        } else {
                            // A response with neither an error nor an access token reaches no
                            // callback at all.
                            if (tokenInfo.getAccess_token() != null) {
                                String lastUsername = PrefUtils.getLastUsername();
                                // The cache is cleared only when a previous username exists and
                                // differs. Example: last "a", new "b" clears it; an empty last
                                // username, as on a first sign-in, keeps it.
                                if (!username.equals(lastUsername) && !TextUtils.isEmpty(lastUsername)) {
                                    CommonUtils.clearAllCache();
                                }
                                PrefUtils.saveLastUsername(username);
                                // The stored display name is the fixed "Guest", while the last
                                // username keeps the value passed in, which later change checks
                                // compare against.
                                PrefUtils.saveUserName("Guest");
                                PrefUtils.saveTokenInfoWithRefresh(tokenInfo, null);
                                if (callback != null)
                                    callback.onSuccess(tokenInfo);
                            }
                        }
                    }
                }, callback.context));
    }

    /**
     * 注册请求封装
     */
    public static Subscription signUp2(final String email, String password, final RequestCallback callback) {
        String fcmToken = PrefUtils.getFcmToken();
        String countryCode = DeviceUtils.getCountryCode(App.appContext);
        String languageCode = DeviceUtils.getLanguageCode(App.appContext);
        return ApiClient.getRestApi()
                .signUp(email, password, "mobile_app", "android", fcmToken,
                        PbConf.DEVICE_NAME, "android", PbConf.OS_VERSION, countryCode, languageCode)
                .map(info -> {
                    Logger.d("token info = %s", info);
                    if (info.getAccess_token() != null) {
                        String lastUsername = PrefUtils.getLastUsername();
                        if (!email.equals(lastUsername) && !TextUtils.isEmpty(lastUsername)) {
                            CommonUtils.clearAllCache();
                        }
                        PrefUtils.saveLastUsername(email);
                        // Unlike the guest path, the display name stored here is the email itself.
                        PrefUtils.saveUserName(email);
                        PrefUtils.saveTokenInfoWithRefresh(info, null);
                    }
                    return info;
                })
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new CallbackSubscriber<>(callback, callback.context));
    }

    /**
     * 切换语言
     *
     * @param locale   语言环境
     * @param callback 回调监听
     */
    public static Subscription changeLanguage2(final Locale locale, final RequestCallback<CommonBean> callback) {
        Logger.d("jdoe change language = %s", locale.getLanguage());
        // The blocking request sits inside map, so it runs when the composed stream is subscribed,
        // not while the chain is being built.
        return rx.Observable.just(locale.getLanguage())
                .map(language -> changeLanguageSync(language))
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(commonBean -> onLanguageChanged(callback, commonBean),
                        throwable -> onLanguageError(callback, throwable));
    }

    /**
     * An IOException is printed and turns into a null result, which onLanguageChanged reports as
     * network_error rather than as a stream error.
     */
    private static CommonBean changeLanguageSync(String language) {
        CommonBean commonBean = null;
        try {
            commonBean = ApiClient.getRestApi().changeLanguage(language).execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return commonBean;
    }

    /**
     * The throwable's own message is only logged; the user is always shown the unknown_error
     * string.
     */
    private static void onLanguageError(RequestCallback callback, Throwable throwable) {
        callback.onError(callback.context.getString(R.string.unknown_error));
        Logger.w("jdoe change language failed: %s ", throwable);
    }

    /**
     * Three outcomes: an error-free bean goes to onSuccess, a bean with error text goes to onError
     * with that text, and a null bean goes to onError with network_error.
     */
    private static void onLanguageChanged(RequestCallback callback, CommonBean commonBean) {
        Logger.d("jdoe change language %s", commonBean);
        if (commonBean != null) {
            if (commonBean.getError() == null) {
                callback.onSuccess(commonBean);
            } else {
                if (commonBean.getError() != null) {
                    callback.onError(commonBean.getError());
                }
            }
        } else {
            callback.onError(callback.context.getString(R.string.network_error));
        }
    }

    /**
     * Unlike both sign-up calls, login sends no country or language code.
     */
    public static Subscription login2(final String username, String userId, String accessCode,
                                      final RequestCallback<TokenInfo> callback) {
        String fcmToken = PrefUtils.getFcmToken();
        Logger.d("c= %s", accessCode);
        return ApiClient.getRestApi()
                .login(username, userId, accessCode,
                        "mobile_app", "android", fcmToken, PbConf.DEVICE_NAME, "android", PbConf.OS_VERSION)
                .map(info -> onLoginResult(username, callback, info))
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new CallbackSubscriber<>(callback, callback.context));
    }

    private static TokenInfo onLoginResult(String username, RequestCallback callback, TokenInfo info) {
        Logger.d("on login result = %s", info);
        if (info.getAccess_token() != null) {
            // This must run before saveLastUsername below, because it compares against the
            // previously stored name; reversing the two would never detect a user change.
            clearCacheIfUserChanged(username, callback.context);

            PrefUtils.saveLastUsername(username);
            Logger.d("in login:Token info = %s", info.toString());
            Logger.v("SpUtils.getLastUserName()=%s", PrefUtils.getLastUsername());
            Logger.v("SpUtils.saveUserName(email)=%s", username);
            PrefUtils.saveUserName(username);
            PrefUtils.saveTokenInfoWithRefresh(info, null);
        }
        return info;
    }

    /**
     * Must be called with a live Activity, since it finishes that activity. On success, LoginEvent
     * is posted after home is started and the activity is finished.
     */
    public static void handleLoginResult(final TokenInfo tokenInfo, final Activity activity) {
        if (tokenInfo.getError() == null) {
            PrefUtils.saveSsoLoginState(false);
            Logger.d("login on success :%s", tokenInfo.toString());
            Navigator.INSTANCE.startHome(activity, false);
            activity.finish();
            EventBus.getDefault().post(new LoginEvent());
        } else {
            Logger.d("login failed error = %s", tokenInfo.getError());
            String showError = tokenInfo.getError();
            // Only this exact server message (compared ignoring case) is replaced by a localized
            // string; any other error text is shown as received.
            if (showError.equalsIgnoreCase("Incorrect username or password.")) {
                showError = activity.getString(R.string.server_incorrect_username_or_password);
            }
            CommonUtils.showToast(showError, activity);
        }
    }

    /**
     * Reads the "last_username" preference directly and does nothing for an empty username or a
     * null context. Example: last "alice", new "bob" clears the cache; a last value of "Guest" or
     * empty keeps it, so moving from guest to a real account keeps cached data.
     */
    public static void clearCacheIfUserChanged(String username, Context context) {
        if (TextUtils.isEmpty(username) || context == null) return;
        String last_username = PrefUtils.getStringOrNull(context, "last_username");
        Logger.d("last account = %s, this time account = %s", last_username, username);
        if (!username.equals(last_username) && !TextUtils.isEmpty(last_username) && !"Guest".equals(last_username)) {
            CommonUtils.clearAllCache();
        }
    }

}
