/*
 * Holds a list of podcasts and the error text of the reply.
 */
package com.elrinix.app.podcast.model.json;

import com.elrinix.app.podcast.model.Podcast;

import java.util.List;

/**
 * Reply of the company podcast lists and the podcast search.
 */
public class PodcastsList {

    public List<Podcast> podcasts;

    public String error;

    public List<Podcast> getPodcasts() {
        return podcasts;
    }

    public String getError() {
        return error;
    }
}
