/*
 * Holds the EpisodeIdV2WithTag entries of the episodeIdListV2 reply and its error text.
 */
package com.elrinix.app.podcast.model.json;

import com.elrinix.app.podcast.model.EpisodeIdV2WithTag;

import java.util.List;

/**
 * Reply of GET podcasts/{id}/episodeIdListV2.
 */
public class EpisodeIdV2Result {

    public List<EpisodeIdV2WithTag> episodes;

    public String error;

    public List<EpisodeIdV2WithTag> getEpisodes() {
        return episodes;
    }

    public String getError() {
        return error;
    }
}
