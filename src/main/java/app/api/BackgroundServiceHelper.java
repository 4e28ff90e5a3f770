/*
 * Exposes one shared instance, kept unique by the private constructor, whose only method asks the
 * BackgroundServiceManager singleton to restart the background service.
 */
package app.api;

import com.elrinix.app.podcast.bgservice.BackgroundServiceManager;

import org.jetbrains.annotations.NotNull;

public final class BackgroundServiceHelper {

    @NotNull
    public static final BackgroundServiceHelper INSTANCE = new BackgroundServiceHelper();

    private BackgroundServiceHelper() {
    }

    public final void restartBackgroundService() {
        BackgroundServiceManager.getInstance().restart();
    }
}
