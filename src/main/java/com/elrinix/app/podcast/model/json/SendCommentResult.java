/*
 * Holds the new comment's id and the error and msg texts of the comment creation reply.
 */
package com.elrinix.app.podcast.model.json;

/**
 * Reply of POST episodeComments/create: the new comment's id, or an error.
 */
public class SendCommentResult {

    public String comment_id;

    public String error;

    public String msg;

    public String getComment_id() {
        return comment_id;
    }

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
