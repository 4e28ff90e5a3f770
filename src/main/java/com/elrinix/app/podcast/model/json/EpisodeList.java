/*
 * Holds a page of episodes, a has_more flag and an error text. The two-argument constructor builds
 * a page from a list already at hand and leaves error null.
 */
package com.elrinix.app.podcast.model.json;

import com.elrinix.app.podcast.model.Episode;

import java.util.List;

/**
 * A page of episodes (episode list by ids, episode search, podcast episodes).
 */
public class EpisodeList {

    public List<Episode> episodes;

    public boolean has_more;

    public String error;

    public EpisodeList() {
    }

    public EpisodeList(List<Episode> episodes, boolean hasMore) {
        this.episodes = episodes;
        this.has_more = hasMore;
    }

    public List<Episode> getEpisodes() {
        return episodes;
    }

    public void setEpisodes(List<Episode> episodes) {
        this.episodes = episodes;
    }

    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        // Prints the episode count, or null for a missing list, rather than every episode.
        return "EpisodeList{episodes=" + (episodes == null ? null : episodes.size())
                + ", has_more=" + has_more + ", error='" + error + "'}";
    }
}
