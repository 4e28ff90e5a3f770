/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: a query for some columns
 * of an entity's table, read back as DbModel rows.
 */
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.db.table.TableInfo;

public class DbModelSelector {

    private final Selector selector;
    private String[] columns;

    private DbModelSelector(Class<?> entityType) {
        selector = Selector.from(entityType);
    }

    public static DbModelSelector from(Class<?> entityType) {
        return new DbModelSelector(entityType);
    }

    public DbModelSelector select(String... columnNames) {
        columns = columnNames;
        return this;
    }

    public DbModelSelector where(String columnName, String op, Object value) {
        selector.where(columnName, op, value);
        return this;
    }

    public Selector getSelector() {
        return selector;
    }

    public String[] getArgs() {
        return selector.getArgs();
    }

    public String toSql() {
        if (columns == null || columns.length == 0) {
            return selector.toSql("*");
        }
        StringBuilder cols = new StringBuilder();
        for (String c : columns) {
            cols.append(cols.length() == 0 ? "" : ", ").append(TableInfo.quote(c));
        }
        return selector.toSql(cols.toString());
    }
}
