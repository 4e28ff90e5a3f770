package com.elrinix.app.podcast.model;

import com.elrinix.app.podcast.PbConf;
import com.elrinix.app.podcast.model.json.DownloadPlaylistObject;

import java.util.Collections;
import java.util.List;

/**
 * Reply of GET company/categoriesV2: categories with their podcasts, and playlists. It is also
 * cached as JSON; create_time (set when the reply is made, kept in the cached JSON) tells its age.
 */
public class HomePageResult {

    public List<Category> categories;

    public List<DownloadPlaylistObject> playlists;

    public String error;

    /**
     * Set locally when a podcast followed on the server is not followed in the local database.
     */
    public boolean hasNewFollowing;

    public long create_time;

    public HomePageResult() {
        create_time = System.currentTimeMillis();
    }

    public List<Category> getCategories() {
        return categories;
    }

    public List<DownloadPlaylistObject> getPlaylists() {
        return playlists;
    }

    public String getError() {
        return error;
    }

    public boolean isHasNewFollowing() {
        return hasNewFollowing;
    }

    public void setHasNewFollowing(boolean hasNewFollowing) {
        this.hasNewFollowing = hasNewFollowing;
    }

    public boolean isTimeout() {
        return System.currentTimeMillis() - create_time > PbConf.HOMEPAGE_TIMEOUT_MS;
    }

    @Override
    public String toString() {
        return "HomePageResult{categories=" + categories + ", playlists="
                + (playlists == null ? null : playlists.size()) + ", error='" + error
                + "', hasNewFollowing=" + hasNewFollowing + "}";
    }

    /**
     * A home page folder; "no-folder" is the name of the one folder shown without a header.
     */
    public static class Category {

        public String name;

        public List<Podcast> podcasts;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<Podcast> getPodcasts() {
            // A folder may come without its podcast list.
            return podcasts == null ? Collections.<Podcast>emptyList() : podcasts;
        }

        @Override
        public String toString() {
            return "Category{name='" + name + "', podcasts="
                    + (podcasts == null ? null : podcasts.size()) + "}";
        }
    }
}
