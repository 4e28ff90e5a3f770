/*
 * A row of a per-tag episode id list. Only episode_id and the two ordering keys come from the
 * reply, and the setters stamp podcast, tag and time on each row afterwards. Here publish_time and
 * liked_count are longs, unlike Episode's text publish_time.
 */
package com.elrinix.app.podcast.model;

/**
 * One entry of a podcast's episode id list, per tag (table EpisodeIdV2WithTag). The list is
 * ordered by publish_time or liked_count; podcast_id, podcast_id_tag, tag_id and updateAt are set
 * locally after a fetch.
 */
public class EpisodeIdV2WithTag {

    public int id;

    public String episode_id;

    public long liked_count;

    public long publish_time;

    public String podcast_id;

    public String podcast_id_tag;

    public String tag_id;

    public long updateAt;

    public String getEpisodeId() {
        return episode_id;
    }

    public long getLikedCount() {
        return liked_count;
    }

    public void setLikedCount(long likedCount) {
        this.liked_count = likedCount;
    }

    public void setPodcastId(String podcastId) {
        this.podcast_id = podcastId;
    }

    public void setPodcastIdTag(String podcastIdTag) {
        this.podcast_id_tag = podcastIdTag;
    }

    public void setTagId(String tagId) {
        this.tag_id = tagId;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    @Override
    public String toString() {
        // Prints only the episode id, the two ordering keys and the tag; podcast fields and
        // updateAt are left out.
        return "EpisodeIdV2WithTag{episode_id='" + episode_id + "', liked_count=" + liked_count
                + ", publish_time=" + publish_time + ", tag_id='" + tag_id + "'}";
    }
}
