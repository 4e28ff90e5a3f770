/*
 * Wraps an Episode that may be null, as the Nullable annotations mark, so callers of getEpisode
 * must check it before use.
 */
package app.events;

import com.elrinix.app.podcast.model.Episode;

import org.jetbrains.annotations.Nullable;

public final class NullableEpisodeEvent {
   private @Nullable Episode episode;

    public NullableEpisodeEvent(@Nullable Episode ep) {
        this.episode = ep;
    }

    @Nullable
    public final Episode getEpisode() {
        return episode;
    }
}
