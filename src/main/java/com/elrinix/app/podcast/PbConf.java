/*
 * Static configuration for the podcast app: endpoint paths relative to BASE_URL, cache keys and
 * timeouts, storage folders, user agent strings, database versions and time units. The base URL
 * and API credentials come from a native library when the class is initialised, and App may later
 * replace BASE_URL from preferences. Fields without final are changeable at run time; the others
 * are fixed once the class loads.
 */
package com.elrinix.app.podcast;

import android.os.Build;

public class PbConf {

    // The native library must be loaded before the native getters below are called.
    static {
        // Static blocks and field initialisers run in textual order, so the library is loaded
        // before BASE_URL, API_KEY and API_PWD call the native getters; if loading fails, the
        // class cannot be initialised at all.
        System.loadLibrary("pbconfig");
    }

    /**
     * Not final, so App.loadBaseUrl can overwrite it after start-up.
     */
    public static String BASE_URL = baseUrl(0);

    public static final String API_SCOPE = "mobile_app";

    public static final String OS = "android";

    /**
     * Read once from the native library at class load and never changed afterwards.
     */
    public static final String API_KEY = apiKey(0);

    public static final String API_PWD = apiSec(0);

    /**
     * Concatenated once during class initialisation, so a later change to BASE_URL does not reach
     * this URL.
     */
    public static final String URL_ORGNIZATIONS = BASE_URL + "users/SSOAutoComplete";

    public static final String SP_NAME = "com_elrinix_app_singlepodcast";

    public static final String OS_VERSION = Build.VERSION.RELEASE;

    public static final String DEVICE_NAME = Build.MODEL;

    public static final String DEVICE_TYPE = "android";

    public static final String IMGLOADER_AGENT = "Podcaster/Android sampleapp 1.0.4" + " + " + " (http://podcaster.example)";

    public static final String PLAYER_AGENT = "Podcaster/Android sampleapp 1.0.4" + " (http://podcaster.example)";

    public static final String ELRINIX_DIR = "Android/data/com.elrinix.app.ehthelines/media_files";

    public static final String MY_PDC_DIR = "Android/data/com.elrinix.app.ehthelines/mypodcast";

    /**
     * Template with one %s placeholder, meant to be filled through String.format to build a cache
     * key.
     */
    public static final String CACHE_PB_TAB_DOWNLOAD_ASCENDING = "com.elrinix.pb.tab.download.ascending.%s";

    public static final String CACHE_PB_TAB_ALL_ASCENDING = "com.elrinix.pb.tab.all.ascending.%s";

    public static final String CACHE_LIKED_COMMENT_ID_LIST_KEY = "com.elrinix.likedcomment.ids.list";

    public static final String DOWNLOADED_EPISODE_DEL = "com.elrinix.pb.deldownloadedepisode";

    public static final String EPISODE_DELETED_ACTION = "com.elrinix.app.ehthelines.episode_delelted_action";

    /**
     * 60 * 60 = 3600 seconds.
     */
    public static long BG_SYNC_INTERVAL_SEC = 60 * 60; // every hour

    public static int CHANNEL_LIST_TIMEOUT_SEC = 30 * 60;

    /**
     * 7 * 24 * 60 * 60 = 604800 seconds, which is one week.
     */
    public static int FOLLOWING_LIST_TIMEOUT_SEC = 7 * 24 * 60 * 60;

    public static final int KEYWORDS_TIMEOUT_S = 7 * 24 * 60 * 60;

    public static final int LISTENING_ANALYSIS_CACHE_SEC = 60 * 60;

    public static int COMPANY_CATEGORY_TIMEOUT_SEC = 30 * 60;

    public static final int PLAYLIST_CHANGE_LEVEL_CACHE_SEC = 24 * 60 * 60;

    public static final int PLAYLIST_HOME_CACHE_TIME_SEC = 60 * 60;

    /**
     * Milliseconds, unlike the *_SEC fields: 30 * 60 * 1000 = 1800000 ms, which is 30 minutes.
     */
    public static long EPISODE_COMMENTS_CACHE_TIME_MS = 30 * 60 * 1000;

    public static long PODCAST_UPDATE_INTERVAL_MS = 30 * 60 * 1000;

    public static long HOMEPAGE_TIMEOUT_MS = 30 * 60 * 1000;

    public static int TAGS_TIMEOUT_SEC = 60 * 60;

    public static final int SIGNUP_MIN_PWD_LEN = 8;

    public static final String URL_SIGN_UP = "users/signup";

    public static final String URL_GUEST_SIGNUP = "users/guestSignup";

    public static final String URL_TOKEN = "oauth/token";

    public static final String URL_VALIDATE_REFRESH_TOKEN = "oauth/validateRefreshToken";

    public static final String URL_REFRESH_TOKEN = "oauth/refresh";

    public static final String URL_LOGIN = "users/login";

    public static final String URL_HOMEPAGE = "company/categories";

    public static final String URL_HOMEPAGE_V2 = "company/categoriesV2";

    /**
     * Brace segments such as {podcast_id} are placeholders that a request replaces with real
     * values.
     */
    public static final String URL_EPISODE_IDS = "podcasts/{podcast_id}/episodeIdList";

    public static final String URL_EPISODES_ID_LIST = "podcasts/{podcast_id}/episodeIdListV2";

    public static final String URL_EPISODES_LIST_BY_IDS = "episode/list";

    public static final String URL_EPISODE_SEARCH = "episode/companysearch";

    public static final String URL_PODCASTIDS = "users/checkfollowing";

