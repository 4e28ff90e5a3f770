/*
 * Connects a MediaRouteButton to the cast framework using the application context. Any exception
 * is logged and swallowed, so the calling screen goes on without cast.
 */
package cast;

import android.app.Activity;

import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.framework.CastButtonFactory;

import logging.Logger;

/**
 * Sets up a cast button; where the cast framework cannot start, the button stays as it is.
 */
public class CastButtonHelper {

    public static void setUp(Activity activity, MediaRouteButton button) {
        try {
            CastButtonFactory.setUpMediaRouteButton(activity.getApplicationContext(), button);
        } catch (Exception e) {
            Logger.error("cast button: %s", e);
        }
    }
}
