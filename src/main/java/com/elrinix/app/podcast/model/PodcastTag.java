/*
 * Holds a tag's id and display name, exposed through getters as well as the public fields.
 */
package com.elrinix.app.podcast.model;

/**
 * A tag that filters a podcast's episodes.
 */
public class PodcastTag {

    public String id;

    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
