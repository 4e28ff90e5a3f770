/*
 * Stores and reads podcast data for the app. Episodes, podcasts, play positions, podcast settings,
 * category links, playing stats, episode-id lists and premium records all go through one shared
 * xUtils DbUtils handle. Download progress instead goes to CacheUtils as a string under a
 * per-episode key. Callers get the single instance from getInstance, which also re-reads
 * App.getDbUtils() into the static dbUtils field, so methods use whatever database App currently
 * reports. Save methods first look a row up by key, then either insert it or update a listed set
 * of columns, so columns outside that list keep what other methods wrote.
 */
package app.db;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.DbModelSelector;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.PbConf;
import com.elrinix.app.podcast.model.CategoryPodcastMap;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.EpisodeIdV2WithTag;
import com.elrinix.app.podcast.model.PlayListObject;
import com.elrinix.app.podcast.model.PlayPosition;
import com.elrinix.app.podcast.model.PlayingStats;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.model.PodcastSetting;
import com.elrinix.app.podcast.model.PremiumV2;
import com.elrinix.app.podcast.model.json.EpisodeIdV2Result;
import com.elrinix.app.podcast.utils.CacheUtils;
import com.elrinix.app.podcast.utils.SimpleDiskCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.PodcastRepository;
import logging.Logger;

public class PodcastDao {

    private static PodcastDao instance;
    /**
     * Static so the static initializer can fill it before any instance exists; getInstance
     * overwrites it on every call, and all instance methods read it.
     */
    protected static DbUtils dbUtils;

    static {
        final Context appContext = App.appContext;
        dbUtils = App.getDbUtils();
    }

    /**
     * Stores progress as a decimal string under getProgressKey; for example episode "e1" with 2048
     * becomes key "e1.dl.progress" and value "2048", which getDownloadedProgress parses back. Any
     * exception from the cache is logged and swallowed.
     */
    public void saveDownloadedProgress(String episodeId, long downloadedProgress) {
        String key = getProgressKey(episodeId);
        try {
            CacheUtils.put(key, Long.toString(downloadedProgress));
        } catch (Exception e) {
            Logger.info("saveDownloadedProgress error.");
            e.printStackTrace();
        }


    }


    private PodcastDao() {

    }

    /**
     * Creates the instance only once; the dbUtils field, unlike the instance, is refreshed on
     * every call.
     */
    public static PodcastDao getInstance() {
        if (instance == null) {
            instance = new PodcastDao();
        }
        // The database of the current application (tests create the application again).
        dbUtils = App.getDbUtils();
        return instance;
    }

    public void saveEpisode(Episode episode) throws DbException {

        Logger.info("==saveOneEpisode==");

        // Only the id column is fetched, because the row is needed just to choose between insert
        // and update.
        DbModel dbModel = dbUtils.findDbModelFirst(
                DbModelSelector.from(Episode.class).select("id").where("id", "=", episode.getId()));

        if (dbModel == null) {
            //Not exist in DB, do save to db
            dbUtils.save(episode);
        } else {
            // Only server content columns are updated; columns left out, such as state (written by
            // updateDownloadState) and is_played (written by saveEpisodePlayState), keep their
            // stored values.
            dbUtils.update(episode, WhereBuilder.b("id", "=", dbModel.getString("id")),
                    "id_tag",
                    "title",
                    "podcast_id",
                    "podcast_id_tag",
                    "media_url",
                    "publish_time",
                    "duration",
                    "premium",
                    "content",
                    "logo",
                    "liked_count",
                    "updateAt",
                    "share_link",
                    "comments_count",
                    "sticky",
                    "subtitle_url");
        }
    }

    /**
     * Only save when not exist
     */
    public void saveEpisodeIfNotExist(Episode episode) throws DbException {

        Logger.info("==saveOneEpisodeIfNoExist==");

        if (episode == null) {
            Logger.info("==saveOneEpisodeIfNoExist:param=null!!");
            return;
        }


        // An existing row is left untouched even if the passed episode carries newer data.
        DbModel dbModel = dbUtils.findDbModelFirst(
                DbModelSelector.from(Episode.class).select("id").where("id", "=", episode.getId()));


        Logger.info("saveAllEpisodes:getComments_count=" + episode.getComments_count());
        Logger.info("saveAllEpisodes:isSticky=" + episode.isSticky());
        //Not exist in DB, do save to db
        if (dbModel == null)
            dbUtils.save(episode);
    }

