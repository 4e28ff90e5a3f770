/*
 * Holds a snapshot of player state. The int state code and the Episode come from the constructor,
 * while the Podcast and playback speed are set afterwards through setters. Duration, position,
 * errorMsg and speedIndex are never assigned in the class, so they keep their zero or null
 * defaults. toString prints ids in place of whole objects.
 */
package app.events;

import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.Podcast;

public class PlayerStateEvent {

    private int state;
    private long duration;
    private long position;
    private Episode episode;
    private Podcast podcast;
    private String errorMsg;
    private int speedIndex;
    private float playbackSpeed;

    public PlayerStateEvent() {
    }

    /**
     * Either argument may be null here; toString and the getters pass a null episode through
     * without failing.
     */
    public PlayerStateEvent(int state, Episode episode) {
        this.state = state;
        this.episode = episode;
    }

    public Episode getEpisode() {
        return episode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Podcast getPodcast() {
        return podcast;
    }

    public int getState() {
        return state;
    }

    /**
     * Without it podcast stays null, because neither constructor sets it.
     */
    public void setPodcast(Podcast podcast) {
        this.podcast = podcast;
    }

    /**
     * No getter reads playbackSpeed back, and toString leaves it out.
     */
    public void setPlaybackSpeed(float playbackSpeed) {
        this.playbackSpeed = playbackSpeed;
    }

    @Override
    public String toString() {
        // Each id lookup is guarded by a null check, since the episode may be null and podcast is
        // null unless setPodcast ran.
        return "PlayerStateEvent{" +
                "state=" + state +
                ", duration=" + duration +
                ", position=" + position +
                ", errorMsg='" + errorMsg + '\'' +
                ", speedIndex=" + speedIndex +
                ", episodeId=" + (episode == null ? "null" : episode.getId()) +
                ", podcastId=" + (podcast == null ? "null" : podcast.getId()) +
                '}';
    }
}
