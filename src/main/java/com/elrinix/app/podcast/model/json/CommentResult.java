/*
 * Holds one page of episode comments and the rights strings the user holds on them. It also
 * carries a has_more flag for paging and error and msg texts.
 */
package com.elrinix.app.podcast.model.json;

import com.elrinix.app.podcast.model.Comment;

import java.util.List;

/**
 * A page of an episode's comments, with the rights ("delete", "block") the user has on them.
 */
public class CommentResult {

    public List<Comment> comments;

    public List<String> rights;

    public boolean has_more;

    public String error;

    public String msg;

    public List<Comment> getComments() {
        return comments;
    }

    public List<String> getRights() {
        return rights;
    }

    /**
     * Only rights and has_more have setters, so these two can be changed after parsing. comments,
     * error and msg are read only.
     */
    public void setRights(List<String> rights) {
        this.rights = rights;
    }

    public boolean isHas_more() {
        return has_more;
    }

    public void setHas_more(boolean has_more) {
        this.has_more = has_more;
    }

    public String getError() {
        return error;
    }
}
