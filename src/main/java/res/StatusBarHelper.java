/*
 * Paints an activity's status bar with a colour darkened toward black, always opaque because
 * Color.rgb drops the colour's own alpha.
 */
package res;

import android.app.Activity;
import android.graphics.Color;

/**
 * Colours the status bar of a screen.
 */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    /**
     * The colour darkened toward black by alpha (0 keeps it, 255 gives black).
     */
    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        float keep = 1 - alpha / 255f;
        // Adding 0.5f rounds each channel before the cast: alpha 128 gives keep ≈ 0.498, so a red
        // of 200 becomes 100.
        activity.getWindow().setStatusBarColor(Color.rgb((int) (Color.red(color) * keep + 0.5f),
                (int) (Color.green(color) * keep + 0.5f), (int) (Color.blue(color) * keep + 0.5f)));
    }
}
