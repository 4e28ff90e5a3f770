/*
 * Stores per-episode comment results and the list of liked comment ids as JSON strings through
 * CacheUtils. The three episode methods build the same key from the episode id, so a save, read
 * and remove for one id all touch one entry. Reads catch failures and return null instead of
 * throwing.
 */
package app.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrinix.app.podcast.model.json.CommentResult;
import com.elrinix.app.podcast.utils.CacheUtils;
import com.elrinix.app.podcast.utils.SimpleDiskCache;

import logging.Logger;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentCache extends BaseRepository {

	public SimpleDiskCache.CacheEntry getCachedComments(String episodeId) {
		Gson gson = new Gson();
		// For episode "42" the key is "episodes_42_comments_result_cache_key".
		String cacheKey = String.format("episodes_%s_comments_result_cache_key", episodeId);
		Logger.debug("cacheKey = %s", cacheKey);
		SimpleDiskCache.CacheEntry entry;
		try {
			entry = CacheUtils.get(cacheKey);
		} catch (Exception e) {
			e.printStackTrace();
			entry = null;
		}
		return entry;
	}

	public List<String> getLikedCommentIds() {
		try {
			SimpleDiskCache.CacheEntry likedIds = CacheUtils.get(
					"com.elrinix.likedcomment.ids.list");
			// Returns null when nothing was cached, the entry has no value, or the cache read or
			// JSON parse throws, so callers must handle null rather than an empty list.
			if (likedIds != null && likedIds.getValue() != null) {
				Type type = new TypeToken<List<String>>() {
				}.getType();
				return (List<String>) new Gson().fromJson(likedIds.getValue(), type);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void removeCachedComments(String episodeId) {
		String cacheKey = String.format("episodes_%s_comments_result_cache_key", episodeId);
		try {
			CacheUtils.remove(cacheKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void saveCachedComments(String episodeId, CommentResult result) {
		String cacheKey = String.format("episodes_%s_comments_result_cache_key", episodeId);
		Gson gson = new Gson();
		Logger.debug("cacheKey = %s", cacheKey);
		Map<String, Serializable> extras = new HashMap<>();
		// The save time in epoch milliseconds is stored as an extra beside the JSON. Unlike the
		// other methods, a failure here is not caught.
		extras.put("update_time", System.currentTimeMillis());
		CacheUtils.putWithExtras(cacheKey, gson.toJson(result), extras);
	}

	public void saveLikedCommentIds(List<String> ids) {
		try {
			CacheUtils.put("com.elrinix.likedcomment.ids.list", gson.toJson(ids));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