    public void savePodcast(Podcast p) throws DbException {

        if (p == null) {
            Logger.debug("===savePodcasts:param=null!!");
            return;
        }

        DbModel dbModel = dbUtils.findDbModelFirst(
                DbModelSelector.from(Podcast.class).select("id").where("id", "=", p.getId()));

        Logger.debug("in saveOnePodcast: p = %s", p);

        if (dbModel == null) {
            dbUtils.save(p);
            // remember the podcast's default episode order
            boolean isDefaultOrder = "a".equalsIgnoreCase(p.getDefaultOrder());
            PodcastRepository.saveOrderCacheValue(p.getId(), "", isDefaultOrder ? 1 : 0);
        } else {
            // is_follow is not in this list, so a refresh from the server keeps the local follow
            // state; savePodcastQuietly does overwrite it.
            dbUtils.update(p, WhereBuilder.b("id", "=", dbModel.getString("id")),
                    "id_tag",
                    "title",
                    "desc",
                    "logo",
                    "large_logo",
                    "follower_count",
                    "is_local",
                    "object",
                    "patron",
                    "patron_desc",
                    "patron_url",
                    "last_publish_time",
                    "last_update_time",
                    "be_liked_count",
                    "hits_count",
                    "userProfile",
                    "author",
                    "subtitle",
                    "comments_count",
                    "is_premium",
                    "user_is_premium_subscriber",
                    "company_cate_id",
                    "premium_purchase_url",
                    "enable_download",
                    "enable_comments",
                    "share_link");
        }

    }

