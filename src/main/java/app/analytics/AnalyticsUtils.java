/*
 * Collects the app's usage hooks in static methods that each write a single info line through
 * Logger. The Context arguments are never read, and activities are named by their simple class
 * name.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;

import logging.Logger;

/**
 * Usage events: screens shown, new episodes received, sign-out. The build has no analytics
 * service, so the events are written to the log.
 */
public class AnalyticsUtils {

    public static void trackActivity(Activity activity) {
        Logger.info("analytics: screen %s", activity.getClass().getSimpleName());
    }

    public static void onResume(Activity activity) {
        Logger.info("analytics: resumed %s", activity.getClass().getSimpleName());
    }

    public static void trackNewEpisodes(Context context, int count) {
        // %d takes the count as given, zero or negative included.
        Logger.info("analytics: %d new episodes", count);
    }

    public static void trackLogout(Context context) {
        Logger.info("analytics: logout");
    }

    public static void clear(Context context) {
        Logger.info("analytics: user data cleared");
    }
}
