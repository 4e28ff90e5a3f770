/*
 * Builds the upload form of a local PlayListObject from its episodes and podcasts. Each item is
 * reduced to an IDTagPair of its id and id_tag, and the playlist's server id, name, sort type and
 * protected level are copied over. Nothing from the full Episode or Podcast objects is sent apart
 * from those two strings.
 */
package com.elrinix.app.podcast.model.json;

import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.IDTagPair;
import com.elrinix.app.podcast.model.PlayListObject;
import com.elrinix.app.podcast.model.Podcast;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A playlist as uploaded (form field "playlist", as JSON): its server id, name, order and level,
 * and the id and id_tag of each episode and podcast in list order.
 */
public class UploadPlaylistObject {

    public String id;

    public String name;

    public int sort;

    @SerializedName("protected_level")
    public String protectedLevel;

    /**
     * Both lists start empty, so a null argument is still serialized as an empty array rather than
     * dropped.
     */
    public List<IDTagPair> episodes = new ArrayList<>();

    public List<IDTagPair> podcasts = new ArrayList<>();

    /**
     * A null playlist throws NullPointerException at the first getter.
     */
    public UploadPlaylistObject(PlayListObject playlist, List<Episode> episodes,
            List<Podcast> podcasts) {
        this.id = playlist.getServerId();
        this.name = playlist.getName();
        this.sort = playlist.getSort_type();
        this.protectedLevel = playlist.getProtectedLevel();
        // The loop keeps the given order, so the server receives the items as the list holds them.
        // A null element throws NullPointerException.
        if (episodes != null) {
            for (Episode episode : episodes) {
                this.episodes.add(new IDTagPair(episode.getId(), episode.getId_tag()));
            }
        }
        if (podcasts != null) {
            for (Podcast podcast : podcasts) {
                this.podcasts.add(new IDTagPair(podcast.getId(), podcast.getId_tag()));
            }
        }
    }
}
