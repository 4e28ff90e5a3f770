/*
 * Lets the xUtils database keep a String[] field in one TEXT column. The array is written as JSON
 * text and parsed back into a String[] on read.
 */
package com.elrinix.app.podcast.model.converter;

import android.database.Cursor;

import com.google.gson.Gson;
import com.lidroid.xutils.db.converter.ColumnConverter;

/**
 * Stores a category's logo URLs (String[]) as a JSON array in a TEXT column; SQL NULL stays null.
 */
public class CategoryLogoConverter implements ColumnConverter<String[]> {

    /**
     * One static Gson instance serves every conversion; Gson instances can be shared across
     * threads.
     */
    private static final Gson gson = new Gson();

    @Override
    public String getColumnType() {
        return "TEXT";
    }

    @Override
    public Object toColumnValue(String[] logo) {
        return logo == null ? null : gson.toJson(logo);
    }

    @Override
    public String[] toFieldValue(Cursor cursor, int index) {
        // isNull is checked first, so a NULL column gives null instead of being parsed. An empty
        // array is written as "[]" and reads back as an empty array.
        return cursor.isNull(index) ? null : gson.fromJson(cursor.getString(index), String[].class);
    }
}