    /**
     * Save podcast quietly, ignoring database errors
     */
    public void savePodcastQuietly(Podcast p) {
        // Differs from savePodcast in three ways: it updates is_follow but not share_link, writes
        // no order-cache value on insert, and prints DbException instead of throwing it.
        if (p == null) {
            Logger.debug("===savePodcasts:param=null!!");
            return;
        }

        try {
            DbModel dbModel = dbUtils.findDbModelFirst(
                    DbModelSelector.from(Podcast.class).select("id").where("id", "=", p.getId()));

            if (dbModel == null) {
                dbUtils.save(p);
            } else {
                dbUtils.update(p, WhereBuilder.b("id", "=", dbModel.getString("id")),
                        "id_tag",
                        "title",
                        "desc",
                        "logo",
                        "large_logo",
                        "is_follow",
                        "follower_count",
                        "is_local",
                        "object",
                        "patron",
                        "patron_desc",
                        "patron_url",
                        "last_publish_time",
                        "last_update_time",
                        "be_liked_count",
                        "hits_count",
                        "userProfile",
                        "author",
                        "subtitle",
                        "comments_count",
                        "is_premium",
                        "user_is_premium_subscriber",
                        "company_cate_id",
                        "premium_purchase_url",
                        "enable_download",
                        "enable_comments");
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void savePlayPosition(String episodeId, String podcastId, long position) {

        // Zero or negative positions are dropped, so a stored position is always positive and
        // getPlayPosition can use -1 to mean none.
        if (position <= 0) return;

        try {
            // Reuses the existing row for this episode so saveOrUpdate updates it rather than
            // adding a second one; podcastId matters only when a new row is built.
            PlayPosition playPosition = dbUtils.findFirst(Selector.from(PlayPosition.class).where("episode_id", "=", episodeId));
            if (playPosition != null) {
                playPosition.setPlay_position(position);
            } else {
                playPosition = new PlayPosition(episodeId, podcastId, position);
            }
            // play_time records when the position was last saved, on both the new-row and the
            // existing-row paths.
            playPosition.setPlay_time(System.currentTimeMillis());
            dbUtils.saveOrUpdate(playPosition);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void markEpisodePlayedCompleted(Episode episode) {
        try {
            // Writes only the playedCompleted column of this episode; errors are printed, not
            // thrown.
            dbUtils.update(episode, "playedCompleted");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Save whether an episode is played
     */
    public void saveEpisodePlayState(Episode episode) throws DbException {
        if (episode != null) {
            // Existence check by primary key: a missing episode is inserted whole, while an
            // existing one gets only its three play columns updated.
            Episode episodeToUpdate = dbUtils.findById(Episode.class, episode.getId());
            if (episodeToUpdate != null) { // Update episode state
                dbUtils.update(episode, "is_played", "play_timestamp", "state");
            } else { // First time add to db
                dbUtils.save(episode);
            }
        }

    }

    public void saveEpisodePlayTimestamp(Episode episode) throws DbException {
        if (episode != null) {
            Episode episodeToUpdate = dbUtils.findById(Episode.class, episode.getId());
            if (episodeToUpdate != null) { // Update episode state
                // Like saveEpisodePlayState, but leaves state alone and matches the row by an
                // explicit id condition.
                dbUtils.update(episode, WhereBuilder.b("id", "=", episode.getId()), "is_played", "play_timestamp");
            } else { // First time add to db
                dbUtils.save(episode);
            }
        }

    }


    /**
     * Save podcast setting, only when not exist
     */
    public void savePodcastSetting(PodcastSetting ps) throws DbException {

        if (ps == null) return;

        // Matched by podcast_id rather than id; a setting already stored for that podcast is kept,
        // and the passed one is dropped.
        DbModel dbModel = dbUtils.findDbModelFirst(
                DbModelSelector.from(PodcastSetting.class).select("id", "podcast_id").where("podcast_id", "=", ps.getPodcast_id()));

        if (dbModel == null) {
            //Not exist in DB, do save to db
            dbUtils.save(ps);
        }
    }

    public void saveEpisodes(List<Episode> episodes) throws DbException {
        // A null list is treated as empty; each episode goes through saveEpisode's
        // insert-or-update.
        for (int i = 0; episodes != null && i < episodes.size(); i++) {
            saveEpisode(episodes.get(i));
        }
    }


    public void savePodcasts(List<Podcast> podcasts) throws DbException {
        // A null category saves the podcasts but writes no CategoryPodcastMap rows.
        savePodcastsInCategory(podcasts, null);
    }

    public void savePodcastsInCategory(List<Podcast> podcasts, String categoryId) throws DbException {

        Logger.debug("===savePodcasts====cateId = %s", categoryId);
        for (int i = 0; podcasts != null && i < podcasts.size(); i++) {
            savePodcast(podcasts.get(i));
        }

        // Podcast rows are saved first, then each podcast gets a map row holding its list index,
        // e.g. [p7, p3] in category c gives (p7, c, 0) and (p3, c, 1). Existing map rows are not
        // removed here.
        if (categoryId != null) {
            List<CategoryPodcastMap> cpmList = new ArrayList<>();
            for (int i = 0; i < podcasts.size(); i++) {
                Podcast tmpPodcast = podcasts.get(i);
                cpmList.add(new CategoryPodcastMap(tmpPodcast.getId(), categoryId, i));
            }

            dbUtils.saveAll(cpmList);
        }

    }

    public List<Episode> searchEpisodes(String query) throws DbException {

        // query goes straight into the LIKE pattern, so % and _ typed by the user also act as
        // wildcards; "news" matches any title containing "news". Results are ordered on
        // publish_time with at most 30 rows.
        List<Episode> result = dbUtils.findAll(Selector.from(Episode.class)
                .where("title", "LIKE", "%" + query + "%")
                .orderBy("publish_time", true).limit(30));
        Logger.debug("search episode: size = %s", result == null ? null : result.size());
        return result;
    }

    public void updateDownloadState(Episode ep) throws DbException {
        // Writes only the download columns, leaving content and play columns as stored.
        dbUtils.update(ep,
                WhereBuilder.b("id", "=", ep.getId()),
                "state", "fileName", "fileSavePath", "progress", "fileLength", "autoResume", "autoRename", "downloadAt");
    }

    public void updateProtectedLevel(PlayListObject plo) {
        try {
            if (null != plo) {
                dbUtils.update(plo, WhereBuilder.b("id", "=", plo.getId()), "protected_level");
            }
        } catch (DbException e) {
            Logger.info("update playlist protected level error: %s", e);
        }
    }

    public boolean isEpisodesUpToDate(List<String> ids) {
        boolean result = false;
        try {
            // Cutoff time: with now = 10,000,000 ms and an interval of 3,600,000 ms, only rows
            // whose updateAt is after 6,400,000 count as fresh.
            long lastUpdateTime = System.currentTimeMillis() - PbConf.PODCAST_UPDATE_INTERVAL_MS;
            long count = dbUtils.count(Selector.from(Episode.class).
                    where("id", "IN", ids).and("updateAt", ">", lastUpdateTime));
            // True only when every id has a fresh row; ["a","b","c"] with 2 fresh rows gives 2 !=
            // 3, so false. A repeated id matches one row but is counted twice in ids.size(), so it
            // also yields false. On DbException the result stays false.
            if (count == ids.size()) {
                result = true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        Logger.debug("result = %b", result);
        return result;
    }

    public boolean replaceEpisodes(String podcastId, String tagId, EpisodeIdV2Result episodes) {
        Logger.debug("del and save all episode is: tag id = %s", tagId);
        boolean isOk = true;
        // A null or empty list returns false without deleting anything, so stored ids survive an
        // empty response.
        if (episodes.getEpisodes() != null && episodes.getEpisodes().size() > 0) {
            try {
                // An empty or null tagId clears the rows for every tag of the podcast; otherwise
                // only that tag's rows go. The delete runs before saveAll so the new list replaces
                // the old one.
                if (TextUtils.isEmpty(tagId))
                    dbUtils.delete(EpisodeIdV2WithTag.class, WhereBuilder.b("podcast_id", "=", podcastId));
                else
                    dbUtils.delete(EpisodeIdV2WithTag.class, WhereBuilder.b("podcast_id", "=", podcastId).and("tag_id", "=", tagId));
                Logger.debug("save all episode ids: %s", episodes.getEpisodes());
                dbUtils.saveAll(episodes.getEpisodes());
            } catch (DbException e) {
                isOk = false;
                Logger.info("error:%s", e);
            }

        } else {
            isOk = false;
        }
        return isOk;
    }

    public void deletePlayPosition(String episodeId) {
        try {
            // Removes the saved position for this episode; errors are printed.
            dbUtils.delete(PlayPosition.class, WhereBuilder.b("episode_id", "=", episodeId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deletePodcastsByCategory(String cateId) throws DbException {

        // A null cateId deletes every podcast but leaves CategoryPodcastMap rows; a non-null one
        // deletes both kinds of row whose company_cate_id matches.
        if (cateId == null) {
            dbUtils.deleteAll(Podcast.class);
        } else {
            dbUtils.delete(Podcast.class, WhereBuilder.b().and("company_cate_id", "=", cateId));
            dbUtils.delete(CategoryPodcastMap.class, WhereBuilder.b().and("company_cate_id", "=", cateId));
        }
    }

    public void deletePlayingStats(int psId) throws DbException {
        Logger.debug("playing stats id = %d", psId);
        dbUtils.deleteById(PlayingStats.class, psId);
    }

    public Map<String, Integer> getFollowedPodcastIds() {
        // Every value is 1, so the map serves as a set of followed ids; it is empty when none are
        // followed or on DbException.
        Map<String, Integer> result = new HashMap<>();
        try {
            List<DbModel> dbModelList = dbUtils.findDbModelAll(DbModelSelector.from(Podcast.class)
                    .select("id").where("is_follow", "=", 1));
            if (dbModelList != null && dbModelList.size() > 0) {
                for (DbModel model : dbModelList) {
                    result.put(model.getString("id"), 1);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getProgressKey(String episodeId) {
        // For example "e1" gives "e1.dl.progress"; the same key is used by both save and read.
        return String.format("%s.dl.progress", episodeId);
    }

    public int getDownloadedProgress(String episodeId) {

        String key = getProgressKey(episodeId);
        // Stays 0 when there is no entry, the stored text does not parse, or the cache throws; the
        // long is narrowed to int on return.
        long downloadedProgress = 0;
        try {
            SimpleDiskCache.CacheEntry entry = CacheUtils.get(key);
            if (entry != null) {
                downloadedProgress = Long.parseLong(entry.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) downloadedProgress;
    }

    public Episode getEpisode(String id) {
        Episode epi = null;
        try {
            // Left null when the row is missing or on DbException.
            epi = dbUtils.findById(Episode.class, id);
            Logger.debug("epi = %s", epi != null ? epi.toString() : "null");

        } catch (DbException e) {
            e.printStackTrace();
        }
        return epi;
    }

    public List<Podcast> getFollowedPodcasts() throws DbException {
        List<Podcast> podcastList;
        podcastList = dbUtils.findAll(Selector.from(Podcast.class)
                .where("is_follow", "=", 1)
                .orderBy("sorted_order", true));
        return podcastList;
    }

    public PlayingStats getLatestPlayingStats() throws DbException {
        // The first row in play_time order, or null when no stats are stored.
        PlayingStats result = dbUtils.findFirst(Selector.from(PlayingStats.class).orderBy("play_time", false));
        Logger.debug("get one play stats: %s", result);
        return result;
    }

    public Podcast getPodcast(String id) throws DbException {
        return dbUtils.findById(Podcast.class, id);
    }

    public PlayListObject getPlayListObject(int id) {
        PlayListObject result = null;
        //get from db
        try {
            result = dbUtils.findById(PlayListObject.class, id);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    public long getPlayPosition(String episodeId) {
        // -1 when there is no row or on DbException; savePlayPosition never stores zero or less,
        // so -1 cannot clash with a real value.
        long result = -1;
        try {
            DbModel dbModel = dbUtils.findDbModelFirst(DbModelSelector.from(PlayPosition.class)
                    .where("episode_id", "=", episodeId).select("play_position"));

            if (dbModel != null) {
                result = dbModel.getLong("play_position");
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    public List<PlayPosition> getPlayPositions(String[] episodeIds) {
        List<PlayPosition> result = null;
        try {
            // Returns null, not an empty list, for null or empty input and on DbException.
            if (null != episodeIds && episodeIds.length > 0) {
                result = dbUtils.findAll(Selector.from(PlayPosition.class).where("episode_id", "IN", episodeIds));
            }
        } catch (DbException e) {
            Logger.info("get play position in ids error: %s", e);
        }
        Logger.debug("get play position in ids error = %s", result);
        return result;
    }

    public String getPodcastTitle(String id) throws DbException {
        String result = null;
        Podcast p = dbUtils.findById(Podcast.class, id);

        if (p != null) {
            result = p.getTitle();
        }
        return result;
    }

    /**
     * Get number of downloaded episodes of a podcast
     *
     * @param podcastId
     * @return the number of downloaded episodes
     */
    public long countDownloadedEpisodes(String podcastId) {
        long result = 0;
        try {
            // Counts only episodes of the podcast whose state equals HttpHandler.State.SUCCESS.
            result = dbUtils.count(Selector.from(Episode.class).where("podcast_id", "=", podcastId)
                    .and("state", "=", HttpHandler.State.SUCCESS));
        } catch (DbException e) {
            e.printStackTrace();
        }

        return result;
    }

    public int insertPlayingStats(PlayingStats stats) {
        // 0 on success and -1 when the save throws.
        int result = 0;
        try {
            dbUtils.save(stats);
            Logger.debug("insertOnePlayingStats: %s", stats);
        } catch (DbException e) {
            result = -1;
            Logger.info("insertOnePlayingStats: error= %s", e);
        }
        return result;
    }

    public boolean isPodcastFollowed(String id) {

        boolean isFollow = false;

        Podcast podcast = null;
        try {
            podcast = dbUtils.findById(Podcast.class, id);
            if (podcast != null) {
                // Followed only when is_follow equals 1; a missing podcast or a DbException gives
                // false.
                isFollow = (podcast.getIs_follow() == 1);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return isFollow;
    }

    /**
     * Check if a podcast is a premium podcast by both isPremiumMeta and db
     */
    public boolean isPremiumForPodcast(String podcastId, boolean isPremiumMeta) {
        // isPremiumV2 is evaluated first, so the database is queried even when isPremiumMeta is
        // false.
        return isPremiumV2(podcastId) && isPremiumMeta;
    }

    public boolean isPremiumV2(String id) {
        try {
            Logger.debug("pb dao is premium v2 id = %s", id);
            // Premium means at least one PremiumV2 row exists for the podcast id; errors give
            // false.
            PremiumV2 premiumV2 = dbUtils.findFirst(Selector.from(PremiumV2.class).where("podcast_id", "=", id));
            Logger.debug("pb dao is premium v2 result v2 = %b", premiumV2 != null);
            return premiumV2 != null;
        } catch (DbException e) {
            Logger.info("pb dao is premium v2 error = %s", e);
        }
        return false;
    }



    public void saveEpisodeProgress(Episode ep){
        // Sends the episode's progress to the disk cache rather than the database.
        saveDownloadedProgress(ep.getId(), ep.getProgress());
    }
}
