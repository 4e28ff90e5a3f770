/*
 * Holds the list of Category items and the error text of the categories reply.
 */
package com.elrinix.app.podcast.model.json;

import com.elrinix.app.podcast.model.Category;

import java.util.List;

/**
 * Reply of GET company/categories.
 */
public class CategoryResult {

    public List<Category> categories;

    public String error;

    public List<Category> getCategories() {
        return categories;
    }

    public String getError() {
        return error;
    }
}
