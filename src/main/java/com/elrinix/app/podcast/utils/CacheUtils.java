/*
 * Exposes static get, put, remove and clear over a SimpleDiskCache. Each call builds a new
 * SimpleDiskCache on the same folder, so no cache object is kept between calls. Writes log an
 * IOException and carry on, while get, remove and clear pass it to the caller.
 */
package com.elrinix.app.podcast.utils;

import com.elrinix.app.podcast.App;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Collections;
import java.util.Map;

import logging.Logger;

/**
 * The app's disk cache of small values (list orders and filters, download progress, comments) in
 * the cache folder "pb_disk_cache".
 */
public class CacheUtils {

    /**
     * App.appContext must already be set, otherwise getCacheDir cannot be reached.
     */
    private static SimpleDiskCache cache() {
        return new SimpleDiskCache(new File(App.appContext.getCacheDir(), "pb_disk_cache"));
    }

    public static SimpleDiskCache.CacheEntry get(String key) throws IOException {
        return cache().get(key);
    }

    public static void put(String key, String value) {
        // Passes an empty map, so plain and extra-carrying writes share one path.
        putWithExtras(key, value, Collections.<String, Serializable>emptyMap());
    }

    /**
     * A failed write is logged; the value is then simply not cached.
     */
    public static void putWithExtras(String key, String value, Map<String, ? extends Serializable> extras) {
        try {
            cache().put(key, value, extras);
        } catch (IOException e) {
            Logger.warn("cache write failed for %s: %s", key, e);
        }
    }

    public static void remove(String key) throws IOException {
        cache().remove(key);
    }

    public static void clear() throws IOException {
        cache().clear();
    }
}
