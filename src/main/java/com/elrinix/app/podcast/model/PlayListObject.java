/*
 * Holds one playlist: a local int id, the serverId it is known by remotely, name, visibility, sort
 * type and creation time, plus two transient display fields filled after loading. Every field has
 * a plain getter and setter, so rows are built and updated field by field. toString leaves the
 * display fields out.
 */
package com.elrinix.app.podcast.model;

/**
 * A playlist (table PlayListObject). serverId is the id the server knows it by; episode_count and
 * last_episode_logo are filled in for display and not stored.
 */
public class PlayListObject {

    /**
     * Local key, separate from serverId.
     */
    public int id;

    public String name;

    public String serverId;

    /**
     * "public" or "private".
     */
    public String protected_level;

    public int sort_type;

    public long create_time;

    /**
     * Marked transient, so it is left out wherever the object is serialized and has to be filled
     * again after loading.
     */
    public transient int episode_count;

    /**
     * Transient like episode_count; it holds a logo for display only.
     */
    public transient String last_episode_logo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getProtectedLevel() {
        return protected_level;
    }

    public void setProtectedLevel(String protectedLevel) {
        this.protected_level = protectedLevel;
    }

    public int getSort_type() {
        return sort_type;
    }

    public void setSort_type(int sort_type) {
        this.sort_type = sort_type;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getEpisode_count() {
        return episode_count;
    }

    public void setEpisode_count(int episode_count) {
        this.episode_count = episode_count;
    }

    public String getLast_episode_logo() {
        return last_episode_logo;
    }

    public void setLast_episode_logo(String last_episode_logo) {
        this.last_episode_logo = last_episode_logo;
    }

    @Override
    public String toString() {
        // Leaves out the two transient display fields.
        return "PlayListObject{id=" + id + ", name='" + name + "', serverId='" + serverId
                + "', protected_level='" + protected_level + "', sort_type=" + sort_type
                + ", create_time=" + create_time + "}";
    }
}
