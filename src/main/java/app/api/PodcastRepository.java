/*
 * Reads and writes podcasts, episodes, play positions and per-podcast cache settings across the
 * local xUtils database, a disk key-value cache and the Retrofit API. Static members need no
 * instance and reach the database through App.getDbUtils(); instance members use the db handle set
 * up by BaseRepository. Network fetches follow one pattern: run the call synchronously, stamp the
 * parsed models with ids, persist them through PodcastDao, then return the result or hand it to a
 * RequestCallback. Synchronous members block on network or database, so they belong off the main
 * thread; the Async variants wrap the same work in single-item RxJava Observables and return the
 * Subscription. Most failures are logged and turned into null, zero or empty results rather than
 * thrown.
 */
package app.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.PbConf;
import com.elrinix.app.podcast.model.CategoryPodcastMap;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.EpisodeIdV2WithTag;
import com.elrinix.app.podcast.model.PlayPosition;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.model.PodcastIdListResult;
import com.elrinix.app.podcast.model.PodcastSetting;
import com.elrinix.app.podcast.model.json.CommonBean;
import com.elrinix.app.podcast.model.json.EpisodeIdV2Result;
import com.elrinix.app.podcast.model.json.EpisodeList;
import com.elrinix.app.podcast.model.json.PodcastInfo;
import com.elrinix.app.podcast.model.json.PodcastsList;
import com.elrinix.app.podcast.utils.CacheUtils;
import com.elrinix.app.podcast.utils.SimpleDiskCache;

import rx.schedulers.Schedulers;
import app.db.PodcastDao;
import app.db.UpdateTimeDao;
import rx.android.schedulers.AndroidSchedulers;
import logging.Logger;
import app.net.ApiClient;
import app.net.ProgressSubscriber;
import app.net.RequestCallback;
import app.util.CommonUtils;
import app.util.DeviceUtils;
import app.util.FileCache;
import app.util.PrefUtils;
import app.util.RxUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscription;
import rx.Observable;

/**
 * Holds no state beyond the inherited fields, so the static half can be called without
 * constructing an instance.
 */
public class PodcastRepository extends BaseRepository {

