/*
 * Carries one episode across server replies, the local table and the screens. Server fields
 * describe the media and its counts, the download columns track a file being fetched, and the play
 * columns track listening. It is Serializable, so an instance can be passed whole. Most fields are
 * public and have matching accessors, so writes can come through either. checkPlayable is the test
 * before playing or opening, and toString prints only identifying fields plus the download state.
 */
package com.elrinix.app.podcast.model;

import com.lidroid.xutils.http.HttpHandler;

import java.io.Serializable;

/**
 * An episode (table Episode, JSON of the episode replies). publish_time and duration are seconds
 * as text. The download columns (state .. downloadAt) and the play columns (is_played,
 * play_timestamp, like_timestamp, playedCompleted) are kept locally.
 */
public class Episode implements Serializable {

    public String id;

    public String id_tag;

    public String title;

    public String podcast_id;

    /**
     * podcast_id together with podcast_id_tag is the pair AudioPlayerViewModel passes to
     * requestPodcast when the podcast is not in the database.
     */
    public String podcast_id_tag;

    /**
     * checkPlayable looks only at this field.
     */
    public String media_url;

    public String media_type;

    public String publish_time;

    public String duration;

    public String content;

    public String logo;

    public String large_logo;

    public String share_link;

    public int liked_count;

    public int comments_count;

    public int is_like;

    public boolean sticky;

    public boolean premium;

    public long updateAt;

    /**
     * MediaItemResolver adds a cast subtitle track from this URL; a null or empty value means no
     * track.
     */
    public String subtitle_url;

    public String player_url;

    public long play_position;

    /**
     * A new Episode starts in State.NULL, an enum value rather than a null reference, so getState
     * and toString callers get a state without a null check.
     */
    public HttpHandler.State state = HttpHandler.State.NULL;

    public String fileName;

    public String fileSavePath;

    /**
     * progress and fileLength are longs, so sizes above the int range fit.
     */
    public long progress;

    public long fileLength;

    public boolean autoResume;

    public boolean autoRename;

    public int downloadAt;

    public boolean is_played;

    public long play_timestamp;

    public long like_timestamp;

    public boolean playedCompleted;

    /**
     * An episode can be played or opened when it has a media URL.
     */
    public static boolean checkPlayable(Episode episode) {
        // Checks for a null episode, then a null URL, then an empty one, so "" fails while " "
        // passes. The method is static, so callers can pass an episode that may be null.
        return episode != null && episode.media_url != null && !episode.media_url.isEmpty();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId_tag() {
        return id_tag;
    }

    public void setId_tag(String id_tag) {
        this.id_tag = id_tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPodcast_id() {
        return podcast_id;
    }

    public void setPodcast_id(String podcast_id) {
        this.podcast_id = podcast_id;
    }

    public String getPodcast_id_tag() {
        return podcast_id_tag;
    }

    public void setPodcast_id_tag(String podcast_id_tag) {
        this.podcast_id_tag = podcast_id_tag;
    }

    public String getMedia_url() {
        return media_url;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public String getMedia_type() {
        return media_type;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLarge_logo() {
        return large_logo;
    }

    public void setLarge_logo(String large_logo) {
        this.large_logo = large_logo;
    }

    public String getShare_link() {
        return share_link;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    public int getLiked_count() {
        return liked_count;
    }

    public void setLiked_count(int liked_count) {
        this.liked_count = liked_count;
    }

    public int getComments_count() {
        return comments_count;
    }

    public void setComments_count(int comments_count) {
        this.comments_count = comments_count;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public boolean isSticky() {
        return sticky;
    }

    public boolean isPremium() {
        return premium;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    /**
     * Camel-case accessor over the subtitle_url field.
     */
    public String getSubtitleUrl() {
        return subtitle_url;
    }

    public void setSubtitleUrl(String subtitle_url) {
        this.subtitle_url = subtitle_url;
    }

    public String getPlayerUrl() {
        return player_url;
    }

    public long getPlay_position() {
        return play_position;
    }

    public void setPlay_position(long play_position) {
        this.play_position = play_position;
    }

    public HttpHandler.State getState() {
        return state;
    }

    public void setState(HttpHandler.State state) {
        this.state = state;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public void setDownloadAt(int downloadAt) {
        this.downloadAt = downloadAt;
    }

    public void setIs_played(boolean is_played) {
        this.is_played = is_played;
    }

    public void setPlay_timestamp(long play_timestamp) {
        this.play_timestamp = play_timestamp;
    }

    public void setLike_timestamp(long like_timestamp) {
        this.like_timestamp = like_timestamp;
    }

    public boolean isPlayedCompleted() {
        return playedCompleted;
    }

    public void setPlayedCompleted(boolean playedCompleted) {
        this.playedCompleted = playedCompleted;
    }

    @Override
    public String toString() {
        // Prints only ids, title, media_type and state; URLs, text and file paths are left out.
        return "Episode{id='" + id + "', id_tag='" + id_tag + "', title='" + title
                + "', podcast_id='" + podcast_id + "', media_type='" + media_type + "', state="
                + state + "}";
    }
}
