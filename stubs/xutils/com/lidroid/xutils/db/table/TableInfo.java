/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: how DbUtils maps an entity
 * class to a table. The table is named after the simple class name and has one column per field
 * (its own and inherited ones, by field name) whose type SQLite can hold or a registered
 * ColumnConverter maps; static and transient fields and fields of other types (lists, nested
 * objects) are no columns. The field "id" is the primary key: TEXT for a String id, INTEGER
 * AUTOINCREMENT for a number id.
 */
package com.lidroid.xutils.db.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TableInfo {

    private static final Map<Class<?>, TableInfo> tables = new ConcurrentHashMap<>();

    public final Class<?> entityType;
    public final String tableName;
    /** Columns by name, in field order; includes the id column. */
    public final Map<String, Field> columns = new LinkedHashMap<>();
    /** The field "id", or null when the class has none. */
    public final Field id;

    private TableInfo(Class<?> entityType) {
        this.entityType = entityType;
        // The table takes the simple class name here. In xUtils the table is named after the full
        // class name, with dots turned into underscores, unless a @Table annotation gives a name.
        this.tableName = entityType.getSimpleName();
        Field idField = null;
        for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                // This stub reads no annotations such as @Table, @Column, @Id or @Transient, and
                // only the field's modifiers, name and type decide its column. In xUtils these
                // annotations set the column names and the id and mark fields to skip.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || columns.containsKey(f.getName()) || sqlType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                columns.put(f.getName(), f);
                if ("id".equals(f.getName())) {
                    idField = f;
                }
            }
        }
        this.id = idField;
    }

    public static TableInfo get(Class<?> entityType) {
        TableInfo info = tables.get(entityType);
        if (info == null) {
            info = new TableInfo(entityType);
            tables.put(entityType, info);
        }
        return info;
    }

    /** True when the id is a number that SQLite assigns on insert. */
    public boolean isAutoIncrement() {
        return id != null && id.getType() != String.class;
    }

    public String createTableSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(tableName)).append(" (");
        boolean first = true;
        if (id == null) {
            // No id field: rows keep SQLite's own rowid.
            sql.append("\"_rowid\" INTEGER PRIMARY KEY AUTOINCREMENT");
            first = false;
        }
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append(quote(e.getKey())).append(' ');
            if (e.getValue() == id) {
                sql.append(isAutoIncrement() ? "INTEGER PRIMARY KEY AUTOINCREMENT" : "TEXT PRIMARY KEY");
            } else {
                sql.append(sqlType(e.getValue().getType()));
            }
        }
        return sql.append(')').toString();
    }

    public Object getIdValue(Object entity) {
        return getFieldValue(id, entity);
    }

    /** True when an auto-increment id has not been assigned yet (0 or null). */
    public boolean hasNoId(Object entity) {
        Object value = getIdValue(entity);
        return value == null || (isAutoIncrement() && ((Number) value).longValue() == 0);
    }

    public void setGeneratedId(Object entity, long rowId) {
        try {
            Class<?> t = id.getType();
            if (t == int.class || t == Integer.class) {
                id.set(entity, (int) rowId);
            } else if (t == long.class || t == Long.class) {
                id.set(entity, rowId);
            } else if (t == short.class || t == Short.class) {
                id.set(entity, (short) rowId);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Column values of the entity; with names given, only those of them that are columns. The
     * id is left out when it is still to be assigned by SQLite.
     */
    public ContentValues toContentValues(Object entity, String... names) {
        ContentValues values = new ContentValues();
        if (names != null && names.length > 0) {
            for (String name : names) {
                Field f = columns.get(name);
                if (f != null) {
                    put(values, name, toColumnValue(getFieldValue(f, entity)));
                }
            }
        } else {
            boolean skipId = isAutoIncrement() && hasNoId(entity);
            for (Map.Entry<String, Field> e : columns.entrySet()) {
                if (skipId && e.getValue() == id) {
                    continue;
                }
                put(values, e.getKey(), toColumnValue(getFieldValue(e.getValue(), entity)));
            }
        }
        return values;
    }

    /** A new entity filled from the cursor's current row; cursor columns no field has are skipped. */
    public Object fromCursor(Cursor cursor) {
        try {
            Constructor<?> ctor = entityType.getDeclaredConstructor();
            ctor.setAccessible(true);
            Object entity = ctor.newInstance();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                Field f = columns.get(cursor.getColumnName(i));
                if (f != null) {
                    setFromCursor(f, entity, cursor, i);
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + entityType.getName(), e);
        }
    }

    /**
     * The value stored for a field value: booleans as 1/0, types with a registered converter
     * through it, numbers, strings and byte arrays as they are, other enums by name.
     */
    public static Object toColumnValue(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof byte[]) {
            return value;
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        Class<?> type = value instanceof Enum ? ((Enum<?>) value).getDeclaringClass() : value.getClass();
        ColumnConverter<Object> converter = ColumnConverterFactory.getColumnConverter(type);
        if (converter != null) {
            return converter.toColumnValue(value);
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        return value.toString();
    }

    public static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class || t == short.class || t == Short.class
                || t == byte.class || t == Byte.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        ColumnConverter<Object> converter = ColumnConverterFactory.getColumnConverter(t);
        return converter != null ? converter.getColumnType() : null;
    }

    private static Object getFieldValue(Field f, Object entity) {
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void put(ContentValues values, String column, Object v) {
        // Keys are quoted: SQLiteDatabase writes them into the SQL as they are, and some column
        // names ("desc") are SQL words.
        String name = quote(column);
        if (v == null) {
            values.putNull(name);
        } else if (v instanceof String) {
            values.put(name, (String) v);
        } else if (v instanceof Integer || v instanceof Short || v instanceof Byte) {
            values.put(name, ((Number) v).intValue());
        } else if (v instanceof Long) {
            values.put(name, (Long) v);
        } else if (v instanceof Float || v instanceof Double) {
            values.put(name, ((Number) v).doubleValue());
        } else if (v instanceof byte[]) {
            values.put(name, (byte[]) v);
        } else {
            values.put(name, v.toString());
        }
    }

    private static void setFromCursor(Field f, Object entity, Cursor c, int i) {
        Class<?> t = f.getType();
        ColumnConverter<Object> converter = ColumnConverterFactory.getColumnConverter(t);
        try {
            if (converter != null) {
                f.set(entity, converter.toFieldValue(c, i));
            } else if (c.isNull(i)) {
                if (!t.isPrimitive()) {
                    f.set(entity, null);
                }
            } else if (t == String.class) {
                f.set(entity, c.getString(i));
            } else if (t == int.class || t == Integer.class) {
                f.set(entity, c.getInt(i));
            } else if (t == long.class || t == Long.class) {
                f.set(entity, c.getLong(i));
            } else if (t == boolean.class || t == Boolean.class) {
                f.set(entity, c.getInt(i) != 0);
            } else if (t == short.class || t == Short.class) {
                f.set(entity, c.getShort(i));
            } else if (t == byte.class || t == Byte.class) {
                f.set(entity, (byte) c.getInt(i));
            } else if (t == float.class || t == Float.class) {
                f.set(entity, c.getFloat(i));
            } else if (t == double.class || t == Double.class) {
                f.set(entity, c.getDouble(i));
            } else if (t == char.class || t == Character.class) {
                String s = c.getString(i);
                if (!s.isEmpty()) {
                    f.set(entity, s.charAt(0));
                }
            } else if (t == byte[].class) {
                f.set(entity, c.getBlob(i));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
