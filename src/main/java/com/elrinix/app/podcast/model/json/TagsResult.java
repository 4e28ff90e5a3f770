/*
 * Holds the tag list of the podcast tags reply with its error and msg texts.
 */
package com.elrinix.app.podcast.model.json;

import com.elrinix.app.podcast.model.PodcastTag;

import java.util.List;

/**
 * Reply of GET podcasts/{id}/tags.
 */
public class TagsResult {

    public List<PodcastTag> tags;

    public String error;

    public String msg;

    public List<PodcastTag> getTags() {
        return tags;
    }

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