    public static final String URL_EPISODE_INFO = "episodes/{episode_id}";

    public static final String URL_PODCASTS_TAGS = "podcasts/{podcast_id}/tags";

    public static final String URL_COMPANY_PODCASTS = "podcast/myCompanyPodcasts";

    public static final String URL_COMPANY_CATES = "company/categories";

    public static final String URL_PODCASTS_CATES = "company/categoryPodcasts";

    public static final String URL_FOLLOW = "podcasts/{pdcId}/follow";

    public static final String URL_UNFOLLOW = "podcasts/{pdcId}/unfollow";

    public static final String URL_STATS_V2 = "users/androidEpisodeStatsV2";

    public static final String URL_CHANGE_LANGUAGE = "users/changeLanguage";

    public static final String URL_UPDATE_DEVICE_TOKEN = "users/companyDevice";

    public static final String URL_PODCASTS_UPDATE = "podcasts/update";

    public static final String URL_PODCASTS_SEARCH = "company/searchPodcasts";

    public static final String URL_FORGET_PASSWORD = "users/retrieve";

    // comments
    public static final String URL_EPI_COMMENTS = "episodeComments";

    public static final String URL_PODCAST_EPISODE = "podcasts/{podcast_id}/episodes";

    public static final String URL_PODCAST_INFO = "podcasts/{podcast_id}";

    public static final String URL_REQ_PDC_COMMENT = "episodeComments";

    public static final String URL_DELETE_COMMENT = "episodeComments/{comment_id}/delete";

    public static final String URL_BLOCK_COMMENT = "episodeComments/{comment_id}/block";

    public static final String URL_LIKE_COMMENT = "episodeComments/{comment_id}/like";

    public static final String URL_UNLIKE_COMMENT = "episodeComments/{comment_id}/unlike";

    public static final String URL_CREATE_PDC_COMMENT = "episodeComments/create";

    public static final String URL_CREATE_COMMENT = "episodeComments/create";

    public static final String URL_LIKE = "episodes/{epiId}/{like}";

    public static final String URL_LISTENING_ANALYSIS = "me/yearListenPodcastsLength";

    public static final String URL_CAN_CHANGE_PROTECTED_LEVEL = "playlist/canChangeProtectedLevel";

    public static final String URL_SEARCH_AUTO_COMPLETE = "company/searchAutoComplete";

    public static final String URL_SEARCH_CLICK_REPORT = "search/clickReport";

    public static final String DEFAULT_EXT = "epi";

    public static final String GCM_REGISTRATION_COMPLETE = "com.elrinix.app.ehthelines.gcm_registration_complete";

    /**
     * Template whose %s receives a prefix, giving keys that end in ".dl.progress".
     */
    public static final String DL_PROGRESS_KEY = "%s.dl.progress";

    public static final int DEFAULT_AUTO_DOWNLOADS_COUNT = 3;

    public static final String DB_NAME = "podcast.db";

    public static final int DB_VERSION_START = 1;

    public static final int DB_VERSION_2 = 2;

    public static final int DB_VERSION_3 = 3;

    public static final int DB_VERSION_4 = 4;

    public static final int DB_VERSION_5 = 5;

    public static final int DB_VERSION_6 = 6;

    public static final int DB_VERSION_8 = 8;

    public static final int DB_VERSION_9 = 9;

    /**
     * Version passed to DbUtils.create in App.initDatabase.
     */
    public static final int DB_VERSION_10 = 10;

    /**
     * 30 * 1000 = 30000.
     */
    public static final int SEEK_STEP = 30 * 1000;

    public static final String GET_PLAYLIST = "playlists";

    public static final String UPLOAD_PLAYLIST = "playlists";

    public static final String DELETE_PLAYLIST = "playlists/{playlist_id}/delete";

    public static final String LOGIN_BROADCAST = "com.elrinix.login.broadcast";

    public static final String AUDIO_FORMAT_SUPPORTED = ".mp3,.m4a";

    public static final String MEDIA_TYPE_AUDIO = "audio";

    public static final String MEDIA_TYPE_PDF = "pdf";

    public static final String RELATED_PDC_KEY = "com.elrinix.related.pdc.%s";

    /**
     * 100 * 1024 * 1024 = 104857600 bytes.
     */
    public static final long EXO_PLAYER_CACHE = 100 * 1024 * 1024;

    public static boolean ALLOW_CELLULAR_STREAMING = true;

    /**
     * Equal to Integer.MAX_VALUE.
     */
    public static final int MAX_UNPLAYED_COUNT = 2147483647;

    /**
     * 20 * 1024 * 1024 = 20971520 bytes.
     */
    public static final long DISK_CACHE_MAX = 20 * 1024 * 1024;

    /**
     * Time units in milliseconds: MIN = 60000, so HOUR = 3600000, DAY = 86400000 and YEAR =
     * 31536000000 (365 days, no leap day).
     */
    public static final long MIN = 60 * 1000;

    public final static long HOUR = 60 * MIN;

    public final static long DAY = MIN * 60 * 24;

    public final static long YEAR = DAY * 365;

    /**
     * DAY * 60 = 5184000000 ms, which exceeds the int range; the product stays correct because DAY
     * is a long.
     */
    public static long RATE_DELAY = DAY * 60;

    public static long YEAR_DELAY = YEAR;

    /**
     * Native getters backing BASE_URL and the credentials; this class always calls them with type
     * 0.
     */
    public native static String baseUrl(int type);

    public native static String apiKey(int type);

    public native static String apiSec(int type);
}
