/*
 * Routes incoming notification intents, app links and dynamic links to app screens. Notification
 * extras, app-link query parameters and dynamic links (resolved asynchronously through Firebase)
 * are each reduced to episode and podcast ids. Share links carry the episode in their last path
 * segment, which parseEpisodeId and parseEpisodeIdTag split on "-". The paths that play an episode
 * first bring up the home screen, alone or under a podcast page, and then end in
 * openEpisodeIfValid. That method starts playback through PlayerManager only when both episode id
 * and tag are non-empty, and otherwise shows an invalid-parameter toast.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.elrinix.app.ehthelines.R;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.elrinix.app.podcast.ui.comments.CommentsActivity;
import com.elrinix.app.podcast.ui.home.PodcastActivity;

import logging.Logger;
import playback.PlayerManager;

public class DeepLinkHandler {

	private static void openEpisodeIfValid(Activity activity, String epi, String epiTag) {
        // TextUtils.isEmpty treats null and "" alike, so an absent extra and an empty one both
        // lead to the toast.
        if (TextUtils.isEmpty(epi) || TextUtils.isEmpty(epiTag)) {
            CommonUtils.showToastResId(R.string.invalid_param, activity);
        } else {
            PlayerManager.INSTANCE.play(activity, epi, epiTag);
        }
    }

	/**
	 * pdcId and pdcIdTag are only logged here; the dynamic-link path passes empty strings for
	 * them, and home is started before playback is requested.
	 */
	private static void openPlayerFromLink(Activity activity, String pdcId, String pdcIdTag, String epi, String epiTag) {
        Logger.debug("dynamic link enter player = pocId = %s, podIdTad = %s, epiId = %s, epiIdTag = %s",
                pdcId, pdcIdTag, epi, epiTag);
        Navigator.INSTANCE.startHome(activity, false);
        openEpisodeIfValid(activity, epi, epiTag);
    }

	private static void openEpisodeAction(Activity activity, String action, String pdcId, String pdcIdTag, String epi,
                                          String epiTag) {
        // Matching is case-insensitive; for newEpisode and audio_player, CommonUtils.isFlagTwo
        // chooses between a home-plus-podcast back stack and home alone.
        if ("newEpisode".equalsIgnoreCase(action) || "audio_player".equalsIgnoreCase(action)) {
            if (!CommonUtils.isFlagTwo()) {
                activity.startActivities(buildPlayerBackStack(activity, pdcId, pdcIdTag));
            } else {
                Navigator.INSTANCE.startHome(activity, false);
            }
        } else if ("showEpisode".equalsIgnoreCase(action)) {
            Navigator.INSTANCE.startHome(activity, false);
        } else {
            // Any other action leaves without starting a screen or playback.
            return;
        }
        openEpisodeIfValid(activity, epi, epiTag);
    }

    /**
     * Index 0 is home and index 1 the podcast page; startActivities puts the last intent on top,
     * so going back from the podcast page returns to home.
     */
    private static Intent[] buildPlayerBackStack(Activity activity, String pdcId, String pdcIdTag) {
        Intent[] list = new Intent[2];
        list[0] = Navigator.INSTANCE.createHomeIntent(activity, false);
        Intent intent = new Intent(activity, PodcastActivity.class);
        intent.putExtra("podcast_id", pdcId);
        intent.putExtra("podcast_id_tag", pdcIdTag);
        intent.putExtra("from", "");
        list[1] = intent;
        return list;
    }

	/**
	 * The "action" extra is matched case-insensitively; a null action logs and returns, and an
	 * action outside the four handled names is ignored without logging a warning.
	 */
	public static void handleNotificationIntent(Activity activity, Intent intent) {
        final String action = intent.getStringExtra("action");
        if (action == null) {
            Logger.warn("action is null!");
            return;
        }
        Logger.debug("handle notification action = %s", action);
        if ("newEpisode".equalsIgnoreCase(action) || "showEpisode".equalsIgnoreCase(action)
                || "audio_player".equalsIgnoreCase(action)) {
            String epId = intent.getStringExtra("episode_id");
            String epTag = intent.getStringExtra("episode_id_tag");
            String pcId = intent.getStringExtra("podcast_id");
            String pcTag = intent.getStringExtra("podcast_id_tag");
            Logger.debug("notification episode id = %s, episode tag = %s, podcast id = %s, podcast tag = %s",
                    epId, epTag, pcId, pcTag);
            openEpisodeAction(activity, action, pcId, pcTag, epId, epTag);
        } else if (action.equalsIgnoreCase("new_comment_received")) {
            String epId = intent.getStringExtra("episode_id");
            String epIdTag = intent.getStringExtra("episode_id_tag");
            Logger.debug("episode id:%s, episode id tag:%s", epId, epIdTag);
            // The episode extras are passed through unchecked, so either may be null here.
            CommentsActivity.startWithKeyboard(activity, epId, epIdTag, false);
        }
    }

    /**
     * Both null checks, on data and on its link, only log. Only links starting with one of the two
     * share-episode prefix strings are handled; for example a last segment "ab-xyz-1f" yields
     * episode id "ab31" and tag "xyz".
     */
    private static void handleDeepLinkData(Activity activity, PendingDynamicLinkData data) {
        if (data != null) {
            Uri deepLink = data.getLink();
            Logger.debug("deep link = %s", deepLink);
            if (deepLink != null) {
                if (deepLink.toString().startsWith(activity.getString(R.string.deeplink_url_prefix_share_epi))
                        || deepLink.toString().startsWith(activity.getString(R.string.deeplink_eu_url_prefix_share_epi))) { // handle share episode
                    String last = deepLink.getLastPathSegment();
                    Logger.debug("last path segment = %s", last);
                    if (last != null) {
                        // Either parser may return null on malformed input, which
                        // openEpisodeIfValid turns into the toast after home has already been
                        // started.
                        String epi = parseEpisodeId(last);
                        String epiTag = parseEpisodeIdTag(last);
                        Logger.debug("episode id = %s, id tag = %s", epi, epiTag);
                        openPlayerFromLink(activity, "", "", epi, epiTag);
                    }
                }
            } else {
                Logger.debug("deep link = null! 0");
            }
        } else {
            Logger.debug("deep link = null! 1");
        }
    }

    private static void logDynamicLinkFailure(Exception e) {
        Logger.warn("getDynamicLink:onFailure=%s", e.toString());
    }

    // The id is the part before the first "-" followed by the decimal value of the hex part after the last "-".
    private static String parseEpisodeId(String dynamicLink) {
        // Example: "ab-xyz-1f" gives "ab" followed by 0x1f = 31, so "ab31". Without any "-",
        // null is returned.
        if (TextUtils.isEmpty(dynamicLink)) {
            Logger.warn("param is null!");
            return null;
        }
        if (dynamicLink.indexOf("-") < 0) {
            Logger.warn("\"-\" is not found");
            return null;
        }
        String preFix = dynamicLink.substring(0, dynamicLink.indexOf("-"));
        // With a single "-", the first and last positions coincide, so "ab-1f" still gives "ab"
        // plus 31, that is "ab31".
        String id16 = dynamicLink.substring(dynamicLink.lastIndexOf("-") + 1);
        long id10 = 0;
        if (!TextUtils.isEmpty(id16)) {
            try {
                // A non-hex or empty tail leaves id10 at 0, so "ab-xyz-zz" yields "ab0" rather
                // than null.
                id10 = Long.parseLong(id16, 16);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Logger.debug(" parsed episode id = %s%s", preFix, id10);
        return preFix + id10;
    }

    // The id tag is the part between the first and the last "-".
    private static String parseEpisodeIdTag(String dynamicLink) {
        if (TextUtils.isEmpty(dynamicLink)) {
            Logger.warn("param is null!");
            return null;
        }
        int pos1 = dynamicLink.indexOf("-") + 1;
        int pos2 = dynamicLink.lastIndexOf("-");
        // A single "-" makes pos2 smaller than pos1, and an adjacent pair as in "ab--1f" makes
        // both 3, so each case returns null instead of a tag.
        if (pos2 < 0 || pos2 <= pos1) {
            Logger.warn("\"-\" is not found");
            return null;
        }
        return dynamicLink.substring(dynamicLink.indexOf("-") + 1, dynamicLink.lastIndexOf("-"));
    }

    // Handles app links whose query carries action=openEpisode with episode and podcast ids.
	public static void handleAppLink(Activity activity, Intent intent) {
        // getQueryParameter returns null for absent parameters, which openEpisodeIfValid turns
        // into the toast; the podcast ids are only logged on the way.
        final Uri deepLink = intent.getData();
        Logger.debug("link data = %s", deepLink);
        if (deepLink != null) {
            String action = deepLink.getQueryParameter("action");
            if ("openEpisode".equalsIgnoreCase(action)) { // only handle action equals open episode
                String epi = deepLink.getQueryParameter("episodeId");
                String epiTag = deepLink.getQueryParameter("episodeIdTag");
                String pdc = deepLink.getQueryParameter("podcastId");
                String pdcTag = deepLink.getQueryParameter("podcastIdTag");
                Logger.debug("app link action = %s, epiId = %s, epiIdTag = %s, pdcId= %s, pdcIdTag = %s",
                        action, epi, epiTag, pdc, pdcTag);
                openPlayerFromLink(activity, pdc, pdcTag, epi, epiTag);
            }
        }
    }

    public static void resolveDynamicLink(Activity activity, Intent intent) {
        // The lookup is asynchronous, so this returns before any screen opens; success hands the
        // possibly null data to handleDeepLinkData, and failure is only logged.
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
                .addOnSuccessListener(data -> DeepLinkHandler.handleDeepLinkData(activity, data))
                .addOnFailureListener(e -> DeepLinkHandler.logDynamicLinkFailure(e));
    }

}
