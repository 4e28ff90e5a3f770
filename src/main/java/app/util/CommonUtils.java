/*
 * Static helpers for the podcast app: episode media-type checks, network checks, confirmation
 * dialogs, text formatters, input validators, download path builders, toasts and a full local
 * reset. The network checks read the allow_cellular and allow_cellular_stream prefs, and the Yes
 * buttons of the two warning dialogs write those same prefs. Other methods read shared state
 * through PrefUtils, App.instance and the App database. The path helpers build on
 * DownloadPaths.getDownloadPath() and return null when it does. Fixed boolean methods report the
 * options of this build, and the class keeps no state of its own.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.DbException;
import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.PbConf;
import com.elrinix.app.podcast.download.DownloaderService;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.EpisodeOrderAsc;
import com.elrinix.app.podcast.model.EpisodeOrderDesc;
import com.elrinix.app.podcast.model.PlayListObject;
import com.elrinix.app.podcast.model.PlayPosition;
import com.elrinix.app.podcast.model.PlayingStats;
import com.elrinix.app.podcast.model.PlaylistEpisode;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.model.PodcastSetting;
import com.elrinix.app.podcast.utils.CacheUtils;

import logging.Logger;
import playback.EpisodeUtils;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
	/**
	 * An episode whose media type is "audio" counts as audio; otherwise the URL extension decides.
	 * A null episode gives false.
	 */
	public static boolean isAudioEpisode(Episode episode) {
        if (episode != null && "audio".equals(episode.getMedia_type())) {
            return true;
        }
        String url;
        if (episode != null) {
            url = episode.getMedia_url();
            Logger.debug("===isAudioFormat===url=" + url);
            // This is a substring match against the list, so "mp3" and "m4a" pass, and so would a
            // shorter piece such as "m4". A URL without a '?' gets "epi" from getFileExtension and
            // fails. A null media URL throws inside getFileExtension.
            if (".mp3,.m4a".contains(getFileExtension(url).toLowerCase())) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static boolean isFlagOne() {
        return false;
    }

    public static boolean isFlagTwo() {
        return false;
    }

    public static boolean isFlagThree() {
        return false;
    }

    /**
     * Returns {@code true} if the current mode is 'Car Mode', and {@code false} if the current mode
     * is anything else.
     *
     * <p>
     * A simple method for detecting running in 'Car Mode' on a device.
     *
     * @param context is used to retrieve a {@link android.app.UiModeManager} instance
     * @return true if currently in 'Car Mode'
     */
    public static boolean isCarMode(Context context) {
        final UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_CAR) {
            Logger.info("Running in Car mode");
            return true;
        } else {
            Logger.info("Running on a non-Car mode");
            return false;
        }
    }

    /**
     * A guest is a user with no stored name, a name of exactly 15 digits (see isValidImei), or the
     * literal "Guest". The comparison is case-sensitive, so "guest" counts as a signed-in name.
     */
    public static boolean isGuestUser() {
        String username = PrefUtils.getUserName();
        Logger.debug("username=%s", username);
        if (TextUtils.isEmpty(username) || isValidImei(username) || username.equals("Guest")) {
            return true;
        }
        return false;
    }

    public static boolean isFlagFour() {
        return false;
    }

    public static boolean isFlagFive() {
        return true;
    }

    public static boolean isFlagSix() {
        return false;
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isFlagSeven() {
        return false;
    }

    /**
     * True only when the active network is mobile and is connected or still connecting; Wi-Fi or
     * no active network gives false.
     */
    public static boolean isCellularConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_MOBILE
                && netInfo.isConnectedOrConnecting()) {
            Logger.info("cellular network is open!");
            return true;
        } else {
            Logger.info("cellular network is closed!");
            return false;
        }
    }

    /**
     * A download is blocked in one case only: no Wi-Fi, the allow_cellular pref off, and a mobile
     * network active. With no network at all the cellular test fails, so the result is true.
     */
    public static boolean isNetAllowDownload(Context context) {
        if (!isWifiConnected(context) && !PrefUtils.getAllowCellular(context) && isCellularConnected(context)) {
            Logger.info("isNetAllowDownload:false");
            return false;
        }
        Logger.info("isNetAllowDownload:true");
        return true;
    }

    /**
     * Same rule as isNetAllowDownload, but it reads the streaming pref through
     * isCellularStreamAllowed. The two can differ: allow_cellular off with allow_cellular_stream
     * on allows streaming over mobile while downloads are blocked.
     */
    public static boolean isNetAllowStreaming(Context context) {
        if (!isWifiConnected(context) && !isCellularStreamAllowed(context) && isCellularConnected(context)) {
            Logger.info("isNetAllowStreaming:false");
            return false;
        }
        Logger.debug("isNetAllowStreaming:true");
        return true;
    }

    /**
     * Next and previous skip whole episodes unless the pref "skip_episode_enabled" is off; off,
     * they seek by the stored step instead.
     */
    public static boolean isSkipEpisodeEnabled(Context context) {
        return PrefUtils.getBooleanOrDefault(context, "skip_episode_enabled", true);
    }

    public static boolean isFlagEight() {
        return false;
    }

    /**
     * Unlike isAudioEpisode there is no URL fallback; only the media type decides.
     */
    public static boolean isPdfEpisode(Episode episode) {
        return episode != null && "pdf".equals(episode.getMedia_type());
    }

    /**
     * x and y must be screen coordinates, because the view's origin comes from
     * getLocationOnScreen. The comparisons are strict, so a point exactly on an edge is outside.
     * For a view at (100, 200) sized 50x40, (100, 210) is outside and (101, 201) is inside.
     */
    public static boolean isPointInView(int x, int y, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];

        // point is inside view bounds
        return ((x > viewX && x < (viewX + view.getWidth())) &&
                (y > viewY && y < (viewY + view.getHeight())));

    }

    public static boolean isFlagNine() {
        return false;
    }

    public static boolean isFlagTen() {
        return true;
    }

    public static boolean isFlagEleven() {
        return true;
    }

    /**
     * Reads the configuration from the application resources via App.instance, so it needs no
     * context argument but does need the app object to exist.
     */
    public static boolean isLandscape() {
        int orientation = App.instance.getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isFlagTwelve() {
        return false;
    }

    /**
     * Finishes the activity and returns false when it was started by the launcher's main intent
     * while other activities sit below it in its task; the caller can then stop its own start-up.
     * Returns true whenever the activity is left running.
     */
    public static boolean finishLauncherActivity(Activity activity) {
        if (!activity.isTaskRoot()) {
            final Intent intent = activity.getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction.equals(Intent.ACTION_MAIN)) {
                activity.finish();
                return false;
            }
        }
        return true;
    }

    /**
     * A deep link is rejected when it is empty or names, ignoring case, one of the listed
     * launcher, login, sign-up or password screens. For example "loginactivity" is invalid while
     * "PlayerActivity" is valid.
     */
    public static boolean isValidDeepLink(final String deepLink) {
        if (!TextUtils.isEmpty(deepLink)
                && !deepLink.equalsIgnoreCase("LauncherActivity")
                && !deepLink.equalsIgnoreCase("LoginActivity")
                && !deepLink.equalsIgnoreCase("PreLoginActivity")
                && !deepLink.equalsIgnoreCase("OxfordPreLoginActivity")
                && !deepLink.equalsIgnoreCase("OxfordLoginActivity")
                && !deepLink.equalsIgnoreCase("SlalomPreLoginActivity")
                && !deepLink.equalsIgnoreCase("InputOrganizationActivity")
                && !deepLink.equalsIgnoreCase("ProPreLoginActivity")
                && !deepLink.equalsIgnoreCase("ProLoginActivity")
                && !deepLink.equalsIgnoreCase("GTPreLoginActivity")
                && !deepLink.equalsIgnoreCase("SSOLoginActivity")
                && !deepLink.equalsIgnoreCase("ForgetPwdActivity")
                && !deepLink.equalsIgnoreCase("SignUpActivity")) {
            Logger.debug("jdoe deep link is valid %s", deepLink);
            return true;
        } else {
            Logger.debug("jdoe deep link is invalid %s", deepLink);
            return false;
        }
    }

    public static boolean isFlagThirteen() {
        return false;
    }

    /**
     * True in this build: the base URL stored with the organization (pref base_url_key) replaces
     * the built-in one at startup.
     */
    public static boolean shouldLoadBaseUrl() {
        return true;
    }

    /**
     * True in this build: the episode menu offers adding the episode to a playlist.
     */
    public static boolean isPlaylistSupported() {
        return true;
    }

    /**
     * False in this build: pre-login opens ProPreLoginActivity, not the organization search.
     */
    public static boolean isOrganization() {
        return false;
    }

    /**
     * False in this build: the pre-login screen offers the sign-in options of isSsoLoginEnabled
     * and isEmailLoginEnabled rather than those of a stored organization.
     */
    public static boolean isEnterpriseBuild() {
        return false;
    }

    /**
     * False in this build: SSO uses the built-in organization code (R.string.enterprise_code).
     */
    public static boolean isEnterpriseVersion() {
        return false;
    }

    /**
     * False in this build: descriptions use the common page style, not the BP one.
     */
    public static boolean isBPPodcast() {
        return false;
    }

    public static boolean isSsoLoginEnabled() {
        return true;
    }

    public static boolean isEmailLoginEnabled() {
        return true;
    }

    /**
     * False in this build: no screen shows the rate-us dialog.
     */
    public static boolean isRateEnabled() {
        return false;
    }

    /**
     * Managed app restrictions (RestrictionsManager) exist from Android 5.0.
     */
    public static boolean isRestrictionsSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Signed in (as a user or a guest) while an access token is stored.
     */
    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(PrefUtils.getAccessToken(App.appContext));
    }

    /**
     * True only for an active Wi-Fi network that is connected or connecting, so a Wi-Fi link that
     * is still coming up already counts.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI
                && netInfo.isConnectedOrConnecting()) {
            Logger.debug("WIFI network is open!");
            return true;
        } else {
            Logger.debug("WIFI network is closed!");
            return false;
        }
    }

    /**
     * Shows a Yes/No warning. Yes turns on cellular use for streaming when needStream is true, or
     * for downloads otherwise, then calls onClickListener. Any exception while building or showing
     * the dialog, such as one from a context that is not an activity, is printed and swallowed,
     * and no callback runs.
     */
    public static void showWarningDialog(Context context, String message, final boolean needStream, DialogInterface.OnClickListener onClickListener) {
        try {
            AlertDialog dialog = new AlertDialog.Builder(context) //
                    .setIcon(android.R.drawable.ic_dialog_info) //
                    .setTitle(R.string.warning) //
                    .setMessage(message) //
                    .setNegativeButton(R.string.no, (dialogInterface, i) -> dismissDialog(dialogInterface, i)) //
                    .setPositiveButton(R.string.yes, (dialogInterface, i) -> onAllowCellularConfirmed(needStream, context, onClickListener, dialogInterface, i)) //
                    .create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * The pref is written before the listener runs, so isNetAllowDownload and isNetAllowStreaming
     * already see the new value inside it. The listener gets null and 0 instead of the real dialog
     * and button, so it must not rely on its arguments.
     */
    private static void onAllowCellularConfirmed(boolean needStream, Context context, DialogInterface.OnClickListener onClickListener, DialogInterface dialogInterface, int i) {
        Logger.info("go to change setting");
        PrefUtils.putBoolean(context, needStream ? "allow_cellular_stream" : "allow_cellular", true);
        if (onClickListener != null) {
            onClickListener.onClick(null, 0);
        }
    }

    /**
     * Works like showWarningDialog but takes a callback for each button. No dismisses the dialog
     * and calls onCancelClickListener; Yes stores the pref, calls onOkClickListener, then
     * dismisses.
     */
    public static void showBatchEnqueueDialog(Context context, String message, final boolean needStream, DialogInterface.OnClickListener onOkClickListener, DialogInterface.OnClickListener onCancelClickListener) {
        try {
            AlertDialog dialog = new AlertDialog.Builder(context) //
                    .setIcon(android.R.drawable.ic_dialog_info) //
                    .setTitle(R.string.warning) //
                    .setMessage(message) //
                    .setNegativeButton(R.string.no, (dialogInterface, i) -> onDialogCancelled(onCancelClickListener, dialogInterface, i)) //
                    .setPositiveButton(R.string.yes, (dialogInterface, i) -> onAllowCellularDismissed(needStream, context, onOkClickListener, dialogInterface, i)) //
                    .create();
            dialog.show();
            Logger.debug("downloader service batch enqueue show dialog show");
        } catch (Exception e) {
            Logger.info("downloader service batch enqueue show dialog error = %s", e);
            e.printStackTrace();
        }
    }

    /**
     * Dismisses before calling back; the listener again receives null and 0.
     */
    private static void onDialogCancelled(DialogInterface.OnClickListener onCancelClickListener, DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (onCancelClickListener != null) {
            onCancelClickListener.onClick(null, 0);
        }
    }

    /**
     * Unlike onDialogCancelled, the callback runs before the dismiss, so the dialog is still
     * showing while onClickListener executes.
     */
    private static void onAllowCellularDismissed(boolean needStream, Context context, DialogInterface.OnClickListener onClickListener, DialogInterface dialogInterface, int i) {
        Logger.info("go to change setting");
        PrefUtils.putBoolean(context, needStream ? "allow_cellular_stream" : "allow_cellular", true);
        if (onClickListener != null) {
            onClickListener.onClick(null, 0);
        }
        dialogInterface.dismiss();
    }

    /**
     * Turns an elapsed time in milliseconds into the largest whole unit: 30-day months, then days,
     * hours, minutes. A null value throws on unboxing at the first division, before the zero check
     * is reached.
     */
    public static String formatRelativeTime(Context context, Long millisSince) {
        final long MINUTE = 60 * 1000L;
        final long HOUR = 60 * MINUTE;
        final long DAY = 24 * HOUR;
        final long MONTH = 30 * DAY;
        // YEAR is 365 of these 30-day months, so the year term adds 12 only after 10950 days.
        // Below that, months is simply millisSince / MONTH.
        final long YEAR = 365 * MONTH;

        // Example: 45 days gives months 1 and the months string. 3 hours gives months 0, days 0
        // and hours 3. 30 seconds falls through to the minutes string with 0.
        long months = (millisSince / MONTH) + ((millisSince / YEAR) * 12);
        long days = millisSince / DAY;
        long hours = millisSince / HOUR;
        long minutes = millisSince / MINUTE;

        // Zero or a negative elapsed time reads as just now.
        if (millisSince <= 0) {
            return context.getString(R.string.time_just_now);
        } else if (months > 0L) {
            return context.getString(R.string.holder_months_ago, months);
        } else if (days > 0L) {
            return context.getString(R.string.holder_days_ago, days);
        } else if (hours > 0L) {
            return context.getString(R.string.holder_hrs_ago, hours);
        } else {
            return context.getString(R.string.holder_mins_ago, minutes);
        }
    }


    /**
     * obtain a string with one decimal of precision
     */
    public static String formatOneDecimal(float percent) {
        // Rounds to one digit using DecimalFormat's default half-even mode and keeps the leading
        // zero: 0.06f gives "0.1" and 12f gives "12.0". The decimal separator follows the default
        // locale.
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        return decimalFormat.format(percent);
    }

    /**
     * The whole string must match: a local part of word characters joined by -, + or ., then an @,
     * then a domain of word characters with at least one dot. A domain without a dot, or a space
     * anywhere, fails.
     */
    public static boolean isEmailValid(String email) {
        boolean isValid = false;

        String expression = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";

        // Null and empty return early, since Pattern.matcher would throw on null.
        if (email == null || "".equals(email)) {
            return false;
        }

        CharSequence inputString = email;

        Pattern pattern = Pattern.compile(expression);

        Matcher matcher = pattern.matcher(inputString);

        if (matcher.matches()) {

            isValid = true;

        }
        return isValid;

    }

    /**
     * Resets local data in this order: stop the downloader, delete the podcast and download file
     * trees, clear the caches and preferences, then drop the model tables. A failure in
     * CacheUtils.clear is caught, so the later steps still run.
     */
    public static void clearAllCache() {
        Logger.info("====clearAllCache=====");
        // The service is stopped before the file trees below are deleted.
        DownloaderService.stop(App.instance);
        // getPodcastDir creates the folder if it is missing, just before it is deleted here. The
        // folder lies under the download path, so the next line removes it as well.
        FileUtils.deleteFileTree(CommonUtils.getPodcastDir());
        FileUtils.deleteFileTree(DownloadPaths.getDownloadPath());
        try {
            CacheUtils.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        CacheHolder.getInstance().clear();
        FileCache.getDefault(App.instance).clear();
        PrefUtils.clearPreferences();
        // All drops share one try block, so a DbException on one table leaves the tables after it
        // in place; the error is only logged.
        try {
            App.getDbUtils().dropTable(Podcast.class);
            App.getDbUtils().dropTable(Episode.class);
            App.getDbUtils().dropTable(EpisodeOrderAsc.class);
            App.getDbUtils().dropTable(EpisodeOrderDesc.class);
            App.getDbUtils().dropTable(PodcastSetting.class);
            App.getDbUtils().dropTable(PlayingStats.class);
            App.getDbUtils().dropTable(PlayListObject.class);
            App.getDbUtils().dropTable(PlaylistEpisode.class);
        } catch (DbException e) {
            e.printStackTrace();
            Logger.info("clear app cache failed!!");
        }
    }

    /**
     * A valid password has at least 8 characters, at least one digit and at least one ASCII
     * letter; other characters are allowed. "abcdefg1" passes, "abcdefgh" fails for lack of a
     * digit, and "abc123" fails as too short.
     */
    public static boolean isPasswordValid(String password) {
        boolean isValid = false;
        if (password == null || "".equals(password)) {
            return false;
        }
        int length = password.length();
        if (length < 8) {
            return false;
        }
        //1. set pattern
        String str = ".*\\d+.*";
        Pattern p_str = Pattern.compile(str);
        Matcher m_str = p_str.matcher(password);

        String str2 = ".*([a-zA-Z]+).*";
        Pattern p_str2 = Pattern.compile(str2);
        Matcher m_str2 = p_str2.matcher(password);

        if (m_str.matches() && m_str2.matches()) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Finished episodes show "played". Others show the share still unplayed when the saved
     * position lies strictly between 0 and the duration. Otherwise the label is hidden and its
     * text is left untouched.
     */
    public static void showPlayedStatus(TextView textView, Episode localEpisode, PlayPosition playPosition) {
        String strPlayStatus;
        if (EpisodeUtils.isFinished(localEpisode)) {
            textView.setVisibility(View.VISIBLE);
            strPlayStatus = textView.getContext().getString(R.string.episode_played);
        } else {
            // The duration must be a numeric string, or parseLong throws. It and the play position
            // must use the same unit.
            long duration = Long.parseLong(localEpisode.getDuration());
            if (playPosition != null && playPosition.getPlay_position() > 0 &&
                    duration > playPosition.getPlay_position()) {
                textView.setVisibility(View.VISIBLE);
                long left = duration - playPosition.getPlay_position();
                // Multiplying before dividing keeps integer precision. With duration 600 and
                // position 150, left is 450 and 450 * 100 / 600 gives 75 percent left. The
                // duration is at least 2 here, because the position is above 0 and below it.
                int percentage = (int) (left * 100 / duration);
                strPlayStatus = textView.getContext().getString(R.string.episode_percent_left, percentage);
            } else {
                textView.setVisibility(View.GONE);
                return;
            }
        }
        textView.setText(strPlayStatus);
    }

    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds non-negative results to the nearest pixel: 10 dp at
        // density 2.625 gives 26.25 + 0.5, truncated to 26.
        return (int) (dp * density + 0.5f);
    }

    public static void showToast(String msg, Context context) {
        showToastMessage(msg, context, Toast.LENGTH_SHORT);
    }

    public static void showToastResId(int msgId, Context context) {
        showToastMessage(context.getString(msgId), context, Toast.LENGTH_SHORT);
    }

    /**
     * Counts from 1000 up become thousands with one decimal and a k suffix: 1540 gives "1.5k" and
     * 12000 gives "12.0k". Smaller counts print as they are. Both formats use the default locale.
     */
    public static String formatCount(int count) {
        String result;
        if (count >= 1000) {
            result = String.format("%.1fk", count * 1.0f / 1000);
        } else {
            result = String.format("%d", count);
        }
        Logger.info("formatCount: count = " + count);
        Logger.info("formatCount: result = " + result);
        return result;
    }

    public static void showToastWithGravityResId(int msgId, Context context, int gravity) {
        showToastWithGravity(context.getString(msgId), context, Toast.LENGTH_SHORT, gravity);
    }

    /**
     * Builds an HTTP Basic credential from "user:pass" in the platform default charset. It is
     * Base64-encoded with NO_WRAP, so no line break ends up in the header value.
     */
    public static String basicAuthHeader(String userName, String passWord) {
        String credential = userName + ":" + passWord;
        return ("Basic " + Base64.encodeToString(credential.getBytes(), Base64.NO_WRAP));
    }

    public static void showFormattedToast(int strID, Context context, String appName, String instance) {
        String formattedString = ExternalResources.getStringFromApp(context, strID, appName, instance);
        showToastMessage(formattedString, context, Toast.LENGTH_SHORT);
    }


    /**
     * Lists the activities that can open a plain http link and keeps those whose package also
     * answers the Custom Tabs service action. A package with several matching activities is added
     * once per activity. An empty list means no Custom Tabs provider was found.
     */
    public static ArrayList<ResolveInfo> getBrowsableCustomTabsApps(Context mContext) {
        PackageManager pm = mContext.getPackageManager();
        List<ResolveInfo> browsableActivities = pm
                .queryIntentActivities(new Intent()
                                .setAction(Intent.ACTION_VIEW)
                                .addCategory(Intent.CATEGORY_BROWSABLE)
                                .setData(Uri.fromParts("http", "", null)),
                        0);
        ArrayList<ResolveInfo> customTabsApps = new ArrayList<>();
        for (ResolveInfo info : browsableActivities) {
            Intent serviceIntent = new Intent();
            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
            serviceIntent.setPackage(info.activityInfo.packageName);
            if (pm.resolveService(serviceIntent, 0) != null) {
                customTabsApps.add(info);
            }
        }
        return customTabsApps;
    }

    public static void showToastMessage(String msg, Context context, int time) {
        Toast.makeText(context, msg, time).show();
    }

    /**
     * Returns the publish time as an int. It gives 0 when the episode or its publish time is null,
     * or when the text is not a valid int, such as "12.5" or a value beyond the int range.
     */
    public static int parsePublishTime(Episode cacheEpisode) {
        int value = 0;
        try {
            if (cacheEpisode != null && cacheEpisode.getPublish_time() != null) {
                value = Integer.parseInt(cacheEpisode.getPublish_time());
            }
        } catch (NumberFormatException e) {
            Logger.debug("error:e=%s", e);
        }
        return value;
    }

    /**
     * Fixed English text: a count above 1 gives "N episodes", exactly 1 gives "1 episode", and 0
     * or less gives "No episodes". A null count throws on unboxing.
     */
    public static String formatEpisodeCount(Long episodeCount) {
        String strEpisodeCount = "No episodes";
        if (episodeCount > 1L) {
            strEpisodeCount = String.format("%s episodes", episodeCount);
        } else if (episodeCount == 1L) {
            strEpisodeCount = "1 episode";
        }
        return strEpisodeCount;
    }

    public static void showToastWithGravity(String msg, Context context, int time, int gravity) {
        Toast toast = Toast.makeText(context, msg, time);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    /**
     * Builds the path as download path + downType + separator + episode id + "." + extension, and
     * creates the parent folder as a side effect. downType is appended with no separator, so one
     * must already end the download path or start downType. Returns null when there is no download
     * path.
     */
    public static String buildEpisodeFilePath(Context context, Episode episode, String downType) {
        String podcastDir = DownloadPaths.getDownloadPath();
        if (podcastDir == null) {
            return null;
        }
        String episodeRootDir = podcastDir + downType;
        String episodePath = episodeRootDir + File.separator + episode.getId()
                + "." + getFileExtension(episode.getMedia_url());
        File episodeDir = new File(episodeRootDir);

        if (!episodeDir.exists()) {
            // The mkdirs result is not checked; the path is returned whether or not the folder now
            // exists.
            episodeDir.mkdirs();
        }
        return episodePath;
    }

    /**
     * Takes the last '/' segment, drops everything from '?' on, and returns the piece after the
     * first dot. A last segment "ep.mp3?t=1" gives "mp3". "a.b.mp3?x" gives "b", because index 1
     * is used, not the last piece.
     */
    public static String getFileExtension(String url) {
        Matcher matcher = Pattern.compile("\\S*[?]\\S*").matcher(url);
        String[] segments = url.split("/");
        // Returned whenever no extension can be taken.
        String fileName = "epi";
        int segmentIndex = segments.length - 1;
        // split drops trailing empty strings, so a URL made only of slashes yields no segments and
        // falls back to the default.
        if (segmentIndex < 0) {
            return fileName;
        } else {
            // only URLs carrying a query string yield an extension
            if (matcher.find()) {
                String[] nameParts = segments[segmentIndex].split("\\?")[0].split("\\.");
                // A name with no dot keeps the default.
                if (nameParts.length > 1) {
                    fileName = nameParts[1];
                }
            }
            return fileName;
        }
    }

    /**
     * publish_time is in seconds; multiplying by 1000 gives the milliseconds Date expects. The day
     * is taken in the device's default time zone.
     */
    public static String formatDate(long publish_time) {
        Date date = new Date(publish_time * 1000);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    /**
     * Appends a fixed app-specific folder to the download path, creates it if missing and returns
     * its path. Returns null when no download path is available.
     */
    public static String getPodcastDir() {
        String podcastDir = DownloadPaths.getDownloadPath();
        if (podcastDir == null) {
            return null;
        }
        podcastDir += File.separator + "Android/data/com.elrinix.app.ehthelines/mypodcast";
        File dir = new File(podcastDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Logger.info("get podcast dir=" + podcastDir);
        return podcastDir;
    }

    /**
     * obtain value / totalValue as a percentage string with at most one decimal
     */
    public static String formatPercent(int value, int totalValue) {
        NumberFormat fmt = NumberFormat.getPercentInstance();
        fmt.setMaximumFractionDigits(1);
        // The ratio is rounded half up to 4 decimals before formatting with at most one fraction
        // digit. 1 of 3 gives 0.33333, then 0.3333, formatted as "33.3%". A totalValue of 0 makes
        // the float Infinity or NaN, which new BigDecimal rejects with NumberFormatException.
        float percent = (float) value / totalValue;
        BigDecimal bd = new BigDecimal(percent);
        bd = bd.setScale(4, BigDecimal.ROUND_HALF_UP);
        double valueResult = bd.doubleValue();
        String p;
        p = fmt.format(valueResult);
        return p;
    }

    /**
     * get screen info
     *
     * @return height
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * get screen info
     *
     * @return width
     */
    public static int getScreenWidth(Context context) {

        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * format duration
     */
    public static String formatDuration(long durationSecond) {
        // Splits the seconds into hours, minutes and seconds, subtracting each part from
        // durationSecond as it goes. 3725 gives 1, 2 and 5, printed as "01:02:05"; 65 gives
        // "01:05". Hours are shown only when non-zero.
        int hour = (int) (durationSecond / 3600);
        int minute = (int) ((durationSecond -= hour * 3600) / 60);
        int second = (int) (durationSecond -= minute * 60);
        String res;
        if (hour > 0) {
            res = String.format("%02d:%02d:%02d", hour, minute, second);
        } else{
            res = String.format("%02d:%02d", minute, second);
        }
        return res;
    }

    /**
     * Returns -1 when the package info cannot be read; any exception is swallowed.
     */
    public synchronized static int getVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {

        }
        return -1;
    }

    /**
     * Unlike isWifiConnected and isCellularConnected, this only checks that an active network of
     * any type exists and reports itself available, not that it is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isAvailable();
        return isConnected;
    }

    /**
     * The anchors make this a whole-string match of exactly 15 digits: 14 or 16 digits, or any
     * letter, fail. A null argument throws.
     */
    public static boolean isValidImei(String imei) {
        Pattern p = Pattern.compile("^[\\d]{15}$");
        Matcher m = p.matcher(imei);
        return m.find();
    }

    /**
     * Falls back to PbConf.ALLOW_CELLULAR_STREAMING when the pref is unset. The warning dialogs
     * set it to true when needStream is passed.
     */
    public static boolean isCellularStreamAllowed(Context context) {
        return PrefUtils.getBooleanOrDefault(context, "allow_cellular_stream", PbConf.ALLOW_CELLULAR_STREAMING);
    }
}
