/*
 * Static helpers for episode playback. They persist and restore the last playlist through
 * preferences and record play and download state through the DAO. They also pick the local file or
 * remote URL used for playing, casting and downloading, and check stats and subtitle types.
 * Several URL builders share hasHostSuffix to decide when to append the stored access token, and
 * maskAccessToken keeps that token out of the logs.
 */
package playback;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.http.HttpHandler;
import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.PlayingStats;

import logging.Logger;

import app.db.PodcastDao;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Locale;

import app.util.PrefUtils;
import app.util.JsonUtils;
import app.util.CommonUtils;

public class EpisodeUtils {
    /**
     * Returns null whenever no current episode id is stored, even if a list was saved. When an id
     * exists but no list does, the history gets a null array.
     */
    public static LastPlayHistory loadLastPlaylist(Context context) {
        String current = PrefUtils.getStringOrDefault(context,
                "last_playing_list_current", null);

        String data = PrefUtils.getStringOrDefault(context,
                "last_playing_data_list_all", null);

        String[] data_ = null;

        if (null != data) {
            data_ = (String[]) JsonUtils.fromJson(data, String[].class);
        }

        LastPlayHistory history = null;
        if (null != current) {
            history = new LastPlayHistory(current, data_);
        }

        Logger.verbose("get last playlist json = %s", data);

        return history;
    }

    public static void saveCurrentEpisodeId(Context context, String epiId) {
        Logger.verbose(" save: episode id = %s", epiId);
        // Null or empty ids are ignored, so the previously stored id stays in place.
        if (TextUtils.isEmpty(epiId)) return;
        PrefUtils.putString(context, "last_playing_list_current", epiId);
    }


    /**
     * save last playlist
     */
    public static void saveLastPlaylist(Context context, String currentId, String[] data) {
        // Nothing is written for a null or empty array. Both keys are written together only after
        // the JSON is produced, which keeps the id and the list from the same save.
        if (data != null && data.length > 0) {
            String json = JsonUtils.toJson(data);
            Logger.verbose("save last playlist epi id = %s, json = %s", currentId, json);
            if (json != null) {
                PrefUtils.putString(context, "last_playing_data_list_all", json);
                PrefUtils.putString(context, "last_playing_list_current", currentId);
            }
        }
    }

    /**
     * Mark the episode as played and save its play state.
     */
    public static void markPlayed(Episode episode) {
        if (episode == null)
            return;
        // Sets the played flag and the current time on the object before saving. A save failure is
        // only logged, so the in-memory episode stays marked even when the database was not
        // updated.
        episode.setIs_played(true);
        episode.setPlay_timestamp(System.currentTimeMillis());
        try {
            PodcastDao.getInstance().saveEpisodePlayState(episode);
        } catch (Exception e) {
            Logger.warn("save play history state error = %s" + e.getMessage());
        }
    }

    public static void saveDownloadState(Episode episode) {
        try {
            PodcastDao.getInstance().updateDownloadState(episode);
        } catch (Exception e) {
            Logger.warn("save download state error = %s", e.getMessage());
        }
    }

