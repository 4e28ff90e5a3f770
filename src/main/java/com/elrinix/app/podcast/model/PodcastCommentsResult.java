/*
 * Holds one page of ReceivedComment items, a hasMore flag telling the caller whether to ask for
 * another page, and an error text.
 */
package com.elrinix.app.podcast.model;

import java.util.List;

/**
 * A page of a podcast's comments.
 */
public class PodcastCommentsResult {

    public List<ReceivedComment> comments;

    public boolean hasMore;

    public String error;

    public List<ReceivedComment> getComments() {
        return comments;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public String getError() {
        return error;
    }
}
