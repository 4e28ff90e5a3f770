package com.elrinix.app.podcast.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A podcast (table Podcast, JSON of the podcast replies). is_follow and sorted_order are the local
 * follow state; episodes and podcast_settings come with the podcast reply and are stored in their
 * own tables.
 */
public class Podcast implements Serializable {

    public String id;

    public String id_tag;

    public String title;

    public String desc;

    public String logo;

    public String large_logo;

    public String author;

    public String subtitle;

    public int is_follow;

    public int follower_count;

    public int is_local;

    public String object;

    public String patron;

    public String patron_desc;

    public String patron_url;

    public long last_publish_time;

    public long last_update_time;

    public int be_liked_count;

    public int hits_count;

    public int comments_count;

    @SerializedName("user_profile")
    public String userProfile;

    public boolean is_premium;

    public boolean user_is_premium_subscriber;

    public String company_cate_id;

    public String premium_purchase_url;

    public boolean enable_download;

    public boolean enable_comments;

    public String enable_share;

    public String share_link;

    public long sorted_order;

    public String defaultOrder;

    public List<Episode> episodes;

    public PodcastSetting podcast_settings;

    /**
     * Sharing is offered when the podcast allows it and the episode has a share link.
     */
    public static boolean couldShare(Podcast podcast, Episode episode) {
        return podcast != null && episode != null && "true".equalsIgnoreCase(podcast.enable_share)
                && episode.getShare_link() != null;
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

    public String getDesc() {
        return desc;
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

    public String getAuthor() {
        return author;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public String getObject() {
        return object;
    }

    public void setPatron_desc(String patron_desc) {
        this.patron_desc = patron_desc;
    }

    public long getLast_publish_time() {
        return last_publish_time;
    }

    public void setLast_publish_time(long last_publish_time) {
        this.last_publish_time = last_publish_time;
    }

    public void setLast_update_time(long last_update_time) {
        this.last_update_time = last_update_time;
    }

    public int getBe_liked_count() {
        return be_liked_count;
    }

    public int getComments_count() {
        return comments_count;
    }

    public void setComments_count(int comments_count) {
        this.comments_count = comments_count;
    }

    public String getUser_profile() {
        return userProfile;
    }

    public void setUser_profile(String userProfile) {
        this.userProfile = userProfile;
    }

    public void setPremiumSubscriber(boolean user_is_premium_subscriber) {
        this.user_is_premium_subscriber = user_is_premium_subscriber;
    }

    public String getCompany_cate_id() {
        return company_cate_id;
    }

    public void setCompany_cate_id(String company_cate_id) {
        this.company_cate_id = company_cate_id;
    }

    public boolean isEnableDownload() {
        return enable_download;
    }

    public boolean isEnableComments() {
        return enable_comments;
    }

    public String getShare_link() {
        return share_link;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    public void setSorted_order(long sorted_order) {
        this.sorted_order = sorted_order;
    }

    public String getDefaultOrder() {
        return defaultOrder;
    }

    public List<Episode> getEpisodes() {
        return episodes;
    }

    public void setEpisodes(List<Episode> episodes) {
        this.episodes = episodes;
    }

    public PodcastSetting getPodcast_settings() {
        return podcast_settings;
    }

    public void setPodcast_settings(PodcastSetting podcast_settings) {
        this.podcast_settings = podcast_settings;
    }

    @Override
    public String toString() {
        return "Podcast{id='" + id + "', id_tag='" + id_tag + "', title='" + title
                + "', is_follow=" + is_follow + ", last_publish_time=" + last_publish_time
                + ", episodes=" + (episodes == null ? null : episodes.size()) + "}";
    }
}
