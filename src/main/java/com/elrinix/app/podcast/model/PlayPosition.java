/*
 * A saved playback position for one episode, optionally with its podcast id, plus the time of the
 * save in play_time. The constructors differ only in whether podcast_id is set. Neither sets id or
 * play_time, so both stay 0 until they are set.
 */
package com.elrinix.app.podcast.model;

/**
 * Where playback of an episode stopped, in seconds (table PlayPosition).
 */
public class PlayPosition {

    public int id;

    public String episode_id;

    public String podcast_id;

    public long play_position;

    /**
     * When the position was saved, in milliseconds.
     */
    public long play_time;

    public PlayPosition() {
    }

    /**
     * Leaves podcast_id null.
     */
    public PlayPosition(String episodeId, long playPosition) {
        this.episode_id = episodeId;
        this.play_position = playPosition;
    }

    public PlayPosition(String episodeId, String podcastId, long playPosition) {
        this.episode_id = episodeId;
        this.podcast_id = podcastId;
        this.play_position = playPosition;
    }

    public int getId() {
        return id;
    }

    public String getEpisode_id() {
        return episode_id;
    }

    public String getPodcast_id() {
        return podcast_id;
    }

    public long getPlay_position() {
        return play_position;
    }

    public void setPlay_position(long play_position) {
        this.play_position = play_position;
    }

    public long getPlay_time() {
        return play_time;
    }

    /**
     * Stores milliseconds, while play_position holds seconds.
     */
    public void setPlay_time(long play_time) {
        this.play_time = play_time;
    }
}
