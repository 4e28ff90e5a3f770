/*
 * Wraps the search history list. The list starts empty, so a new instance returns a list, not
 * null, from getHot_keywords.
 */
package com.elrinix.app.podcast.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history, newest first.
 */
public class HotKeywords {

    public List<String> hot_keywords = new ArrayList<>();

    public List<String> getHot_keywords() {
        return hot_keywords;
    }
}
