/*
 * Carries an Episode that the class never assigns, so it starts null. String concatenation in
 * toString prints it through Episode's own toString, or as null.
 */
package app.events;

import com.elrinix.app.podcast.model.Episode;

public class EpisodeChangedEvent {

    private Episode episode;

    public Episode getEpisode() {
        return episode;
    }

    @Override
    public String toString() {
        return "EpisodeChangedEvent{" +
                "episode=" + episode +
                '}';
    }
}
