/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: a small object store over
 * Android's SQLite. Entities map to tables as TableInfo says; a table is created the first time
 * it is used. create() opens the database file and, when it holds an older schema version, hands
 * the old and new versions to the upgrade listener before storing the new one. Every failure is
 * thrown as DbException.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.sqlite.DbModelSelector;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.db.table.TableInfo;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private static final String TAG = "DbUtils";

    private final SQLiteDatabase database;
    /** Tables known to exist; cleared whenever SQL that may drop one runs. */
    private final Set<String> createdTables = ConcurrentHashMap.newKeySet();
    private boolean allowTransaction;
    private boolean debug;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * The store over the database file dbName. An existing file of an older (or other) version
     * goes through the listener, then gets dbVersion.
     */
    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        // Each call here opens and returns a new store, while xUtils' DbUtils.create keeps one
        // instance per database name and returns that same instance on later calls.
        DbUtils dbUtils = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
        int oldVersion = dbUtils.database.getVersion();
        if (oldVersion != dbVersion) {
            // With no listener, this stub keeps the old tables and only stores the new version;
            // xUtils instead drops every table when an older version is found and no upgrade
            // listener is given.
            if (oldVersion != 0 && listener != null) {
                listener.onUpgrade(dbUtils, oldVersion, dbVersion);
            }
            dbUtils.database.setVersion(dbVersion);
        }
        return dbUtils;
    }

    /** With true, calls that write several rows do so in one transaction. */
    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    /** With true, every SQL statement is logged. */
    public DbUtils configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    // ---- writing

    public void save(Object entity) throws DbException {
        TableInfo table = table(entity.getClass());
        try {
            debugSql("INSERT INTO " + table.tableName);
            long rowId = database.insertOrThrow(TableInfo.quote(table.tableName), null, table.toContentValues(entity));
            if (table.isAutoIncrement() && table.hasNoId(entity)) {
                table.setGeneratedId(entity, rowId);
            }
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public void saveAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        beginTransaction();
        try {
            for (Object entity : entities) {
                save(entity);
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /** Inserts the entity, or replaces the row with its id. */
    public void saveOrUpdate(Object entity) throws DbException {
        TableInfo table = table(entity.getClass());
        if (table.id == null || table.hasNoId(entity)) {
            save(entity);
            return;
        }
        try {
            debugSql("REPLACE INTO " + table.tableName);
            database.insertWithOnConflict(TableInfo.quote(table.tableName), null,
                    table.toContentValues(entity), SQLiteDatabase.CONFLICT_REPLACE);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        beginTransaction();
        try {
            for (Object entity : entities) {
                saveOrUpdate(entity);
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /**
     * Writes the named columns (all but the id when none is named) to the row with the entity's
     * id. Names that are no column of the entity are skipped.
     */
    public void update(Object entity, String... columnNames) throws DbException {
        TableInfo table = table(entity.getClass());
        update(entity, WhereBuilder.b("id", "=", idOf(table, entity)), columnNames);
    }

    /** As update(entity, columnNames), on the rows the where clause selects. */
    public void update(Object entity, WhereBuilder where, String... columnNames) throws DbException {
        TableInfo table = table(entity.getClass());
        ContentValues values = table.toContentValues(entity, columnNames);
        if (columnNames == null || columnNames.length == 0) {
            values.remove(TableInfo.quote("id"));
        }
        if (values.size() == 0) {
            return;
        }
        String whereSql = where == null || where.getSql().isEmpty() ? null : where.getSql();
        try {
            debugSql("UPDATE " + table.tableName + " WHERE " + whereSql);
            database.update(TableInfo.quote(table.tableName), values, whereSql,
                    whereSql == null ? null : where.getArgs());
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public void updateAll(List<?> entities, String... columnNames) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        beginTransaction();
        try {
            for (Object entity : entities) {
                update(entity, columnNames);
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    // ---- deleting

    public void delete(Object entity) throws DbException {
        TableInfo table = table(entity.getClass());
        delete(entity.getClass(), WhereBuilder.b("id", "=", idOf(table, entity)));
    }

    /** Deletes the rows the where clause selects; all rows when it is null or empty. */
    public void delete(Class<?> entityType, WhereBuilder where) throws DbException {
        TableInfo table = table(entityType);
        String whereSql = where == null || where.getSql().isEmpty() ? null : where.getSql();
        try {
            debugSql("DELETE FROM " + table.tableName + " WHERE " + whereSql);
            database.delete(TableInfo.quote(table.tableName), whereSql, whereSql == null ? null : where.getArgs());
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        idOf(table(entityType), null);
        delete(entityType, WhereBuilder.b("id", "=", idValue));
    }

    // ---- reading

    /** The entity with the id, or null. */
    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        idOf(table(entityType), null);
        return findFirst(Selector.from(entityType).where("id", "=", idValue));
    }

    /** The first row the selector finds, or null. */
    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        List<Object> found = query(selector.limit(1));
        return found.isEmpty() ? null : (T) found.get(0);
    }

    /** Every row the selector finds; an empty list when none. */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        return (List<T>) query(selector);
    }

    public long count(Selector selector) throws DbException {
        TableInfo table = table(selector.getEntityType());
        String sql = "SELECT COUNT(*) FROM " + TableInfo.quote(table.tableName) + selector.whereSql();
        try (Cursor cursor = rawQuery(sql, selector.getArgs())) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    /** The selected columns of the first row found, or null. */
    public DbModel findDbModelFirst(DbModelSelector selector) throws DbException {
        selector.getSelector().limit(1);
        List<DbModel> found = findDbModelAll(selector);
        return found.isEmpty() ? null : found.get(0);
    }

    public List<DbModel> findDbModelAll(DbModelSelector selector) throws DbException {
        table(selector.getSelector().getEntityType());
        List<DbModel> result = new ArrayList<>();
        try (Cursor cursor = rawQuery(selector.toSql(), selector.getArgs())) {
            while (cursor.moveToNext()) {
                result.add(new DbModel(cursor));
            }
        } catch (SQLException e) {
            throw new DbException(e);
        }
        return result;
    }

    // ---- plain SQL and tables

    public void execNonQuery(String sql) throws DbException {
        debugSql(sql);
        try {
            database.execSQL(sql);
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            createdTables.clear();
        }
    }

    public void dropTable(Class<?> entityType) throws DbException {
        execNonQuery("DROP TABLE IF EXISTS " + TableInfo.quote(TableInfo.get(entityType).tableName));
    }

    // ---- helpers

    private List<Object> query(Selector selector) throws DbException {
        TableInfo table = table(selector.getEntityType());
        List<Object> result = new ArrayList<>();
        try (Cursor cursor = rawQuery(selector.toSql("*"), selector.getArgs())) {
            while (cursor.moveToNext()) {
                result.add(table.fromCursor(cursor));
            }
        } catch (SQLException e) {
            throw new DbException(e);
        }
        return result;
    }

    private Cursor rawQuery(String sql, String[] args) {
        debugSql(sql);
        return database.rawQuery(sql, args);
    }

    /** The entity's table, created when it does not exist yet. */
    private TableInfo table(Class<?> entityType) throws DbException {
        TableInfo table = TableInfo.get(entityType);
        if (!createdTables.contains(table.tableName)) {
            String sql = table.createTableSql();
            debugSql(sql);
            try {
                database.execSQL(sql);
            } catch (SQLException e) {
                throw new DbException(e);
            }
            createdTables.add(table.tableName);
        }
        return table;
    }

    /** The entity's id (entity may be null just to check that the class has an id). */
    private static Object idOf(TableInfo table, Object entity) throws DbException {
        if (table.id == null) {
            throw new DbException(table.entityType.getName() + " has no id field");
        }
        return entity == null ? null : table.getIdValue(entity);
    }

    private void beginTransaction() {
        if (allowTransaction) {
            database.beginTransaction();
        }
    }

    private void setTransactionSuccessful() {
        if (allowTransaction) {
            database.setTransactionSuccessful();
        }
    }

    private void endTransaction() {
        if (allowTransaction) {
            database.endTransaction();
        }
    }

    private void debugSql(String sql) {
        if (debug) {
            Log.d(TAG, sql);
        }
    }
}
