/*
 * Callback that receives either a resulting playing queue or an error.
 */
package playback;

import org.jetbrains.annotations.NotNull;

public interface EpisodeResultCallback {
    void onResult(@NotNull PlayingQueue queue);
    void onError(@NotNull Throwable e);
}
