/*
 * Holds the error and msg texts of the playlist upload reply; toString prints both.
 */
package com.elrinix.app.podcast.model;

/**
 * Reply of POST playlists.
 */
public class UploadPlaylistResult {

    public String error;

    public String msg;

    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        return "UploadPlaylistResult{error='" + error + "', msg='" + msg + "'}";
    }
}
