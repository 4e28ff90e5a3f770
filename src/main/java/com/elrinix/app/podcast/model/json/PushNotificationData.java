/*
 * Holds one push message: an action word, a title, and the id and id_tag of an episode and of its
 * podcast. The fields are private, so Gson fills them by reflection. The four id fields carry
 * SerializedName to match their snake_case keys; action and title match their keys unchanged.
 */
package com.elrinix.app.podcast.model.json;

import com.google.gson.annotations.SerializedName;

/**
 * The data of a push message: what happened (action) to which episode of which podcast. The JSON
 * keys are those of the flat data map.
 */
public class PushNotificationData {

    /**
     * Plain text; no value is checked here, so any comparison against known actions happens in the
     * caller.
     */
    private String action;

    private String title;

    /**
     * Without this annotation Gson would look for the key episodeId and leave the field null; the
     * three fields below need theirs for the same reason.
     */
    @SerializedName("episode_id")
    private String episodeId;

    @SerializedName("episode_id_tag")
    private String episodeIdTag;

    @SerializedName("podcast_id")
    private String podcastId;

    @SerializedName("podcast_id_tag")
    private String podcastIdTag;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEpisodeId() {
        return episodeId;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public String getEpisodeIdTag() {
        return episodeIdTag;
    }

    public void setEpisodeIdTag(String episodeIdTag) {
        this.episodeIdTag = episodeIdTag;
    }

    public String getPodcastId() {
        return podcastId;
    }

    public void setPodcastId(String podcastId) {
        this.podcastId = podcastId;
    }

    public String getPodcastIdTag() {
        return podcastIdTag;
    }

    public void setPodcastIdTag(String podcastIdTag) {
        this.podcastIdTag = podcastIdTag;
    }
}
