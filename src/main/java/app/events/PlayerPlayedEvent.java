/*
 * An immutable event that pairs an Episode with a position and a duration, both set once in the
 * constructor. getPlayPosition returns the same value as getPosition.
 */
package app.events;

import com.elrinix.app.podcast.model.Episode;

/**
 * How far an episode has been played: its position and duration.
 */
public class PlayerPlayedEvent {
    private final Episode episode;
    private final long position;
    private final long duration;

    /**
     * The values are stored as given, with no range check against each other.
     */
    public PlayerPlayedEvent(Episode episode, long position, long duration) {
        this.episode = episode;
        this.position = position;
        this.duration = duration;
    }

    public Episode getEpisode() {
        return episode;
    }

    public long getPosition() {
        return position;
    }

    public long getPlayPosition() {
        return position;
    }

    public long getDuration() {
        return duration;
    }
}
