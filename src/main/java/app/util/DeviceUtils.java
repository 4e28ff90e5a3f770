/*
 * Static device and input helpers: Play services availability, URL and emptiness checks, locale
 * codes, the Android ID, the requested screen orientation and opening a link in another app. Each
 * method stands alone. The only shared state read is the allow_screen_rotation pref, through
 * PrefUtils.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.gms.common.GoogleApiAvailability;
import logging.Logger;

import java.util.Collection;
import java.util.List;

public class DeviceUtils {
    public static boolean isGooglePlayServicesAvailable(Context context) {
        int availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        // 0 is GoogleApiAvailability's success code; any other result, such as services missing or
        // needing an update, counts as unavailable.
        boolean available = (availability == 0);
        Logger.debug("google play service is available = %b", available);

        return available;
    }

    public static boolean isValidUrl(String url) {
        if (url == null || "".equals(url) || "//".equals(url) ||
                url.toLowerCase().startsWith("ftp://")) {
            return false;
        } else {
            return true;
        }
    }

    public static String getCountryCode(Context context) {
        // A null context yields an empty code instead of throwing; otherwise the code comes from
        // the configuration's locale.
        if (context == null) {
            return "";
        }

        return context.getResources().getConfiguration().locale.getCountry();
    }

    public static String getLanguageCode(Context context) {
        if (context == null) {
            return "";
        }

        return context.getResources().getConfiguration().locale.getLanguage();
    }

    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Logger.debug("get android id = %s", androidId);
        return androidId;
    }

    /**
     * set the request orientation accroding to prefs
     */
    public static void applyScreenRotation(Activity activity) {
        // From Android 7.1 the activity always follows the user's rotation setting and the pref is
        // ignored. Before that, an unset or false allow_screen_rotation locks portrait, while true
        // takes the orientation of the activity beneath.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1){
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }else{
            boolean allow_screen_rotation = PrefUtils.getBooleanDefaultFalse(activity, "allow_screen_rotation");
            if(!allow_screen_rotation){
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                Logger.verbose("rotaion is closed");
            }else{
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
                Logger.verbose("rotaion is opened");
            }
        }

    }

    /**
     * Maps true to 0 and false to 1.
     */
    public static int booleanToInt(boolean isShowingTranslations) {
        if (isShowingTranslations)
        {
            return 0;
        }
        else
        {
            return 1;
        }
    }

    public static boolean isEmptyString(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isEmptyList(List list) {
        return list == null || list.size() <= 0;
    }

    public static boolean isEmptyArray(String[] array) {
        return array == null || array.length <= 0;
    }

    public static boolean isNotEmptyCollection(Collection collection) {
        return collection != null && collection.size() > 0;
    }

    public static void openUrl(Context context, String url) {
        // FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity context. A null or empty URL
        // does nothing, and a URL no app can open makes startActivity throw.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
