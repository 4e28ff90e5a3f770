/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: the registry of column
 * converters by field type. A later registration for a type replaces the earlier one.
 */
package com.lidroid.xutils.db.converter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ColumnConverterFactory {

    private static final Map<Class<?>, ColumnConverter<?>> converters = new ConcurrentHashMap<>();

    private ColumnConverterFactory() {
    }

    public static void registerColumnConverter(Class<?> type, ColumnConverter<?> converter) {
        converters.put(type, converter);
    }

    /**
     * The converter registered for the type, or null.
     */
    @SuppressWarnings("unchecked")
    public static ColumnConverter<Object> getColumnConverter(Class<?> type) {
        // Unlike xUtils, this stub has no built-in converters (String, Date, …), so an
        // unregistered type gives null.
        return (ColumnConverter<Object>) converters.get(type);
    }
}
