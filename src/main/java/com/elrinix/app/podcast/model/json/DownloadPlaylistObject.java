/*
 * Holds a server playlist's name, sort value and protected level. It also holds the full episodes
 * and podcasts, plus episodesIdList, whose entries pair an id with an id_tag. Gson maps the JSON
 * key protected_level onto protectedLevel. Every field is read through getters; nothing here turns
 * the object into a local playlist.
 */
package com.elrinix.app.podcast.model.json;

import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.IDTagPair;
import com.elrinix.app.podcast.model.Podcast;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A playlist as the server sends it (playlists list and home page); id is the server id.
 */
public class DownloadPlaylistObject {

    /**
     * A String, unlike the int playlist_id that PlaylistEpisode and PlaylistPodcastMap use.
     */
    public String id;

    public String name;

    public int sort;

    @SerializedName("protected_level")
    public String protectedLevel;

    public List<Episode> episodes;

    public List<Podcast> podcasts;

    public List<IDTagPair> episodesIdList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    public String getProtectedLevel() {
        return protectedLevel;
    }

    public List<Episode> getEpisodes() {
        return episodes;
    }

    public List<Podcast> getPodcasts() {
        return podcasts;
    }

    public List<IDTagPair> getEpisodesIdList() {
        return episodesIdList;
    }
}
