/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: one row of a
 * DbModelSelector query, its values by column name.
 */
package com.lidroid.xutils.db.table;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

public class DbModel {

    private final Map<String, String> values = new HashMap<>();

    public DbModel(Cursor cursor) {
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            values.put(cursor.getColumnName(i), cursor.getString(i));
        }
    }

    /** The column's value as text, or null when the column is NULL or was not selected. */
    public String getString(String columnName) {
        return values.get(columnName);
    }

    /** The column's value as a long; 0 when NULL or not selected. */
    public long getLong(String columnName) {
        String v = values.get(columnName);
        return v == null ? 0 : Long.parseLong(v);
    }
}
