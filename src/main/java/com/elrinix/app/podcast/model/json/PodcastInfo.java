/*
 * Holds the podcast of the podcast reply and its error text; setPodcast lets another podcast
 * replace it after parsing.
 */
package com.elrinix.app.podcast.model.json;

import com.elrinix.app.podcast.model.Podcast;

/**
 * Reply of GET podcasts/{id}: the podcast with its episodes and settings.
 */
public class PodcastInfo {

    public Podcast podcast;

    public String error;

    public Podcast getPodcast() {
        return podcast;
    }

    public void setPodcast(Podcast podcast) {
        this.podcast = podcast;
    }

    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        // Relies on Podcast.toString, so the podcast's episodes show only as a count.
        return "PodcastInfo{podcast=" + podcast + ", error='" + error + "'}";
    }
}
