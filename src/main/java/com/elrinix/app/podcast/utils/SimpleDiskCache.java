/*
 * Keeps one string plus a map of serializable extras per key in a directory, one file per key,
 * named by HashUtil.md5 of the key. put writes the value and then the map with Java serialization,
 * and get reads them back in that same order. Every operation is synchronized on the instance, so
 * two threads sharing one cache never read a file while it is being written. Separate instances on
 * the same directory are not coordinated.
 */
package com.elrinix.app.podcast.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import app.util.HashUtil;

/**
 * Strings kept on disk under a key, one file per key (named by the key's MD5), each with a map of
 * extra values such as the time it was stored.
 */
public class SimpleDiskCache {

    /**
     * The directory is only created by put. get and remove simply find no file while it is
     * missing, and clear does nothing because listFiles then returns null.
     */
    private final File dir;

    public SimpleDiskCache(File dir) {
        this.dir = dir;
    }

    private File fileOf(String key) {
        return new File(dir, HashUtil.md5(key));
    }

    /**
     * Null when nothing is stored under the key.
     */
    @SuppressWarnings("unchecked")
    public synchronized CacheEntry get(String key) throws IOException {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        // The reads must mirror put: the value first, then the map. A file that is not in this
        // format fails inside readObject or the casts. A ClassNotFoundException is rethrown
        // wrapped, so callers only handle IOException.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            String value = (String) in.readObject();
            Map<String, Serializable> metadata = (Map<String, Serializable>) in.readObject();
            return new CacheEntry(value, metadata);
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
    }

    public synchronized void put(String key, String value, Map<String, ? extends Serializable> metadata)
            throws IOException {
        // mkdirs is only tried when the directory is missing, and a failed mkdirs is reported
        // before any file is opened.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // Opening a FileOutputStream truncates an existing file, so putting an existing key
        // replaces its entry.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileOf(key)))) {
            out.writeObject(value);
            // The extras are copied into a HashMap, which is Serializable even when the caller's
            // map type is not. get therefore always gets a HashMap back. A null map throws from
            // the HashMap constructor.
            out.writeObject(new HashMap<String, Serializable>(metadata));
        }
    }

    public synchronized void remove(String key) throws IOException {
        File file = fileOf(key);
        // A key with no file is not an error.
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot delete " + file);
        }
    }

    public synchronized void clear() throws IOException {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // The loop stops at the first file it cannot delete, and files after it remain.
                if (!file.delete()) {
                    throw new IOException("cannot delete " + file);
                }
            }
        }
    }

    public static class CacheEntry {
        private final String value;
        private final Map<String, Serializable> metadata;

        public CacheEntry(String value, Map<String, Serializable> metadata) {
            this.value = value;
            this.metadata = metadata;
        }

        public String getValue() {
            return value;
        }

        public Map<String, Serializable> getMetadata() {
            return metadata;
        }
    }
}
