/*
 * Loads a podcast's tags cache-first. fetchTags reads JSON from FileCache under a per-podcast key
 * and asks the server when nothing is cached or a refresh is requested. It stores error-free
 * replies back with a TAGS_TIMEOUT_SEC expiry. loadTags runs fetchTags on the io scheduler and, on
 * the main thread, the result's error field picks onSuccess or onError.
 */
package app.api;

import com.google.gson.Gson;
import com.elrinix.app.podcast.PbConf;
import com.elrinix.app.podcast.model.json.TagsResult;

import java.io.IOException;
import java.lang.reflect.Type;

import app.net.ApiClient;
import app.net.RequestCallback;
import app.util.FileCache;

import logging.Logger;

import rx.Subscription;

public class PodcastTagsLoader {
    /**
     * Example: podcast id "42" gives the key "podcast_42_tags".
     */
    public static String tagsCacheKey(String podcastId) {
        return String.format("podcast_%s_tags", podcastId);
    }

    /**
     * 1、有缓存，先使用缓存
     * 2、如果result为null OR 标记需要请求新数据，接口请求数据
     * 3、接口请求数据成功，更新本地缓存
     * 4、返回最新数据
     *
     * @param isRefresh 是否要重新请求
     * @return 最新标签结果数据
     */
    private TagsResult fetchTags(String podcastId, RequestCallback callback, boolean isRefresh, String lang, String extra) {
        TagsResult result = null;
        String key = tagsCacheKey(podcastId);
        // The cache is reached through callback.context, so callback must be non-null for this
        // path.
        String podcastResultJsonCache = FileCache.getDefault(callback.context).getAsString(key);
        Logger.d("00 cache tags result = %s", result);
        if (podcastResultJsonCache != null) {
            Type type = new com.google.gson.reflect.TypeToken<TagsResult>() {
            }.getType();
            result = new Gson().fromJson(podcastResultJsonCache, type);
        }
        // The network is asked when the cache held nothing or a refresh is requested. If an
        // IOException occurs or the body is empty, the cached result, or null, is returned.
        if (result == null || isRefresh) {
            try {
                TagsResult fresh = ApiClient.getRestApi().reqPodcastTags(podcastId, lang).execute().body();
                Logger.d("11 request tags result = %s", fresh);
                if (fresh != null) {
                    result = fresh;
                    // A reply carrying an error still replaces the cached result for this call,
                    // but is not written to the cache, so the previous entry stays on disk.
                    if (result.getError() == null) {
                        String json = new Gson().toJson(result);
                        FileCache.getDefault(callback.context).putWithExpiry(key, json, PbConf.TAGS_TIMEOUT_SEC);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private static void notifyTagsResult(RequestCallback callback, TagsResult result) {
        if (result.getError() == null) {
            if (callback != null)
                callback.onSuccess(result);
        } else {
            if (callback != null)
                callback.onError(result.getMsg());
        }
    }

    private static void notifyTagsError(RequestCallback callback, Throwable t) {
        if (callback != null)
            callback.onError(t.getMessage());
    }

    public Subscription loadTags(final boolean isRefresh,
                                 String podcastId, String language, RequestCallback callback) {
        // just seeds the stream so that fetchTags, which blocks on file and network I/O, runs on
        // the io scheduler, while the callbacks run on the Android main thread.
        return rx.Observable.just("")
                .map(extra -> fetchTags(podcastId, callback, isRefresh, language, extra))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> notifyTagsResult(callback, result),
                        throwable -> notifyTagsError(callback, throwable));
    }
}
