/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: maps a field type that
 * SQLite cannot hold (an enum, an array) to a column value and back. DbUtils uses the converter
 * registered for the field's type in ColumnConverterFactory.
 */
package com.lidroid.xutils.db.converter;

import android.database.Cursor;

public interface ColumnConverter<T> {

    /**
     * The SQL type the column is created with, e.g. "INTEGER" or "TEXT".
     */
    String getColumnType();

    /**
     * The value to store for a field value: null, a Number, a String or a byte[]. Where clauses
     * compare a column with the value this returns for the object they are given.
     */
    Object toColumnValue(T fieldValue);

    /**
     * The field value read from column {@code index} of the cursor, which may be SQL NULL.
     */
    T toFieldValue(Cursor cursor, int index);
}
