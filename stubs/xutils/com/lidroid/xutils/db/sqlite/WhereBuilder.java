/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: a where clause built from
 * (column, operator, value) terms joined by AND / OR. Values become SQL parameters, converted as
 * stored (booleans 1/0, registered column converters). "IN" takes an array or a collection;
 * "= null" and "<> null" become IS NULL and IS NOT NULL. The first term never gets a leading
 * AND / OR, so b().and(...) reads as b(...).
 */
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.db.table.TableInfo;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WhereBuilder {

    private final StringBuilder sql = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    private WhereBuilder() {
    }

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().append(null, columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append("AND", columnName, op, value);
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        return append("OR", columnName, op, value);
    }

    /** The clause without "WHERE", with ? for each value; empty when no term was added. */
    public String getSql() {
        return sql.toString();
    }

    public String[] getArgs() {
        return args.toArray(new String[0]);
    }

    private WhereBuilder append(String joiner, String columnName, String op, Object value) {
        if (sql.length() > 0 && joiner != null) {
            sql.append(' ').append(joiner).append(' ');
        }
        String column = TableInfo.quote(columnName);
        String o = op.trim().toUpperCase();
        if (o.equals("IN") || o.equals("NOT IN")) {
            List<Object> items = new ArrayList<>();
            if (value instanceof Collection) {
                items.addAll((Collection<?>) value);
            } else if (value != null && value.getClass().isArray()) {
                for (int i = 0; i < Array.getLength(value); i++) {
                    items.add(Array.get(value, i));
                }
            } else {
                items.add(value);
            }
            sql.append(column).append(' ').append(o).append(" (");
            for (int i = 0; i < items.size(); i++) {
                sql.append(i == 0 ? "?" : ",?");
                args.add(arg(items.get(i)));
            }
            sql.append(')');
        } else if (value == null && (o.equals("=") || o.equals("IS"))) {
            sql.append(column).append(" IS NULL");
        } else if (value == null && (o.equals("<>") || o.equals("!=") || o.equals("IS NOT"))) {
            sql.append(column).append(" IS NOT NULL");
        } else {
            sql.append(column).append(' ').append(o).append(" ?");
            args.add(arg(value));
        }
        return this;
    }

    private static String arg(Object value) {
        Object v = TableInfo.toColumnValue(value);
        return v == null ? null : v.toString();
    }
}
