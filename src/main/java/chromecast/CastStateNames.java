/*
 * Turns a CastState int into its readable name by delegating to CastState.toString, for use in log
 * messages.
 */
package chromecast;

import com.google.android.gms.cast.framework.CastState;

/**
 * Names of the cast states for the log.
 */
public class CastStateNames {

    public static String getName(int state) {
        return CastState.toString(state);
    }
}
