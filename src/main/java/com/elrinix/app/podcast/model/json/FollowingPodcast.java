/*
 * Holds only the error text of the podcast update reply.
 */
package com.elrinix.app.podcast.model.json;

/**
 * Reply of POST podcasts/update.
 */
public class FollowingPodcast {

    public String error;
}
