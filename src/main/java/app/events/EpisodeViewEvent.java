/*
 * Carries the Episode given to its constructor, returned by getEpisode; it is the only field.
 */
package app.events;

import android.view.View;

import com.elrinix.app.podcast.model.Episode;

public class EpisodeViewEvent {
    private Episode episode;

    public EpisodeViewEvent(Episode episode, View view, boolean alreadyViewed) {
        this.episode = episode;
    }

    public Episode getEpisode() {
        return episode;
    }
}