    /**
     * Same in-memory update as markPlayed, but saves through the timestamp-only DAO call and only
     * prints a failure instead of logging it.
     */
    public static void markPlayedAndSave(Episode episode) {
        if (episode == null)
            return;
        episode.setIs_played(true);
        episode.setPlay_timestamp(System.currentTimeMillis());
        try {
            PodcastDao.getInstance().saveEpisodePlayTimestamp(episode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static boolean isFinished(Episode episode) {
        boolean isFinished = false;
        if (episode == null)
            return isFinished;
        // Duration must be a decimal string, because parseLong throws NumberFormatException
        // otherwise. A positive duration is compared with the play position. A duration of 0 or
        // less falls back to treating a position of exactly 100 as finished.
        long duration = Long.parseLong(episode.getDuration());
        if (duration > 0) { // duration greater than zero
            isFinished = episode.getPlay_position() >= duration;
        } else if (episode.getPlay_position() == 100) {
            isFinished = true;
        }
        return isFinished;
    }

    public static void savePlayPosition(String epiId, int position) {
        PodcastDao.getInstance().savePlayPosition(epiId, null, position);
    }

    public static void clearPlayPosition(String epiId) {
        Logger.warn("clearPlayPos : " + epiId);
        PodcastDao.getInstance().deletePlayPosition(epiId);
    }

    /**
     * Only a successfully downloaded episode can have a local path. When no save path is stored,
     * one is rebuilt from the podcast id. The path is returned only if the file still exists on
     * disk; otherwise the result is null and a warning is logged.
     */
    public static String getLocalFilePath(Episode episode) {
        String path = null;
        if (episode != null && episode.getState() == HttpHandler.State.SUCCESS) {
            path = episode.getFileSavePath();
            if (TextUtils.isEmpty(path)) {
                path = CommonUtils.buildEpisodeFilePath(App.appContext, episode, episode.getPodcast_id());
            }
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    return path;
                } else {
                    Logger.warn("download is lost");
                }
            }
        }
        return null;
    }

    public static String getEpisodePath(Episode episode, Context context) {
        String episode_path = null;
        // A local file wins. Otherwise the media URL is used, and the token is appended only for
        // the listed domains and only when the URL does not end in an HLS playlist extension.
        if (episode.getState() == HttpHandler.State.SUCCESS) {
            episode_path = getLocalFilePath(episode);
        }
        if (episode_path == null) {
            episode_path = episode.getMedia_url();
            if (isElrinixUrl(episode_path) && !isHls(episode_path)) {
                episode_path += "?access_token=" + PrefUtils.getAccessToken(context);
            }
        }
        Logger.debug("The episode path = %s", maskAccessToken(episode_path));
        return episode_path;
    }

    private static boolean isElrinixUrl(String url) {
        return hasHostSuffix(url, ".elrinix.com", ".elrinix.org", ".elrinix.eu", ".elrinix.biz");
    }

    // Checks whether the host part of the url ends with one of the given domain suffixes
    private static boolean hasHostSuffix(String url, String... suffixes) {
        if (url == null) {
            return false;
        }
        String host;
        try {
            host = new URI(url).getHost();
        } catch (URISyntaxException e) {
            return false;
        }
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        for (String suffix : suffixes) {
            if (host.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches only all-lowercase or all-uppercase extensions; a mixed-case ending such as .M3u8 is
     * not treated as HLS.
     */
    public static boolean isHls(String url) {
        return url != null && (url.endsWith(".m3u8") || url.endsWith(".M3U8"));
    }

    // Hides the access token value so it does not end up in the log
    private static String maskAccessToken(String url) {
        if (url == null) {
            return null;
        }
        return url.replaceAll("access_token=[^&]*", "access_token=***");
    }

    public static String getPlayUrl(Episode episode, Context context) {
        Logger.verbose("get play url = %s, media url = %s", episode.getPlayerUrl(), episode.getMedia_url());
        String url = null;
        // Tries the downloaded file first and clears the URL when the file is gone, so the remote
        // fallback below takes over.
        if (episode.getState() == HttpHandler.State.SUCCESS) {
            url = episode.getFileSavePath();
            if (TextUtils.isEmpty(url)) {
                url = CommonUtils
                        .buildEpisodeFilePath(context, episode, episode.getPodcast_id());
            }
            File file = new File(url);
            if (!file.exists())
                url = null;
        }
        if (url == null) {
            String playerUrl = episode.getPlayerUrl();
            if (!TextUtils.isEmpty(playerUrl)) {
                // A non-empty player URL always gets the token.
                url = playerUrl + "?access_token=" + PrefUtils.getAccessToken(context);
            }
            if (url == null) {
                url = episode.getMedia_url();
                // The plain media URL gets the token only when its host matches these three
                // suffixes and the episode is premium; this list is shorter than the one in
                // isElrinixUrl.
                if (hasHostSuffix(url, ".elrinix.com", ".elrinix.org", ".elrinix.biz")) {
                    if(episode.isPremium()){
                        url += "?access_token=" + PrefUtils.getAccessToken(context);
                    }
                }
            }
        }
        Logger.debug("The episode play path = %s", maskAccessToken(url));
        return url;
    }

    /**
     * Returns true when the episode has no downloaded file on the device.
     */
    public static boolean isLocalFileMissing(Episode episode, Context context) {
        String path = null;
        if (episode.getState() == HttpHandler.State.SUCCESS) {
            path = episode.getFileSavePath();
            if (TextUtils.isEmpty(path)) {
                path = CommonUtils
                        .buildEpisodeFilePath(context, episode, episode.getPodcast_id());
            }
            File file = new File(path);
            if (!file.exists())
                path = null;
        }
        return path == null;
    }

    public static String getCastUrl(Episode episode) {
        String url = episode.getMedia_url();
        // Casting uses the remote media URL, never a local file. The token is added for every
        // listed domain, including HLS URLs.
        if (isElrinixUrl(url)) {
            url += "?access_token=" + PrefUtils.getAccessToken(App.appContext);
        }
        Logger.debug("The episode path for cast = %s", maskAccessToken(url));
        return url;
    }

    /**
     * Returns the ids in list order, or null rather than an empty array for a null or empty list.
     */
    public static String[] getEpisodeIds(List<Episode> episodes) {
        if (episodes != null && episodes.size() > 0) {
            String[] ids = new String[episodes.size()];
            for (int i = 0; i < episodes.size(); i++) {
                Episode episode = episodes.get(i);
                ids[i] = episode.getId();
            }
            return ids;
        }
        return null;
    }

    /**
     * Returns the media URL unchanged; the player URL is only logged and no token is added.
     */
    public static String getDownloadUrl(Episode episode) {
        Logger.verbose("get download url: player url = %s, media url = %s", episode.getPlayerUrl(), episode.getMedia_url());
        String url;
        url = episode.getMedia_url();
        Logger.verbose("download url = %s", url);
        return url;
    }

    /**
     * The checks run in order and the first failure is logged and returns false. The stats must
     * belong to this episode, and a start of 0 is accepted.
     */
    public static boolean isValidPlayingStats(Episode episode, PlayingStats playingStats) {
        if (episode == null) {
            Logger.warn("savePlayingStats:episode=null!!");
            return false;
        }

        if (playingStats == null) {
            Logger.warn("savePlayingStats:playingStats=null!!");
            return false;
        }

        if (!episode.getId().equals(playingStats.getEpisode_id())) {
            Logger.warn("savePlayingStats:episode id does not match.");
            return false;
        }

        if (playingStats.getStart_at() < 0) {
            Logger.warn("savePlayingStats:start_at<0!");
            return false;
        }

        return true;
    }

    /**
     * Suffix checks are case-sensitive. An empty URL or any unlisted extension gives an empty
     * string rather than null.
     */
    public static String getSubtitleMimeType(String url) {
        String mimeType = "";
        if (TextUtils.isEmpty(url)) {
            return mimeType;
        }
        if (url.endsWith(".srt")) {
            mimeType = "application/x-subrip";
        } else if (url.endsWith(".xml")) {
            mimeType = "application/ttml+xml";
        } else if (url.endsWith(".vtt")) {
            mimeType = "text/vtt";
        } else if (url.endsWith(".ass")) {
            mimeType = "text/x-ssa";
        }

        Logger.verbose("get subtitle url mime types = %s", mimeType);
        return mimeType;
    }

    /**
     * Follows the same token rule as getCastUrl, applied to the subtitle URL.
     */
    public static String getSubtitleCastUrl(Episode e){
        String subUrl = e.getSubtitleUrl();
        if(isElrinixUrl(subUrl)){
            subUrl += "?access_token=" + PrefUtils.getAccessToken(App.appContext);
        }
        Logger.debug("The episode path for cast = %s", maskAccessToken(subUrl));
        return subUrl;
    }
}
