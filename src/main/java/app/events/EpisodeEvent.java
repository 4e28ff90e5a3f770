/*
 * Wraps the Episode passed to its constructor and hands it back through getEpisode.
 */
package app.events;

import com.elrinix.app.podcast.model.Episode;

public class EpisodeEvent {
    private Episode episode;

    public EpisodeEvent(Episode episode) {
        this.episode = episode;
    }

    public Episode getEpisode() {
        return episode;
    }
}
