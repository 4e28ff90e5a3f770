/*
 * Reads the user's podcast ids, stored as a JSON string list in preferences under
 * "my_pdc_id_list", and answers whether a given id belongs to that list.
 */
package app.api;

import android.content.Context;

import com.google.gson.Gson;

import logging.Logger;

import java.lang.reflect.Type;
import java.util.List;

import app.util.PrefUtils;

public class MyPodcastIdStore extends BaseRepository {

    public static final boolean isMyPodcastId(Context context, String podcastId) {
        List<String> podcastIds = getMyPodcastIds(context);
        // Gives false for a null id, and also when the list is missing or could not be parsed.
        boolean result = podcastIds != null && podcastId != null && podcastIds.contains(podcastId);
        Logger.w("isMyPodcastId:result = " + result);
        return result;
    }

    public static final List<String> getMyPodcastIds(Context context) {
        List<String> idlist = null;
        String lastSuccessIds = PrefUtils.getStringOrNull(context, "my_pdc_id_list");
        // A parse failure is caught and printed, so the caller gets null just as when no value is
        // stored.
        if (lastSuccessIds != null) {
            try {
                Type type = new com.google.gson.reflect.TypeToken<List<String>>() {
                }.getType();
                idlist = new Gson().fromJson(lastSuccessIds, type);
                Logger.w("getMyPodcastIds:ids = " + idlist);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return idlist;
    }

}
