/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: a query on the table of
 * one entity class: where clause, ORDER BY (orderBy(col, true) is descending) and LIMIT.
 */
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.db.table.TableInfo;

import java.util.ArrayList;
import java.util.List;

public class Selector {

    protected final Class<?> entityType;
    protected WhereBuilder where;
    private final List<String> orderBy = new ArrayList<>();
    private int limit = -1;

    protected Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public Selector where(String columnName, String op, Object value) {
        where = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        where = where == null ? WhereBuilder.b(columnName, op, value) : where.and(columnName, op, value);
        return this;
    }

    public Selector or(String columnName, String op, Object value) {
        where = where == null ? WhereBuilder.b(columnName, op, value) : where.or(columnName, op, value);
        return this;
    }

    public Selector orderBy(String columnName) {
        return orderBy(columnName, false);
    }

    public Selector orderBy(String columnName, boolean desc) {
        orderBy.add(TableInfo.quote(columnName) + (desc ? " DESC" : " ASC"));
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public String[] getArgs() {
        return where == null ? new String[0] : where.getArgs();
    }

    /** " WHERE ..." or "". */
    public String whereSql() {
        return where == null || where.getSql().isEmpty() ? "" : " WHERE " + where.getSql();
    }

    /** The query selecting the given columns ("*" for all). */
    public String toSql(String columns) {
        StringBuilder sql = new StringBuilder("SELECT ").append(columns).append(" FROM ")
                .append(TableInfo.quote(TableInfo.get(entityType).tableName)).append(whereSql());
        if (!orderBy.isEmpty()) {
            sql.append(" ORDER BY ").append(String.join(", ", orderBy));
        }
        // In this stub any limit of zero or more is written out, so limit(0) gives LIMIT 0 and no
        // rows, unlike xUtils 2, which adds LIMIT only for a limit above zero.
        if (limit >= 0) {
            sql.append(" LIMIT ").append(limit);
        }
        return sql.toString();
    }
}
