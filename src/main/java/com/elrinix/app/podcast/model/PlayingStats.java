/*
 * Records one listening session: which episode it belongs to, by id and id_tag, plus the start and
 * end positions, when it began and how long it lasted. A record starts empty. init ties it to an
 * episode, and the setters fill in the timing. The copy constructor copies every field, id
 * included, so the copy refers to the same row. All fields are primitives or Strings, so changing
 * the copy does not affect the original.
 */
package com.elrinix.app.podcast.model;

/**
 * One stretch of listening to an episode, kept until it is uploaded (table PlayingStats).
 * Positions and durations are in seconds, play_time is the start in epoch seconds.
 */
public class PlayingStats {

    public int id;

    public String episode_id;

    public String episode_id_tag;

    public int start_at;

    public int end_at;

    public int play_time;

    public int duration;

    public PlayingStats() {
    }

    public PlayingStats(PlayingStats other) {
        this.id = other.id;
        this.episode_id = other.episode_id;
        this.episode_id_tag = other.episode_id_tag;
        this.start_at = other.start_at;
        this.end_at = other.end_at;
        this.play_time = other.play_time;
        this.duration = other.duration;
    }

    /**
     * Sets only the episode id and id_tag; positions, times and duration keep their values, so
     * init can run before or after the setters. A null episode throws NullPointerException.
     */
    public void init(Episode episode) {
        this.episode_id = episode.getId();
        this.episode_id_tag = episode.getId_tag();
    }

    public int getId() {
        return id;
    }

    public String getEpisode_id() {
        return episode_id;
    }

    public String getEpisode_id_tag() {
        return episode_id_tag;
    }

    public int getStart_at() {
        return start_at;
    }

    public void setStart_at(int start_at) {
        this.start_at = start_at;
    }

    public int getEnd_at() {
        return end_at;
    }

    public void setEnd_at(int end_at) {
        this.end_at = end_at;
    }

    public int getPlay_time() {
        return play_time;
    }

    public void setPlay_time(int play_time) {
        this.play_time = play_time;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "PlayingStats{id=" + id + ", episode_id='" + episode_id + "', episode_id_tag='"
                + episode_id_tag + "', start_at=" + start_at + ", end_at=" + end_at
                + ", play_time=" + play_time + ", duration=" + duration + "}";
    }
}
