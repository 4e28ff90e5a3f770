/*
 * Holds only the error text of the episode id list reply; Gson ignores the reply's other keys.
 */
package com.elrinix.app.podcast.model.json;

/**
 * Reply of GET podcasts/{id}/episodeIdList.
 */
public class EpisodeIds {

    public String error;
}
