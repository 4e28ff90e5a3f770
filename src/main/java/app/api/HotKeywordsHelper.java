/*
 * Keeps search keywords as a most-recent-first list, stored as JSON in CacheHolder under one fixed
 * key and capped at 15 entries. addHotKeyword loads the list, reorders or inserts the keyword, and
 * saves it back through saveHotKeywords. loadHotKeywords returns an empty HotKeywords when nothing
 * is cached.
 */
package app.api;

import android.text.TextUtils;

import com.elrinix.app.podcast.model.HotKeywords;

import java.lang.reflect.Type;

import logging.Logger;

import app.util.CacheHolder;
import app.util.JsonUtils;

public class HotKeywordsHelper extends BaseRepository {

    public static String historyKey() {
        return "com.elrinix.history.keywords.list";
    }

    public static HotKeywords loadHotKeywords() {
        HotKeywords keywords = new HotKeywords();
        String key = historyKey();
        String json = CacheHolder.getInstance().getAsString(key);
        if (json != null) {
            Type type = new com.google.gson.reflect.TypeToken<HotKeywords>() {
            }.getType();
            // fromJson may yield null, replacing the empty default; addHotKeyword substitutes a
            // new instance in that case.
            keywords = JsonUtils.fromJson(json, type);
            if (keywords != null && keywords.getHot_keywords() != null) {
                Logger.d("read history keywords keywords size = %d", keywords.getHot_keywords().size());
            }
        }
        return keywords;
    }

    public static void saveHotKeywords(HotKeywords keywords) {
        String key = historyKey();
        String json = JsonUtils.toJson(keywords);
        CacheHolder.getInstance().putAsString(key, json);
        Logger.d("save history keywords = %s", keywords.getHot_keywords());
    }

    public static void addHotKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) return;
        HotKeywords keywords = loadHotKeywords();
        if (keywords == null) {
            keywords = new HotKeywords();
        }
        // The list is trimmed before the duplicate check. With 15 entries the oldest, at the tail,
        // is dropped to leave 14, and the new keyword is then put at the front to make 15 again.
        // If the dropped tail was the keyword itself, it is simply re-added at the front.
        if (keywords.getHot_keywords().size() >= 15) {
            keywords.getHot_keywords().remove(keywords.getHot_keywords().size() - 1);
        }
        Logger.d("hot key words list = %s", keywords.getHot_keywords());
        if (keywords.getHot_keywords().contains(keyword)) {
            // A keyword already at the front returns early, so nothing is saved, even if the tail
            // was just trimmed.
            if (keyword.equals(keywords.getHot_keywords().get(0))) {
                Logger.w("hot key words list is first, then do nothing!");
                return;
            } else {
                // An existing keyword elsewhere is moved to the front instead of being duplicated.
                keywords.getHot_keywords().remove(keyword);
                Logger.d("hot key words list remove = %s", keywords.getHot_keywords());
                keywords.getHot_keywords().add(0, keyword);
            }
        } else {
            keywords.getHot_keywords().add(0, keyword);
            Logger.d("hot key words list add = %s", keywords.getHot_keywords());
        }
        saveHotKeywords(keywords);
    }

}
