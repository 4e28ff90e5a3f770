/*
 * Sends episode playing stats to the engagement URL, either for a single record or by draining the
 * records stored in PodcastDao. sendOnePlayingStats uploads now or stores the record. A failed
 * upload is stored too. batchUploadPlayingStats later takes the latest stored row, uploads it and
 * deletes it, repeating until none is left or an upload fails. A static volatile flag lets only
 * one batch run at a time; the done and error callbacks clear it. uploadStats builds the request
 * parameters and a hashed signature.
 */
package com.elrinix.app.podcast.bgservice;

import android.text.TextUtils;
import android.util.Log;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.model.PlayingStats;

import logging.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.db.PodcastDao;
import app.net.ApiClient;
import app.util.HashUtil;
import app.util.PrefUtils;
import app.util.RxUtils;

import rx.Subscription;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Uploads episode playing stats to the engagement endpoint.
 */
public class BackgroundServiceManager {


    private BackgroundServiceManager() {
    }

    private static BackgroundServiceManager instance = new BackgroundServiceManager();


    public static BackgroundServiceManager getInstance() {
        return instance;

    }

    /**
     * Runs inside the Rx map step. It always returns 0, and that value only carries completion
     * through to onBatchUploadDone.
     */
    private Object uploadPendingStats(Integer n) {

        int i = 0;
        String email = PrefUtils.getAccessToken(App.appContext);
        // With no access token saved, the batch is skipped and every stored row stays in place.
        if (TextUtils.isEmpty(email)) {
            return i;
        }


        try {
            Logger.debug("access token is present");
            // A DAO or upload exception ends the batch. It is logged and the method still returns
            // normally, so onBatchUploadDone runs and clears the flag.
            try {
                do {

                    // One row is taken per pass. A null result means nothing is left, and the loop
                    // ends.
                    PlayingStats stats = PodcastDao.getInstance().getLatestPlayingStats();
                    if (stats == null) {
                        Log.i("StatsService", "get one play stats = null!!");
                        break;
                    }

                    int code = uploadStats(stats);

                    Logger.debug("uploadOnePlayStats, code = %d", code);

                    // A row is deleted only on 200 or 304. Any other result leaves it stored and
                    // ends this batch, so a failing row is tried again by the next batch.
                    if (code == 200 || code == 304) {

                        PodcastDao.getInstance().deletePlayingStats(stats.getId());

                    } else {
                        break;
                    }

                } while (true);

            } catch (Exception e) {
                Logger.error("error: %s", e);
            }

        } catch (Exception e) {
            Logger.error("in stats service exception: %s", e);
        }
        return i;
    }


    /**
     * Static and volatile, so a new batch started from any thread sees a running one. It is set
     * before subscribing, and the two callbacks below reset it.
     */
    private static volatile boolean uploading = false;

    /**
     * Called as the home screen opens: the stats still stored are uploaded.
     */
    public void restart() {
        batchUploadPlayingStats();
    }

    public Subscription batchUploadPlayingStats() {

        if (uploading) {
            // A call made while a batch runs gets null instead of a Subscription, so callers must
            // allow null.
            return null;
        }
        Log.i("StatsService", "batchUploadPlayingStats is called.");
        uploading = true;
        // RxUtils.ioToMainTransformer decides the threads on which the upload and the callbacks
        // run.
        return rx.Observable.just(0)
                .map(this::uploadPendingStats)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(BackgroundServiceManager::onBatchUploadDone,
                        BackgroundServiceManager::onBatchUploadError
                );

    }

    private static void onBatchUploadDone(Object n) {
        uploading = false;

        Logger.debug("batch upload playing stats done.");
    }

    private static void onBatchUploadError(Throwable ex) {
        uploading = false;

        Logger.error("error: %s", ex);
    }

    //region send one stats
    private Integer sendPlayingStats(boolean sendNow, PlayingStats stats) {

        // 0 stands for "not sent". With sendNow false, or when uploadStats throws, the record is
        // always stored.
        int code = 0;

        if (sendNow) {
            try {
                code = uploadStats(stats);
            } catch (Exception e) {
                Logger.error("error: %s", e);
            }
        }

        // For example, sendNow true and a server reply of 500 store the record for the next batch;
        // a reply of 200 does not.
        if (code != 200 && code != 304) {
            PodcastDao.getInstance().insertPlayingStats(stats);
        }

        return code;
    }

    private static void onUploadSuccess(Integer success) {
        Logger.debug("uploadOnePlayStats: success = %d", success);
    }

    private static void onUploadError(Throwable error) {

        Logger.error("sendOnePlayingStats: error=%s", error);
    }

    public Subscription sendOnePlayingStats(PlayingStats stats, boolean sendNow) {

        // The upload or store runs on the io scheduler and the result is handled on the main
        // thread, where it is only logged.
        return rx.Observable.just(stats)
                .map(m -> sendPlayingStats(sendNow, m))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BackgroundServiceManager::onUploadSuccess, BackgroundServiceManager::onUploadError);

    }

    //endregion


    private int uploadStats(PlayingStats stats) throws IOException {
        // Stays 0 for null stats or a failed request, and callers treat 0 as a failure.
        int status = 0;
        if (stats != null) {

            String m_p_e_access_token = PrefUtils.getAccessToken(App.appContext);

            Map<String, String> params = new HashMap<>();

            params.put("a", m_p_e_access_token);
            params.put("ep", stats.getEpisode_id());
            params.put("et", stats.getEpisode_id_tag());
            params.put("s", "" + stats.getStart_at());
            params.put("e", "" + stats.getEnd_at());
            params.put("t", "" + stats.getPlay_time());
            params.put("d", "" + stats.getDuration());

            String M_P_E_SIGNING_KEY = "YOUR_ENGAGEMENT_SIGNING_KEY";

            // The signed string joins the key, token, episode id, tag, start, end and play time
            // with underscores; duration is sent as "d" but is not signed. Start 10, end 70 and
            // play time 60 end the string with "_10_70_60". Locale.ENGLISH keeps the %d digits the
            // same on every device locale.
            String signature = String.format(Locale.ENGLISH, "%s_%s_%s_%s_%d_%d_%d", M_P_E_SIGNING_KEY,
                    m_p_e_access_token, stats.getEpisode_id(), stats.getEpisode_id_tag(), stats.getStart_at(),
                    stats.getEnd_at(), stats.getPlay_time());

            Logger.debug("signature(1) length = %d", signature.length());
            signature = HashUtil.hash(signature);
            Logger.debug("signature(2) is = %s", signature);

            params.put("v", signature);

            String url = App.appContext.getString(R.string.engagement_url);
            try {
                // Only the status code of the response is kept; any thrown error becomes 0.
                status = ApiClient.getRestApi().uploadsStats(url, params).execute().code();
            } catch (Exception ex) {
                Logger.error("error: %s", ex);
                status = 0;
            }
            Logger.debug("upload playing stats status code = %d", status);

        } else {
            Logger.debug("no playing stats");
        }

        return status;
    }
}
