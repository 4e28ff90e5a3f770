/*
 * Holds one podcast's settings row, keyed by the podcast's String id. unplayed_number is its only
 * setting value.
 */
package com.elrinix.app.podcast.model;

/**
 * Per-podcast settings (table PodcastSetting).
 */
public class PodcastSetting {

    public int id;

    public String podcast_id;

    public int unplayed_number;

    public PodcastSetting() {
    }

    /**
     * unplayed_number starts at 0 until setUnplayed_number is called.
     */
    public PodcastSetting(String podcastId) {
        this.podcast_id = podcastId;
    }

    public String getPodcast_id() {
        return podcast_id;
    }

    public void setPodcast_id(String podcast_id) {
        this.podcast_id = podcast_id;
    }

    public void setUnplayed_number(int unplayed_number) {
        this.unplayed_number = unplayed_number;
    }
}
