/*
 * Holds the single episode of the episode reply and its error text.
 */
package com.elrinix.app.podcast.model.json;

import com.elrinix.app.podcast.model.Episode;

/**
 * Reply of GET episodes/{id}.
 */
public class EpisodeObject {

    public Episode episode;

    public String error;

    public Episode getEpisode() {
        return episode;
    }

    public String getError() {
        return error;
    }
}
