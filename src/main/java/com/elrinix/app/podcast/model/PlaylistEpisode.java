/*
 * Links a playlist, by its int id, to an episode, by its String id, with order_index giving the
 * episode's place in the list.
 */
package com.elrinix.app.podcast.model;

/**
 * One episode of a playlist at its place in the list (table PlaylistEpisode). checked is the
 * selection on the edit screens and is not stored.
 */
public class PlaylistEpisode {

    public int id;

    public int playlist_id;

    public String episode_id;

    public int order_index;

    /**
     * Java serialization and Gson's default settings skip transient fields, so a copy made either
     * way starts with checked false.
     */
    public transient boolean checked;

    public PlaylistEpisode() {
    }

    /**
     * Leaves order_index at 0, so every entry made this way shares the first place until
     * setOrder_index or the three-argument constructor gives it one.
     */
    public PlaylistEpisode(int playlistId, String episodeId) {
        this.playlist_id = playlistId;
        this.episode_id = episodeId;
    }

    public PlaylistEpisode(int playlistId, String episodeId, int orderIndex) {
        this.playlist_id = playlistId;
        this.episode_id = episodeId;
        this.order_index = orderIndex;
    }

    public int getId() {
        return id;
    }

    public String getEpisode_id() {
        return episode_id;
    }

    public int getOrder_index() {
        return order_index;
    }

    public void setOrder_index(int order_index) {
        this.order_index = order_index;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
