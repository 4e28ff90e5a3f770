/*
 * Wraps one podcast id string, read through getId.
 */
package com.elrinix.app.podcast.model;

/**
 * Entry of the followed-podcast id list.
 */
public class PodcastId {

    public String id;

    public String getId() {
        return id;
    }
}
