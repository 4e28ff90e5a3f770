/*
 * Lets the xUtils database keep a download's HttpHandler.State in an INTEGER column. It writes the
 * state's value() and maps the number back with State.valueOf.
 */
package com.elrinix.app.podcast.model.converter;

import android.database.Cursor;

import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.http.HttpHandler;

/**
 * Stores a download state as its value() in an INTEGER column; SQL NULL reads as State.NULL.
 */
public class HttpHandlerStateConverter implements ColumnConverter<HttpHandler.State> {

    @Override
    public String getColumnType() {
        return "INTEGER";
    }

    @Override
    public Object toColumnValue(HttpHandler.State state) {
        // A null state is written as SQL NULL. toFieldValue reads that back as State.NULL rather
        // than null, so null does not survive a round trip unchanged.
        return state == null ? null : state.value();
    }

    @Override
    public HttpHandler.State toFieldValue(Cursor cursor, int index) {
        return cursor.isNull(index) ? HttpHandler.State.NULL : HttpHandler.State.valueOf(cursor.getInt(index));
    }
}
