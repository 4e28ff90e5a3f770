/*
 * Stops playback when the app is left: the controller PlayerManager currently holds gets a stop
 * command, and when no controller is connected nothing is done.
 */
package playback;

import android.content.Context;
import android.support.v4.media.session.MediaControllerCompat;

/**
 * Playback side of leaving the app (App.exitApp, on sign-out): the player is stopped.
 */
public class ExitHelper {

    public static void onExit(Context context) {
        MediaControllerCompat controller = PlayerManager.INSTANCE.getController().getValue();
        if (controller != null) {
            controller.getTransportControls().stop();
        }
    }
}