    /**
     * Returns the order stored under buildOrderKey(podcastId, tagId), which saveOrderCacheValue
     * writes as a decimal string. A missing entry, a null value or text that Integer.valueOf
     * cannot parse all yield 0; for example, a stored "2" gives 2 and a stored "x" gives 0.
     */
    public static int getOrderCacheValue(final String podcastId, final String tagId) {
        String key = buildOrderKey(podcastId, tagId);
        int cacheValue = 0;
        try {
            SimpleDiskCache.CacheEntry cacheEntry = CacheUtils.get(key);
            cacheValue = (cacheEntry == null || cacheEntry.getValue() == null) ? 0 : Integer.valueOf
                (cacheEntry.getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheValue;
    }

    /**
     * Reads podcasts from the database. A null cateId returns every podcast, newest
     * last_publish_time first; otherwise it returns the category's podcasts in the order of their
     * CategoryPodcastMap rows. Returns null when the category has no map rows, when none of the
     * mapped podcasts exist, or on a DbException.
     */
    public static List<Podcast> loadPodcastsByCategory(final String cateId) {
        List<Podcast> podcasts = null;
        Logger.debug("read all channel from db:cateId = %s", cateId);
        try {
            if (cateId == null) {
                podcasts = App.getDbUtils().findAll(Selector.from(Podcast.class).orderBy
                    ("last_publish_time", true));
            } else {
                // The map rows, sorted by sortby ascending, fix the final order, because the IN
                // query below has no ORDER BY.
                List<CategoryPodcastMap> maps = App.getDbUtils().findAll(Selector.from
                    (CategoryPodcastMap.class).where("company_cate_id", "=", cateId)
                    .orderBy("sortby", false));
                Logger.debug("maps size = %d", maps == null ? 0 : maps.size());
                if (maps != null && maps.size() > 0) {
                    String[] ids = new String[maps.size()];
                    int i = 0;
                    for (CategoryPodcastMap map : maps) {
                        ids[i] = map.getPodcastId();
                        i++;
                    }
                    List<Podcast> pdcList = App.getDbUtils().findAll(Selector.from(Podcast.class)
                        .where("id", "IN", ids));
                    if (pdcList != null && pdcList.size() > 0) {
                        podcasts = new ArrayList<>();
                        // Rebuilds the list in map order: maps [p2, p1] with query result [p1, p2]
                        // give [p2, p1]. Mapped ids with no podcast row are skipped, and an id
                        // mapped twice is added twice.
                        for (int j = 0; j < maps.size(); j++) {
                            final CategoryPodcastMap categoryPodcastMap = maps.get(j);
                            final String pid = categoryPodcastMap.getPodcastId();
                            for (Podcast podcast : pdcList) {
                                if (podcast.getId().equals(pid)) {
                                    podcasts.add(podcast);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            Logger.debug("list size = %d", podcasts == null ? 0 : podcasts.size());
        } catch (DbException e) {
            Logger.debug("get channels failed");
            e.printStackTrace();
        }
        return podcasts;
    }

    /**
     * Runs queryChannelsByCategory through a single-item Observable composed with
     * RxUtils.ioToMainTransformer() and reports to requestCallback. A null list from the query
     * reaches onSuccess as null, since RxJava 1 allows null items.
     */
    public static Subscription loadPodcastsByCategoryAsync(String categoryId, RequestCallback<List<Podcast>> requestCallback) {
        // The empty string only seeds the chain so it runs once; its value does not affect the
        // query.
        return Observable.just("")
            .map(tag -> queryChannelsByCategory(categoryId, tag)).compose(
                RxUtils.ioToMainTransformer())
            .subscribe(channelList ->
                    notifyChannelsLoaded(requestCallback, (List) channelList),
                throwable -> notifyChannelsError(requestCallback, throwable));
    }

    /**
     * Fetches the podcast list for cateId, or the list requested without a category when cateId is
     * null, on an io thread; stores it and reports on the main thread. With no network it calls
     * onError at once and returns null instead of a Subscription, so callers must null-check
     * before unsubscribing. callback and its context must be non-null, because both the network
     * check and the error string use them.
     */
    public static Subscription fetchCompanyPodcastsAsync(String cateId, RequestCallback<List<Podcast>> callback) {
        if (!CommonUtils.isNetworkAvailable(callback.context)) {
            callback.onError(callback.context.getString(R.string.no_network));
            return null;
        }
        return Observable.just("").map(tag -> requestCompanyPodcasts(cateId, callback, tag))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ret ->
                    notifyPodcastsLoaded(callback, ret),
                throwable -> notifyPodcastsError(callback, throwable)
            );
    }

    public static void markOrderUpdated(String podcastId, String tagId, String ver) {
        buildOrderKey(podcastId, tagId);
    }

    /**
     * Stores the filter type as a decimal string under buildFilterKey, and getFilterCacheValue
     * parses it back; for example, 2 is stored as "2".
     */
    public static void saveFilterCacheValue(String podcastId, String tagId, int filterType) {
        String key = buildFilterKey(podcastId, tagId);
        CacheUtils.put(key, "" + filterType);
    }

    /**
     * Counterpart of getOrderCacheValue: the order is stored as a decimal string under
     * buildOrderKey(podcastId, tagId).
     */
    public static void saveOrderCacheValue(String podcastId, String tagId, int order) {
        String key = buildOrderKey(podcastId, tagId);
        CacheUtils.put(key, "" + order);
    }

    /**
     * Synchronously fetches a podcast with its episodes and persists the podcast, its episodes and
     * its settings. Returns null if the request throws, or if the body, its podcast or the episode
     * list is null. Once the body passes that check it is returned even if a save step fails,
     * because the saves sit in their own try.
     */
    public static PodcastInfo fetchAndSavePodcast(String podcastId, String tagId) {
        PodcastInfo result = null;
        try {
            result = ApiClient.getRestApi().getPdcInfoSyn(podcastId, tagId).execute().body();
            if (result == null || result.getPodcast() == null || result.getPodcast().getEpisodes() == null) {
                return null;
            }
            Podcast p = result.getPodcast();
            // The response's id is replaced by the requested one, so the saved podcast, and the
            // settings built from p.getId() below, carry the id the caller asked for.
            p.setId(podcastId);
            p.setUser_profile(p.getUser_profile());
            Logger.debug("p.getLiked_count() = %d", p.getBe_liked_count());
            Logger.debug("p.getEpisodes().toString() = %s", p.getEpisodes());
            Logger.debug("podcast default order = %s", p.getDefaultOrder());
            PodcastDao pdcDao = PodcastDao.getInstance();
            try {
                p.setUser_profile(p.getUser_profile());
                // save or update
                pdcDao.savePodcast(p);

                markOrderUpdated(p.getId(), "", p.getDefaultOrder());
                // save eps into db.
                pdcDao.saveEpisodes(p.getEpisodes());
                // Settings are always saved. A missing settings object is replaced by a new
                // PodcastSetting for this podcast; one sent by the server is bound to this podcast
                // id and its unplayed number is set to 3.
                if (p.getPodcast_settings() == null) {
                    p.setPodcast_settings(new PodcastSetting(p.getId()));
                } else {
                    p.getPodcast_settings().setPodcast_id(p.getId());
                    p.getPodcast_settings().setUnplayed_number(3);
                }

                pdcDao.savePodcastSetting(p.getPodcast_settings());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps each episode id to its saved PlayPosition, using one PodcastDao query for the whole
     * list. If DeviceUtils.isNotEmptyCollection rejects the episode list, no query runs and an
     * empty map is returned. Episodes without a saved position have no key, and if two positions
     * share an episode id the later one wins.
     */
    public static Map<String, PlayPosition> loadPlayPositions(List<Episode> episodes) {
        Map<String, PlayPosition> playPositionMap = new HashMap<>();
        String[] episodeIds = null;
        if (DeviceUtils.isNotEmptyCollection(episodes)) {
            episodeIds = new String[episodes.size()];
            int i = 0;
            for (Episode ep : episodes) {
                episodeIds[i] = ep.getId();
                i++;
            }
        }
        if (episodeIds != null) {
            List<PlayPosition> playPositions = PodcastDao.getInstance().
                getPlayPositions(episodeIds);
            if (DeviceUtils.isNotEmptyCollection(playPositions)) {
                for (PlayPosition pp : playPositions) {
                    playPositionMap.put(pp.getEpisode_id(), pp);
                }
            }
        }
        Logger.debug("play position map size = %d", playPositionMap.size());
        return playPositionMap;
    }

    /**
     * Builds the disk-cache key for a filter setting; for example, ("p1", "t2") gives
     * "com.elrinix.pb.filter.p1.t2". It follows the podcast/tag scheme of buildOrderKey with a
     * different prefix, so filter and order values never share a key.
     */
    public static String buildFilterKey(String podcastId, String tagId) {
        return String.format("com.elrinix.pb.filter.%s.%s", podcastId, tagId);
    }

    /**
     * Keys are per podcast and tag, e.g. ("p1", "") gives "com.elrinix.pb.order.p1."; a null tagId
     * formats as "null", a different key from "".
     */
    public static String buildOrderKey(String podcastId, String tagId) {
        return String.format("com.elrinix.pb.order.%s.%s", podcastId, tagId);
    }

    /**
     * Returns true when at least PbConf.PODCAST_UPDATE_INTERVAL_MS has passed since the time
     * UpdateTimeDao holds for this podcast. ret starts as true, so an exception while reading the
     * time also reports that an update is needed.
     */
    public static boolean isPodcastNeedUpdate(String podcastId) {
        boolean ret = true;
        UpdateTimeDao updateTimeDao = new UpdateTimeDao();
        try {
            long now = System.currentTimeMillis();
            long last = updateTimeDao.getLastUpdateTime(podcastId);
            Logger.debug("isPdcNeedUpdate : now = %d, last update time = %d", now, last);
            // The boundary counts as due: if last is exactly now minus the interval, the
            // difference equals the interval and the result is true.
            ret = (now - last) >= PbConf.PODCAST_UPDATE_INTERVAL_MS;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Same category lookup as loadPodcastsByCategory, used by the async loader. The one difference
     * is that a null categoryId lists all podcasts by sorted_order ascending instead of by
     * last_publish_time. msg receives the Observable's seed.
     */
    private static List queryChannelsByCategory(String categoryId, String msg) {
        List<Podcast> podcasts = null;
        Logger.debug("read all channel from db:cateId = %s", categoryId);
        try {
            if (categoryId == null) {
                podcasts = App.getDbUtils().findAll(Selector.from(Podcast.class).orderBy
                    ("sorted_order", false));
            } else {
                List<CategoryPodcastMap> maps = App.getDbUtils().findAll(Selector.from
                    (CategoryPodcastMap.class).where("company_cate_id", "=",
                    categoryId).orderBy("sortby", false));
                Logger.debug("maps size = %d", maps == null ? 0 : maps.size());
                //2. read channel by each channel id
                if (maps != null && maps.size() > 0) {
                    String[] ids = new String[maps.size()];
                    int i = 0;
                    for (CategoryPodcastMap map : maps) {
                        ids[i] = map.getPodcastId();
                        i++;
                    }
                    List<Podcast> pdcList = App.getDbUtils().findAll(Selector.from(Podcast.class)
                        .where("id", "IN", ids));
                    if (pdcList != null && pdcList.size() > 0) {
                        podcasts = new ArrayList<>();
                        for (int j = 0; j < maps.size(); j++) {
                            final CategoryPodcastMap categoryPodcastMap = maps.get(j);
                            final String pid = categoryPodcastMap.getPodcastId();
                            for (Podcast podcast : pdcList) {
                                if (podcast.getId().equals(pid)) {
                                    podcasts.add(podcast);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            Logger.debug("list size = %d", podcasts == null ? 0 : podcasts.size());
        } catch (DbException e) {
            Logger.debug("get channels failed");
            e.printStackTrace();
        }
        return podcasts;
    }

    private static void notifyChannelsLoaded(RequestCallback<List<Podcast>> requestCallback,
                                             List channelList) {
        requestCallback.onSuccess(channelList);
    }

    /**
     * Error path of loadPodcastsByCategoryAsync. It passes the throwable's localized message,
     * which can be null.
     */
    private static void notifyChannelsError(RequestCallback<List<Podcast>> requestCallback,
                                            Throwable throwable) {
        requestCallback.onError(throwable.getLocalizedMessage());
    }

    /**
     * Runs on the io thread of fetchCompanyPodcastsAsync: it requests the list, writes an expiring
     * FileCache entry, then replaces the category's stored podcasts. An IOException is logged and
     * null is returned, which then reaches onSuccess. Any other runtime exception propagates
     * through the Observable to notifyPodcastsError.
     */
    private static List requestCompanyPodcasts(String categoryId, RequestCallback<List<Podcast>> callback,
                                               String msg) {
        List<Podcast> podcasts = null;
        try {
            PodcastsList result;
            if (categoryId == null) {
                // Without a category, the request's sort argument is read from a string resource,
                // which needs callback.context.
                String sortBy = callback.context.getString(R.string.email_login_code);
                result = ApiClient.getRestApi().requestCompanyPodcast(sortBy).execute().body();
            } else {
                result = ApiClient.getRestApi().requestCompanyPodcastByCategory(categoryId)
                    .execute()
                    .body();
            }
            Logger.debug("podcast list = %s", result);
            if (result != null && result.getPodcasts() != null) {
                podcasts = result.getPodcasts();
                if (podcasts.size() > 0) {
                    String cacheKey = null;
                    // The expiry entry is keyed per category; for example, categoryId "5" gives
                    // "company_channels_update_time5". It is written only when the list is
                    // non-empty, so an empty response leaves any earlier entry unchanged.
                    if (categoryId != null) {
                        cacheKey = "company_channels_update_time" + categoryId;
                    } else {
                        cacheKey = "company_channels_update_time";
                    }
                    FileCache.getDefault(callback.context).putWithExpiry(cacheKey, "timeout",
                        PbConf.CHANNEL_LIST_TIMEOUT_SEC);
                }
                // Delete-then-save runs whenever the response carries a list, even an empty one,
                // so an empty response clears the category's stored podcasts. A DbException here
                // is logged and the fetched list is still returned.
                try {
                    PodcastDao.getInstance().deletePodcastsByCategory(categoryId);
                    PodcastDao.getInstance().savePodcastsInCategory(podcasts, categoryId);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return podcasts;
    }

    private static void notifyPodcastsLoaded(RequestCallback<List<Podcast>> callback, List
        pdcList) {
        callback.onSuccess(pdcList);
    }

    /**
     * Error path of fetchCompanyPodcastsAsync. It passes getMessage(), which can be null.
     */
    private static void notifyPodcastsError(RequestCallback<List<Podcast>> callback, Throwable
        throwable) {
        callback.onError(throwable.getMessage());
    }

    /**
     * Returns followed podcasts with the highest sorted_order first; because followPodcast sets
     * sorted_order to the follow time, the latest follow comes first. Returns null on a
     * DbException.
     */
    public static List<Podcast> getFollowedChannelsFromDb() {
        List<Podcast> podcasts = null;
        try {
            podcasts = App.getDbUtils().findAll(Selector.from(Podcast.class).where("is_follow",
                "=", "1").orderBy("sorted_order", true));
            Logger.debug("list size = %d", podcasts == null ? 0 : podcasts.size());
        } catch (DbException e) {
            Logger.debug("get channels failed");
            e.printStackTrace();
        }

        return podcasts;
    }

    /**
     * Mirror of getOrderCacheValue for the filter key: a missing, null or unparsable value yields
     * 0.
     */
    public static int getFilterCacheValue(String podcastId, String tagId) {
        int cacheValue = 0;
        String key = buildFilterKey(podcastId, tagId);
        try {
            SimpleDiskCache.CacheEntry cacheEntry = CacheUtils.get(key);
            cacheValue = (cacheEntry == null || cacheEntry.getValue() == null) ? 0 : Integer.valueOf
                (cacheEntry.getValue());
        } catch (Exception e) {
            e.printStackTrace();
            cacheValue = 0;
        }
        return cacheValue;
    }

    /**
     * Instances use the inherited context and db.
     */
    public PodcastRepository() {
        super(null);
    }

    /**
     * Reads a podcast's stored episode id rows, optionally narrowed to one tag, in the order
     * chosen by sortBy. Returns null on a DbException.
     */
    public List<EpisodeIdV2WithTag> queryEpisodeIds(String podcastId, String tagId, int sortBy) {
        List<EpisodeIdV2WithTag> result = null;
        Logger.debug("read all episode ids: %s, %d, tagId = %s", podcastId, sortBy, tagId);

        final String EPISODE_PUB_TIME = "publish_time";
        String order = EPISODE_PUB_TIME;
        // The defaults equal case 0, so any sortBy other than 0, 1 or 2 sorts newest first.
        boolean isDesc = true;
        // 0: newest first, 1: oldest first, 2: most liked first
        switch (sortBy) {
            case 0:
                order = EPISODE_PUB_TIME;
                isDesc = true;
                break;
            case 1:
                order = EPISODE_PUB_TIME;
                isDesc = false;
                break;
            case 2:
                order = "liked_count";
                isDesc = true;
                break;
        }
        try {
            // A null or empty tagId returns rows of every tag for the podcast, not only untagged
            // ones.
            if (TextUtils.isEmpty(tagId)) {
                result = db.findAll(Selector.from(EpisodeIdV2WithTag.class).where("podcast_id", "=",
                    podcastId).orderBy(order, isDesc));
            } else {
                result = db.findAll(Selector.from(EpisodeIdV2WithTag.class).where("podcast_id", "=",
                    podcastId).and("tag_id", "=", tagId).orderBy(order, isDesc));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        Logger.debug("read all episode ids: result = %s", result);
        return result;
    }

    /**
     * Loads episodes one by one in the order of reqEpIds and stops at the first id that has no
     * row, so the result is the longest stored prefix; for example, [a, b, c] with b absent gives
     * [a]. A null list throws NullPointerException, and a DbException propagates to the caller.
     */
    public List<Episode> queryEpisodesByIds(List<String> reqEpIds) throws DbException {
        List<Episode> episodes = new ArrayList<>();
        Episode episode = null;
        for (int i = 0; i < reqEpIds.size(); i++) {
            episode = db.findById(Episode.class, reqEpIds.get(i));
            if (episode != null) {
                episodes.add(episode);
            } else {
                // Logs the position of the absent id in reqEpIds, not the id itself.
                Logger.debug("read episode by id: %d", i);
                break;
            }
        }
        return episodes;
    }

    /**
     * Synchronously requests a podcast's episode id list for one tag, stamps every entry and
     * replaces the stored ids for (id, tagId). The result is returned as received even when it
     * carries an error. It is saved and cached only when the error is null and the episode list is
     * present. An IOException returns null.
     */
    public EpisodeIdV2Result requestEpisodeIds(String id, String tag, String tagId) {
        EpisodeIdV2Result result = null;
        try {
            result = ApiClient.getRestApi().reqEpisodesIdList(id, tag, tagId).execute().body();
            Logger.error("all episode id result = %s", result);
            if (result != null && result.getError() == null && result.getEpisodes() != null) {
                // All entries share this one timestamp and carry this request's ids, so rows saved
                // together have equal update times.
                long now = System.currentTimeMillis();
                for (EpisodeIdV2WithTag episode : result.getEpisodes()) {
                    episode.setUpdateAt(now);
                    episode.setPodcastId(id);
                    episode.setPodcastIdTag(tag);
                    episode.setTagId(tagId);
                }
                Logger.debug("request episode id list size = %d", result.getEpisodes().size());
                PodcastDao.getInstance().replaceEpisodes(id, tagId, result);
                PodcastUpdater updater = new PodcastUpdater();
                updater.cacheEpisodeIds(id, result.getEpisodes());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns episodes for the given ids, always read back from the database. The network is asked
     * only when PodcastDao reports the ids as out of date; the ids are sent as a JSON array string
     * and whatever comes back is saved. An IOException returns null without the database read.
     */
    public EpisodeList requestEpisodeList(String podcastId, List<String> treeMap) {
        EpisodeList result = null;
        Logger.debug("episode id list = %s", treeMap);
        try {
            PodcastDao pdcDao = PodcastDao.getInstance();
            if (!pdcDao.isEpisodesUpToDate(treeMap)) {
                Gson gson = new Gson();
                String epIds = gson.toJson(treeMap);
                result = ApiClient.getRestApi().reqEpisodesListByIds(epIds).execute().body();
                Logger.debug("episode list = %s", result);
                if (result != null && !DeviceUtils.isEmptyList(result.getEpisodes())) {
                    List<Episode> episodes = result.getEpisodes();
                    try {
                        pdcDao.saveEpisodes(episodes);
                    } catch (DbException e) {
                        Logger.error("error:%s", e);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return result;
        }
        // When the data was up to date, or the request gave no body, a placeholder EpisodeList is
        // created so the database read below has something to fill.
        if (result == null) {
            result = new EpisodeList(null, false);
        }

        // load eps from db.
        try {
            // The episode list is replaced by the database copy in request order, so a freshly
            // fetched list is overwritten. A failed save cuts the list at the first absent id, as
            // queryEpisodesByIds does. If this read throws, the earlier episodes, whether from the
            // network or null, are kept.
            List<Episode> episodes = queryEpisodesByIds(treeMap);
            result.setEpisodes(episodes);
        } catch (DbException e) {
            e.printStackTrace();
        }
        Logger.debug("episode list = %s", result);
        return result;
    }

    /**
     * Like fetchAndSavePodcast, but it accepts a podcast without episodes and stores only the
     * podcast and its settings, not episodes.
     */
    public PodcastInfo fetchPodcastInfo(String podcastId, String idTag) {
        PodcastInfo result = null;
        try {
            result = ApiClient.getRestApi().getPdcInfoSyn(podcastId, idTag).execute().body();
            if (result == null || result.getPodcast() == null) {
                return null;
            }
            Podcast p = result.getPodcast();
            p.setId(podcastId);
            p.setUser_profile(p.getUser_profile());
            Logger.debug("podcast info = %s", p);
            // save or update
            PodcastDao pdcDao = PodcastDao.getInstance();
            p.setUser_profile(p.getUser_profile());
            pdcDao.savePodcast(p);
            // Same settings rule as fetchAndSavePodcast: a new PodcastSetting when none came,
            // otherwise the existing one is bound to this id with unplayed number 3.
            if (p.getPodcast_settings() == null) {
                p.setPodcast_settings(new PodcastSetting(p.getId()));
            } else {
                p.getPodcast_settings().setPodcast_id(p.getId());
                p.getPodcast_settings().setUnplayed_number(3);
            }
            pdcDao.savePodcastSetting(p.getPodcast_settings());
        } catch (IOException e) {
            Logger.error("error:%s", e);
        } catch (DbException e) {
            Logger.error("error:%s", e);
        }
        // Null if the request throws before a body is read or the body has no podcast; otherwise
        // it is returned even if a save failed.
        return result;
    }

    /**
     * Fetches one podcast with two fixed numeric arguments and saves it when the body has no error
     * and contains a podcast. Unlike the other fetches, it keeps the id the server sent rather
     * than setting podcastId. Returns null on an error body, a missing podcast or an IOException.
     * Because podcast is assigned before the save, a DbException from the save is logged and the
     * podcast is still returned.
     */
    public Podcast requestPodcast(final String podcastId, final String idTag) {
        Podcast podcast = null;
        try {
            Logger.debug("request podcast: id = %s, id tag = %s", podcastId, idTag);
            PodcastInfo podcastWithTag = ApiClient.getRestApi().getPdcInfoSync(podcastId, idTag,
                2, 104).execute().body();
            Logger.debug("request podcast: result = %s", podcastWithTag);
            if (podcastWithTag != null) {
                if (podcastWithTag.getError() == null && podcastWithTag.getPodcast() != null) {
                    podcast = podcastWithTag.getPodcast();
                    podcast.setUser_profile(podcast.getUser_profile());
                    PodcastDao pdcDao = PodcastDao.getInstance();
                    pdcDao.savePodcast(podcast);
                }
            }
        } catch (IOException | DbException e) {
            Logger.error("load single pdc error:%s", e);
        }
        return podcast;
    }

    /**
     * Saves the follow state already set on podcast, updates the new-episode notification
     * preference, then tells the server. The local save and the server call are independent: when
     * offline or on a failed request the local change stays, and the server result is only logged.
     * The call blocks on the network, so it belongs off the main thread. A null podcast does
     * nothing.
     */
    public void followPodcast(Podcast podcast) {
        if (podcast == null) {
            return;
        }
        boolean needEnableNotify = false;
        if (podcast.getIs_follow() == 1) {
            // Stamping sorted_order with the follow time puts this podcast first in
            // getFollowedChannelsFromDb, which sorts that column descending.
            podcast.setSorted_order(System.currentTimeMillis());
            needEnableNotify = true;
        }
        try {
            db.saveOrUpdate(podcast);
            // The preference is written only if saveOrUpdate succeeded, since both share this try.
            // When CommonUtils.isFlagTen() is true, the preference tracks the state: true on
            // follow and false on unfollow. Otherwise it is only switched on, on a follow when
            // isFlagFour() is true, and an unfollow leaves it unchanged.
            if (CommonUtils.isFlagTen()) {
                PrefUtils.putBoolean(context, "new_episode_notification_switch_" +
                    podcast.getId(), needEnableNotify);
            } else if (needEnableNotify) {
                if (CommonUtils.isFlagFour()) {
                    PrefUtils.putBoolean(context, "new_episode_notification_switch_" +
                        podcast.getId(), true);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
            Logger.debug("Follow one podcast failed!!! podcast = %s", podcast);
        }
        try {
            if (CommonUtils.isNetworkAvailable(App.appContext)) {
                Call<CommonBean> apiCall;
                // The follow flag chooses the endpoint, so any is_follow value other than 1 sends
                // an unfollow.
                if (needEnableNotify) {
                    Logger.debug("follow api is called");
                    apiCall = ApiClient.getRestApi().followPdc(podcast.getId(),
                        podcast.getId_tag());
                } else {
                    Logger.debug("unfollow api is called");
                    apiCall = ApiClient.getRestApi().unfollowPdc(podcast.getId(),
                        podcast.getId_tag());
                }
                Response<CommonBean> response = apiCall.execute();
                if (response != null) {
                    CommonBean body = response.body();
                    if (body != null && body.getError() == null) {
                        Logger.debug("follow or unfollow podcast success");
                    }
                }
            } else {
                Logger.debug("no network");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the podcast's episodes whose state column equals HttpHandler.State.SUCCESS. When
     * none match or the query fails, it returns an empty list, never null.
     */
    public List<Episode> getDownloadedEpisodes(String podcastId, List<EpisodeIdV2WithTag> allEpIds) {
        List<Episode> episodes = null;
        try {
            episodes = db.findAll(Selector.from(Episode.class).where("podcast_id", "=", podcastId)
                .and("state", "=", HttpHandler.State.SUCCESS));
            if (episodes != null && episodes.size() > 0) {
                Logger.error("getDownloadedEpisodes:size = %d", episodes.size());
                return episodes;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Delegates to PodcastDao. Any exception gives null, so callers must handle null as well as an
     * empty list.
     */
    public List<Podcast> getFollowedPodcastsFromDb() {
        List<Podcast> pdcs = null;
        Logger.debug("====getFlwPdcFromDb====");

        try {
            pdcs = PodcastDao.getInstance().getFollowedPodcasts();
        } catch (Exception e) {
            Logger.debug("in podcast service getFlwPdcFromDb failed.");
            e.printStackTrace();
        }
        return pdcs;
    }

    /**
     * Fetches podcast info through the RxJava API. In onNext it saves the podcast, its episodes
     * and its settings as fetchAndSavePodcast does, then calls onSuccess; an error in the body
     * goes to onError2. callback.context is read while building the subscriber, so callback must
     * be non-null despite the null checks inside.
     */
    public Subscription fetchPodcastInfoAsync(String id, String idTag, RequestCallback<PodcastInfo> callback) {
        Subscription network = ApiClient.getRestApi().getPdcInfo(id, idTag)
            .compose(RxUtils.ioToMainTransformer())
            .subscribe(new ProgressSubscriber<PodcastInfo>(new ProgressSubscriber.ResultCallback<PodcastInfo>() {

                @Override
                public void onNext(PodcastInfo result) {
                    // A null body, like a podcast without episodes below, ends with no callback at
                    // all, so a caller waiting for success or error gets neither.
                    if (result == null) {
                        return;
                    }
                    if (result.getError() != null) {
                        onError2(result.getError());
                    } else {
                        if (result.getPodcast() == null || result.getPodcast().getEpisodes() == null) {
                            return;
                        }
                        Podcast p = result.getPodcast();
                        p.setId(id);
                        p.setUser_profile(p.getUser_profile());
                        Logger.error("p.getLiked_count() = %d", p.getBe_liked_count());
                        Logger.error("p.getEpisodes().toString() = %s", p.getEpisodes());
                        Logger.error("podcast default order = %s", p.getDefaultOrder());
                        PodcastDao pdcDao = PodcastDao.getInstance();
                        // Save failures are only logged; onSuccess still fires with the result.
                        try {
                            p.setUser_profile(p.getUser_profile());
                            // save or update
                            pdcDao.savePodcast(p);

                            // save eps into db.
                            pdcDao.saveEpisodes(p.getEpisodes());
                            if (p.getPodcast_settings() == null) {
                                p.setPodcast_settings(new PodcastSetting(p.getId()));
                            } else {
                                p.getPodcast_settings().setPodcast_id(p.getId());
                                p.getPodcast_settings().setUnplayed_number(3);
                            }

                            pdcDao.savePodcastSetting(p.getPodcast_settings());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        RequestCallback<PodcastInfo> callback2 = callback;
                        if (callback2 != null) {
                            callback2.onSuccess(result);
                        }
                    }
                }

                @Override
                public void onError2(String msg) {
                    Logger.error("getPdcInfoFromNet:error, msg = %s", msg);
                    RequestCallback<PodcastInfo> callback2 = callback;
                    if (callback2 != null) {
                        callback2.onError(msg);
                    }
                }

            }, callback.context));
        return network;
    }

    /**
     * Uses the same followed filter as getFollowedChannelsFromDb, but orders by last_publish_time,
     * newest first, instead of by follow time. Returns null on a DbException.
     */
    public List<Podcast> getFollowingPodcastsFromDb() {
        List<Podcast> podcasts = null;
        try {
            podcasts = db.findAll(Selector.from(Podcast.class).where("is_follow", "=", "1").orderBy
                ("last_publish_time", true));
        } catch (DbException e) {
            Logger.debug("get podcastFollowing failed");
            e.printStackTrace();
        }
        return podcasts;
    }

    /**
     * Synchronously fetches the ids of followed podcasts. Returns null on an IOException, and also
     * when Retrofit's body() is null, as it is for an unsuccessful HTTP response.
     */
    public PodcastIdListResult fetchFollowingIds() {
        PodcastIdListResult result = null;
        try {
            Response<PodcastIdListResult> response = ApiClient.getRestApi().followingIds().execute();
            if (response != null) {
                Logger.debug("followingIds response = %s", response);
                result = response.body();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the podcast's episodes whose playedCompleted column is false. When none match or the
     * query fails, it returns an empty list, never null.
     */
    public List<Episode> getUnplayedEpisodes(String podcastId) {
        List<Episode> episodes = null;
        try {
            episodes = db.findAll(Selector.from(Episode.class).where("podcast_id", "=", podcastId)
                .and("playedCompleted", "=", false));
            if (episodes != null && episodes.size() > 0) {
                Logger.error("get played episodes size = %d", episodes.size());
                return episodes;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
