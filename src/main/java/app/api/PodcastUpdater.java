/*
 * Refreshes a podcast from the server with a blocking request and writes it into the local
 * database: its episodes, its settings row, and the podcast itself. If allowed, it also queues the
 * first listed episode for download. Downloads go through addLatestEpisodeToDownload only while
 * the count of downloaded episodes is under the user's keep limit. cacheEpisodeIds separately
 * prunes stored episodes missing from a given id list. Most failures are caught and printed
 * instead of reaching the caller.
 */
package app.api;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.download.DownloaderService;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.EpisodeIdV2WithTag;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.model.PodcastSetting;
import com.elrinix.app.podcast.model.json.PodcastInfo;

import app.db.PodcastDao;
import app.net.ApiClient;
import app.util.CommonUtils;
import app.util.PrefUtils;

import logging.Logger;

import java.io.IOException;
import java.lang.reflect.GenericSignatureFormatError;
import java.util.ArrayList;
import java.util.List;

public class PodcastUpdater extends BaseRepository {
    private final String tag = PodcastUpdater.class.getSimpleName();

    private List<Podcast> podcasts;
    private EpisodeRepository episodeSaver = new EpisodeRepository(null);

    /**
     * A DbException leaves podcasts null and is only logged.
     */
    public PodcastUpdater() {
        try {
            podcasts = App.getDbUtils().findAll(Selector.from(Podcast.class)
                    .orderBy("sorted_order", true));
        } catch (DbException e) {
            Logger.d("get channels failed");
            e.printStackTrace();
        }
    }

    /**
     * 最新的单集加入到下载列表
     *
     * @param episode 最新的单集对象
     */
    public static void addLatestEpisodeToDownload(Podcast podcast, Episode episode) {
        // keepUnplayedCount defaults to Integer.MAX_VALUE, so without a saved preference the check
        // always passes. Example: a limit of 3 with 3 downloaded skips the download, while 2
        // downloaded enqueues it. Any exception is swallowed.
        PodcastDao dao = PodcastDao.getInstance();
        try {
            int keepUnplayedCount = PrefUtils.getIntOrDefault(
                    App.appContext, "keep_unplayed_count_key", Integer.MAX_VALUE);
            if (dao.countDownloadedEpisodes(podcast.getId()) < keepUnplayedCount) {
                String url = episode.getMedia_url();
                Logger.d(">>>>addLatestEpisodeToDownloadManager:%s|%s|%s", episode.getTitle(), episode.getId(), url);
                // Only the episode id is handed to the downloader; the media URL is just logged.
                DownloaderService.enqueueInternal(App.appContext, episode.getId(), false, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes stored episodes of podcastId whose ids are absent from the list. An empty id, a null
     * list or an empty list does nothing, so an empty server list never wipes the podcast's
     * episodes.
     */
    public void cacheEpisodeIds(String podcastId, List<EpisodeIdV2WithTag> episodeIdList) {
        try {
            if (!TextUtils.isEmpty(podcastId) && episodeIdList != null) {
                if (episodeIdList.size() > 0) {
                    List<String> episodeIds = new ArrayList<>();
                    for (int i = 0; i < episodeIdList.size(); i++) {
                        episodeIds.add(episodeIdList.get(i).getEpisodeId());
                    }
                    episodeSaver.deleteEpisodesNotIn(podcastId, episodeIds);
                }
            }
        } catch (Exception e) {
            Logger.w(e.toString());
        }
    }

    /**
     * Refreshes the podcast a push message names; blocking. The episode id and tag are not needed:
     * the refresh fetches every episode of the podcast.
     */
    public void update(String podcastId, String podcastIdTag, String episodeId, String episodeIdTag) throws IOException {
        // podcastIdTag is passed as the request token, and country and language are passed as
        // null.
        updateInBackground(podcastId, podcastIdTag, null, null);
    }

    public void updateInBackground(String podcastId, String token, String countryCode,
                                   String languageCode) throws IOException {
        try {
            int versionCode = CommonUtils.getVersionCode(context);
            PodcastInfo podcastInfo = ApiClient.getRestApi()
                    .getPdcInfoSync(podcastId, token, 2, versionCode).execute().body();
            if (podcastInfo != null && podcastInfo.getPodcast() != null) {
                Logger.d("bg update result = %s", podcastInfo.toString());
                Podcast pdc;
                try {
                    PodcastDao dao = PodcastDao.getInstance();
                    boolean autoDownload = PrefUtils.getBooleanOrDefault(
                            App.appContext, "auto_download_new_episodes", true);
                    pdc = podcastInfo.getPodcast();
                    // Episodes are saved first, then settings, then the podcast. A DbException at
                    // any step skips the rest, so episodes can end up stored without an updated
                    // podcast row.
                    dao.saveEpisodes(pdc.getEpisodes());
                    // A missing settings object is replaced by a new one for this podcast. One
                    // received from the server is re-keyed to the podcast id and its unplayed
                    // number set to 3.
                    if (pdc.getPodcast_settings() == null) {
                        pdc.setPodcast_settings(new PodcastSetting(pdc.getId()));
                    } else {
                        pdc.getPodcast_settings().setPodcast_id(pdc.getId());
                        pdc.getPodcast_settings().setUnplayed_number(3);
                    }
                    dao.savePodcastSetting(pdc.getPodcast_settings());

                    Logger.withTag(tag).w("refresh download btn background download = %b", podcastInfo.getPodcast().isEnableDownload());
                    // A download is queued only when the server enables it, the auto-download
                    // preference (default true) allows it, and at least one episode exists; the
                    // first episode in the list is the one queued.
                    if (podcastInfo.getPodcast().isEnableDownload() && autoDownload
                            && pdc.getEpisodes() != null && pdc.getEpisodes().size() > 0) {
                        addLatestEpisodeToDownload(pdc, pdc.getEpisodes().get(0));
                    }
                    pdc.setLast_update_time(0L);
                    dao.savePodcast(pdc);
                } catch (DbException e) {
                    Logger.d("update podcast in bg, save or update all failed.");
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (GenericSignatureFormatError e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
