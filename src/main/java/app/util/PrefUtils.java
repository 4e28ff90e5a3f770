/*
 * Reads and writes app settings and login token fields in one SharedPreferences file, bound by
 * init to the static prefs field; before init, any call that reaches prefs throws
 * NullPointerException. The Context parameters of the getters and putters are not used, since
 * those methods always go through prefs, and where App.appContext is checked, a null context turns
 * the call into a no-op or a default result. saveStorageLocation, clearPreferences and getPrefs
 * open the same file by name through a context instead. Most writes use commit, which blocks and
 * reports success, while removeKey and clearTokenInfo use apply.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.model.TokenInfo;

import logging.Logger;

public class PrefUtils {
    public static final String EMPTY = "";
    private static SharedPreferences prefs;

    public static boolean isFcmTokenChanged() {
        if (App.appContext != null) {
            // Defaults to true, so the token counts as changed until saveFcmTokenChanged stores a
            // value.
            return getBooleanOrDefault(App.appContext, "fcmtoken_changed_key", true);
        }

        return true;
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        // commit writes synchronously and returns whether the write succeeded; the other put
        // methods work the same way.
        Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static boolean putFloat(Context context, String key, float value) {
        Editor editor = prefs.edit();
        editor.putFloat(key, value);
        return editor.commit();
    }

    public static boolean putInt(Context context, String key, int value) {
        Editor editor = prefs.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static boolean putLong(Context context, String key, long value) {
        Editor editor = prefs.edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static boolean putString(Context context, String key, String value) {
        Editor editor = prefs.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public static void removeKey(Context context, String key) {
        // apply returns at once and writes in the background, so no result is reported.
        prefs.edit().remove(key).apply();
    }

    public static void saveFcmToken(String token) {
        if (App.appContext != null) {
            putString(App.appContext, "fcmtoken", token);
        }

    }

    public static void saveLanguage(String language) {
        if (App.appContext != null) {
            putString(App.appContext, "current_language", language);
        }

    }

    public static void saveLastUsername(String username) {
        if (App.appContext != null) {
            putString(App.appContext, "last_username", username);
        }

    }

    public static void saveRateUsTime(long time) {
        if (App.appContext != null) {
            putLong(App.appContext, "rate_us_time", time);
        }

    }

    public static void saveTokenInfo(TokenInfo token) {
        // Stores the token fields together with the current time as token_update_time in one
        // commit; unlike saveTokenInfoWithRefresh it leaves any stored refresh_token in place.
        Editor editor = prefs.edit();
        editor.putString("access_token", token.getAccess_token());
        editor.putInt("expires_in", token.getExpires_in());
        editor.putString("token_type", token.getToken_type());
        editor.putString("scope", token.getScope());
        editor.putLong("token_update_time", System.currentTimeMillis());
        Logger.debug("saveRefreshToken");
        editor.commit();
    }

    public static void saveSsoLoginState(boolean state) {
        if (App.appContext != null) {
            Editor editor = prefs.edit();
            editor.putBoolean("sso_login_state", state);
            Logger.debug("===========saveSSOLoginState===========", state);
            editor.commit();
        }

    }

    public static void saveSkbValue(Context context, int value) {
        putInt(context, "skb_value", value);
    }

    public static void saveStorageLocation(int value) {
        // Opens the file by name through App.appContext instead of prefs, so it works without init
        // but needs App.appContext set; mode 0 is MODE_PRIVATE.
        Editor editor = App.appContext.getSharedPreferences("com_elrinix_app_singlepodcast", 0).edit();
        editor.putInt("storage_location", value);
        editor.commit();
    }

    public static void saveTokenInfoWithRefresh(TokenInfo token, Context context) {
        if (App.appContext != null) {
            Editor editor = prefs.edit();
            editor.putString("access_token", token.getAccess_token());
            editor.putInt("expires_in", token.getExpires_in());
            editor.putString("token_type", token.getToken_type());
            editor.putString("scope", token.getScope());
            // Also stores the refresh token, which saveTokenInfo does not write.
            editor.putString("refresh_token", token.getRefresh_token());
            editor.putLong("token_update_time", System.currentTimeMillis());
            editor.commit();
        }
    }

    public static void saveUserName(String username) {
        if (App.appContext != null) {
            putString(App.appContext, "user_name", username);
        }
    }

    public static void saveFcmTokenChanged(boolean value) {
        if (App.appContext != null) {
            putBoolean(App.appContext, "fcmtoken_changed_key", value);
        }
    }

    public static void clearPreferences() {
        Logger.tag(EMPTY).debug("sp util is cleared!");
        // The values to keep are read first because clear below erases everything in the file.
        String categories = getFavoriteCategories();
        boolean newTips = getBooleanOrDefault(App.appContext, "new_audiobooks_tips", false);
        SharedPreferences sp = App.appContext.getSharedPreferences("com_elrinix_app_singlepodcast", 0);
        String code = getStringOrNull(App.appContext, "enterprise_code");
        String url = getStringOrNull(App.appContext, "base_url_key");
        String loginCode = getStringOrNull(App.appContext, "email_login_code");
        String orgLogo = getStringOrNull(App.appContext, "enterprise_org_logo");
        String orgName = getStringOrNull(App.appContext, "enterprise_org_name");
        Logger.debug("dev get sp data code = %s, url = %s, login code = %s, org logo = %s, org name = %s", code, url, loginCode, orgLogo, orgName);
        Editor editor = sp.edit();
        // An editor applies clear before its puts when committed, so the values put after this
        // line survive the wipe.
        editor.clear();
        editor.putString("favorite_categories", categories);
        // guard_page_key_ is always true after a wipe, whatever it held before.
        editor.putBoolean("guard_page_key_", true);
        editor.putBoolean("new_audiobooks_tips", newTips);
        // Null or empty kept strings are not written back, so those keys end up absent;
        // favorite_categories is written even when empty.
        if (!TextUtils.isEmpty(code)) {
            editor.putString("enterprise_code", code);
        }

        if (!TextUtils.isEmpty(url)) {
            editor.putString("base_url_key", url);
        }

        if (!TextUtils.isEmpty(loginCode)) {
            editor.putString("email_login_code", loginCode);
        }

        if (!TextUtils.isEmpty(orgLogo)) {
            editor.putString("enterprise_org_logo", orgLogo);
        }

        if (!TextUtils.isEmpty(orgName)) {
            editor.putString("enterprise_org_name", orgName);
        }

        editor.commit();
    }

    public static void clearAccessToken(Context context) {
        removeKey(context, "access_token");
    }

    public static void clearRefreshToken(Context context) {
        removeKey(context, "refresh_token");
    }

    public static void clearTokenInfo(Context context) {
        Logger.error("===========clearTokenInfo===========");
        // Removes every token field, plus subscribed_podcast_ids, in one apply.
        Editor editor = prefs.edit();
        editor.remove("access_token");
        editor.remove("expires_in");
        editor.remove("token_type");
        editor.remove("scope");
        editor.remove("refresh_token");
        editor.remove("token_update_time");
        editor.remove("subscribed_podcast_ids");
        editor.apply();
    }

    public static SharedPreferences getPrefs(Context context) {
        // Returns the file by name from the given context rather than through the prefs field.
        SharedPreferences shareprf = context.getSharedPreferences("com_elrinix_app_singlepodcast", 0);
        return shareprf;
    }

    public static String getAccessToken(Context context) {
        return getStringOrDefault(context, "access_token", "");
    }

    public static boolean getBooleanDefaultFalse(Context context, String key) {
        return getBooleanOrDefault(context, key, false);
    }

    public static boolean getBooleanOrDefault(Context context, String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public static String getFavoriteCategories() {
        if (App.appContext != null) {
            return getStringOrDefault(App.appContext, "favorite_categories", "");
        }

        return "";
    }

    public static String getFcmToken() {
        return App.appContext != null ? prefs.getString("fcmtoken", "") : "";
    }

    public static float getFloatOrDefault(Context context, String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    public static int getIntDefault(Context context, String key) {
        // A missing int reads as -1.
        return getIntOrDefault(context, key, -1);
    }

    public static int getIntOrDefault(Context context, String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public static boolean getAllowCellular(Context context) {
        return getBooleanOrDefault(context, "allow_cellular", false);
    }

    public static String getCurrentLanguage() {
        if (App.appContext != null) {
            return getStringOrDefault(App.appContext, "current_language", "");
        }

        return "";
    }

    public static String getLastUsername() {
        return App.appContext != null ? getStringOrDefault(App.appContext, "last_username", "") : "";
    }

    public static long getLongOrDefault(Context context, String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public static long getRateUsTime() {
        // Returns -1 when no time is stored or App.appContext is null.
        return App.appContext != null ? getLongOrDefault(App.appContext, "rate_us_time", -1) : -1;
    }

    public static String getRefreshToken() {
        return getStringOrDefault(App.appContext, "refresh_token", "");
    }

    public static boolean getSsoLoginState() {
        Logger.debug("===========getSSOLoginState===========", prefs.getBoolean("sso_login_state", false));
        return prefs.getBoolean("sso_login_state", false);
    }

    public static int getSkbValue(Context context) {
        // The context is not used; the value defaults to 30000 when unset.
        return prefs.getInt("skb_value", 30000);
    }

    public static int getStorageLocation() {
        // Returns 0 when unset or when App.appContext is null.
        return App.appContext != null ? getIntOrDefault(App.appContext, "storage_location", 0) : 0;
    }

    public static String getStringOrNull(Context context, String key) {
        return getStringOrDefault(context, key, (String) null);
    }

    public static String getStringOrDefault(Context context, String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public static String getUserName() {
        return App.appContext != null ? getStringOrDefault(App.appContext, "user_name", "") : "";
    }

    /**
     * Binds the preferences of the application being created (App.onCreate); a process that
     * creates its application again, as the tests do, gets that one's preferences.
     */
    public static void init(Context context) {
        synchronized (PrefUtils.class) {
            // Mode 0 is MODE_PRIVATE; a later init replaces the bound file for all methods.
            prefs = context.getSharedPreferences("com_elrinix_app_singlepodcast", 0);
        }

    }
}
