/*
 * Links a playlist, by its int id, to a podcast, by its String id and id_tag.
 */
package com.elrinix.app.podcast.model;

/**
 * One podcast of a playlist (table PlaylistPodcastMap).
 */
public class PlaylistPodcastMap {

    public int id;

    public int playlist_id;

    public String podcast_id;

    public String podcast_id_tag;

    public PlaylistPodcastMap() {
    }

    /**
     * podcast_id_tag stays null until setPodcastIdTag is called; the id alone is set here.
     */
    public PlaylistPodcastMap(int playlistId, String podcastId) {
        this.playlist_id = playlistId;
        this.podcast_id = podcastId;
    }

    public void setPlaylistId(int playlistId) {
        this.playlist_id = playlistId;
    }

    public String getPodcastId() {
        return podcast_id;
    }

    public void setPodcastId(String podcastId) {
        this.podcast_id = podcastId;
    }

    public void setPodcastIdTag(String podcastIdTag) {
        this.podcast_id_tag = podcastIdTag;
    }
}
