/*
 * Links a podcast id to a company category id with a sort position. The no-argument constructor
 * leaves every field at its default value.
 */
package com.elrinix.app.podcast.model;

/**
 * One podcast of a company category, in the server's order (table CategoryPodcastMap).
 */
public class CategoryPodcastMap {

    /**
     * Row key; the three-argument constructor does not set it, so it stays 0 there.
     */
    public int id;

    public String podcast_id;

    public String company_cate_id;

    public int sortby;

    public CategoryPodcastMap() {
    }

    public CategoryPodcastMap(String podcastId, String cateId, int sortby) {
        this.podcast_id = podcastId;
        this.company_cate_id = cateId;
        this.sortby = sortby;
    }

    public String getPodcastId() {
        return podcast_id;
    }
}
