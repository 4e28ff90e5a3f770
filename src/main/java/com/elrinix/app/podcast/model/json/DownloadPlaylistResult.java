/*
 * Holds the playlists of the playlists reply and its error text.
 */
package com.elrinix.app.podcast.model.json;

import java.util.List;

/**
 * Reply of GET playlists.
 */
public class DownloadPlaylistResult {

    public List<DownloadPlaylistObject> playlists;

    public String error;

    public List<DownloadPlaylistObject> getPlaylists() {
        return playlists;
    }

    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        // Prints the playlist count, or null for a missing list, rather than the playlists
        // themselves.
        return "DownloadPlaylistResult{playlists=" + (playlists == null ? null : playlists.size())
                + ", error='" + error + "'}";
    }
}
