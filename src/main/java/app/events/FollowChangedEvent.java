/*
 * An immutable holder that carries the Podcast whose follow state changed to the receivers of the
 * event.
 */
package app.events;

import com.elrinix.app.podcast.model.Podcast;

/**
 * A podcast was followed or unfollowed; lists of followed podcasts reload.
 */
public class FollowChangedEvent {
    private final Podcast podcast;

    public FollowChangedEvent(Podcast podcast) {
        // Keeps the caller's Podcast reference, not a copy.
        this.podcast = podcast;
    }

    public Podcast getPodcast() {
        return podcast;
    }
}
