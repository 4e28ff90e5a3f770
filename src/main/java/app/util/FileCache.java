/*
 * Stores string values as files in one directory, one file per key, and evicts the least recently
 * written or read files when a file count or byte limit would be exceeded. FileCache is the public
 * face: it keeps one instance per directory and process, reads and writes whole files, and hands
 * bookkeeping to its inner DiskCache, which tracks total bytes, file count and a file-to-timestamp
 * map. CacheCodec adds and parses an optional expiry header, so values stored by putWithExpiry are
 * dropped on the first read after they expire. A value is written to disk first and recorded
 * afterwards, so recordFile sees its final size.
 */
package app.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Cache implements a cache manager that stores it data on disk. When created
 * the cache is initialized from disk, and all in-memory data structures are
 * updated accordingly.
 */
public class FileCache {

    // underlying disk cache
    private DiskCache diskCache;

    // instances keyed by cache directory and process id
    private static Map<String, FileCache> instances = new HashMap<>();

    /**
     * Fails with a RuntimeException when the directory is missing and cannot be created; the
     * DiskCache built here starts scanning existing files at once.
     */
    private FileCache(File dir, long sizeLimit, int countLimit){
        if(!dir.exists() && !dir.mkdirs()){
            throw new RuntimeException("can't make dirs in " + dir.getAbsolutePath());
        }
        diskCache = new DiskCache(dir, sizeLimit, countLimit);
    }

    public static FileCache getDefault(Context context){
        return getNamed(context, "PbAcache");
    }

    public static FileCache getNamed(Context context, String name) {
        // Named caches live under the app cache directory with a limit of 30,000,000 bytes and no
        // practical count limit (Integer.MAX_VALUE).
        return open(new File(context.getCacheDir(), name), 30 * 1000 * 1000, Integer.MAX_VALUE);
    }

    /**
     * Returns the instance already opened for this directory in this process, so the limits passed
     * on a later call are ignored; the key is the absolute path plus "_" and the process id, so
     * each process keeps its own bookkeeping.
     */
    public static FileCache open(File cacheDir, long sizeLimit, int countLimit) {
        FileCache instance = instances.get(cacheDir.getAbsoluteFile() + processSuffix());
        if(instance == null){
            instance = new FileCache(cacheDir, sizeLimit, countLimit);
            instances.put(cacheDir.getAbsolutePath() + processSuffix(), instance);
        }
        return instance;
    }

    private static String processSuffix() {
        return "_" + android.os.Process.myPid();
    }

    public void clear(){
        diskCache.clear();
    }

    /**
     * Attempts to retrieve the string value assigned to the given <code>key</code>
     * in the cache.
     *
     * @param key
     * @return string as cached for <code>key</code>, <code>null</code> otherwise
     */
    public String getAsString(String key) {
        // Touching first refreshes the file's timestamp, which moves a key that is read to the
        // back of the eviction order; for an absent key the touch has no effect and null is
        // returned.
        File file = diskCache.touchFile(key);
        if (!file.exists())
            return null;

        // Read the whole cached file
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader(file));
            String readStr = "";
            char[] chars = new char[1024];
            // Reads the whole file in chunks of up to 1024 chars into one string, header included.
            for (int count; (count = in.read(chars)) != -1; ) {
                readStr += new String(chars, 0, count);
            }
            // A value stored without a header never counts as expired and is returned unchanged; a
            // value with a header has the header cut off before it is returned.
            if(!CacheCodec.isExpired(readStr)){
                readStr = CacheCodec.getValue(readStr);
                return readStr;
            } else {
                try {
                    // The reader is closed before remove deletes the file; the finally block
                    // closes it again, which a BufferedReader allows.
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                remove(key);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached for an expired entry, which has just been deleted, and for any read error.
        return null;
    }

    /**
     * Puts a key-value pair into the cache.
     *
     * @param key cache key
     * @param value string to put in the cache
     */
    public void putAsString(String key, String value) {
        BufferedWriter out = null;
        File file = diskCache.fileFor(key);
        // Deleting the old file first takes its bytes and count out of the totals, so recordFile
        // below adds the new file once rather than counting the key twice.
        diskCache.deleteKey(key);
        try {
            out = new BufferedWriter(new FileWriter(file), 1024);
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs in finally, so the file is recorded even when writing failed, with whatever
            // length it then has on disk.
            diskCache.recordFile(file);
        }
    }

    /**
     * Puts a key-value pair into the cache。同时放入过期时间
     *
     * @param key cache key
     * @param value string to put in the cache
     */
    public void putWithExpiry(String key, String value, int expireTimeSeconds) {
        // The stored text is a header made of the current time and the expiry seconds, followed by
        // the value; getAsString parses it back.
        this.putAsString(key, CacheCodec.wrapWithHeader(expireTimeSeconds, value));
    }



    /**
     * Returns false when no file exists for the key or it could not be deleted.
     */
    public boolean remove(String key){
        return diskCache.deleteKey(key);
    }

    /**
     * Disk storage behind the cache; keeps file timestamps in memory to find
     * the oldest file for eviction.
     *
     */
    public class  DiskCache {
        // max size in bytes
        private final long sizeLimit;
        // max count size
        private final int countLimit;
        // active size
        private final AtomicLong totalSize;
        // active file count
        private final AtomicInteger fileCount;


        // file -> timestamp
        private final Map<File, Long> lastModifiedMap = Collections.synchronizedMap(new HashMap<File, Long>());
        protected File cacheDir;

        /**
         * Create instance with the given size limit and count limit.
         *
         * @param dir directory to store cache files
         * @param sizeLimit in byte
         * @param countLimit
         */
        private DiskCache(File dir, long sizeLimit, int countLimit) {
            this.cacheDir = dir;
            this.sizeLimit = sizeLimit;
            this.countLimit = countLimit;
            totalSize = new AtomicLong();
            fileCount = new AtomicInteger();

            // The scan runs on its own thread, so the constructor returns before the totals and
            // the timestamp map reflect the files already on disk.
            loadExistingFiles();
        }

        /**
         * Calculates sizes and counts of existing files in cache directory.
         */
        private void loadExistingFiles() {
            // scan the directory in the background
            Thread cleanThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // listFiles returns null when the directory cannot be listed, and the totals
                    // then stay at zero.
                    File[] files = cacheDir.listFiles();
                    if (files != null) { // maybe no file at all
                        int totalSizeBytes = 0;
                        int totalCount = 0;
                        for (File file: files) {
                            long size = fileSize(file);
                            totalSizeBytes += size;
                            totalCount += 1;
                            lastModifiedMap.put(file, file.lastModified());
                        }
                        // The totals are set rather than added to, replacing whatever they hold
                        // when the scan finishes.
                        totalSize.set(totalSizeBytes);
                        fileCount.set(totalCount);
                    }
                }
            });
            cleanThread.start();
        }

        /**
         * Get file size in bytes.
         * @param file
         * @return size in bytes
         */
        private long fileSize(File file) {
            return file.length();
        }


        /**
         * clear cache
         */
        private void clear(){
            // Empties the timestamp map, sets the byte total to zero and deletes every file in the
            // directory.
            lastModifiedMap.clear();
            totalSize.set(0);
            File[] files = cacheDir.listFiles();
            if (files != null) {
                for (File f : files) f.delete();
            }
        }

        /**
         * Update file's timestamp.
         */
        private File touchFile(String key) {
            // setLastModified on a missing file does nothing, and only an existing file is put in
            // the map, so a miss never adds an eviction candidate.
            File file = fileFor(key);
            Long timestamp = System.currentTimeMillis();
            file.setLastModified(timestamp);
            if (file.exists()) {
                lastModifiedMap.put(file, timestamp);
            }
            return file;
        }

        private File fileFor(String key){
            // The file name is the key's decimal hashCode, so "a" maps to file "97" and keys with
            // equal hash codes share one file.
            return new File(cacheDir, key.hashCode() + "");
        }

        private void recordFile(File file){
            // Frees one slot per eviction until the new file fits the count limit, taking each
            // evicted file's bytes off the total.
            int curFileCount = fileCount.get();
            while(curFileCount + 1 > this.countLimit) {
                long freedSize = evictOldest();
                totalSize.addAndGet(-freedSize);
                curFileCount = fileCount.addAndGet(-1);
            }
            fileCount.addAndGet(1);


            // Then evicts the oldest files until the bytes fit: with the 30,000,000 limit, a total
            // of 29,990,000 and a new 20,000-byte file, 30,010,000 is too much and the oldest file
            // goes.
            long fileSize = fileSize(file);
            long curSize = totalSize.get();
            while (curSize + fileSize > sizeLimit) {
                long freedSize = evictOldest();
                curSize = totalSize.addAndGet(-freedSize);
            }
            totalSize.addAndGet(fileSize);

            //update file timestamp
            Long timestamp = System.currentTimeMillis();
            // The new file enters the timestamp map only after both eviction loops, so it cannot
            // be chosen to evict itself.
            file.setLastModified(timestamp);
            lastModifiedMap.put(file, timestamp);
        }

        /**
         * Deletes the file stored for the given key and takes it out of the totals.
         */
        private boolean deleteKey(String key) {
            File file = fileFor(key);
            // The size is read before the delete because length() of a deleted file is 0; when the
            // delete fails, the totals and the map stay untouched.
            long size = fileSize(file);
            if (!file.delete()) {
                return false;
            }
            lastModifiedMap.remove(file);
            totalSize.addAndGet(-size);
            fileCount.addAndGet(-1);
            return true;
        }

        /**
         * Evict (delete) the oldest modified file.
         *
         * @return freed size in bytes
         */
        private long evictOldest() {
            File evict = null;
            Long evictTimestamp = null;
            long evictSize = 0;

            // Returns 0 when there is nothing to evict; callers subtract the returned bytes
            // themselves, since this method changes no totals.
            if (lastModifiedMap.isEmpty()) {
                return 0;
            }

            final Set<Map.Entry<File, Long>> entrySet = lastModifiedMap.entrySet();
            // Iterating a view of a synchronizedMap must hold the map's lock; the scan keeps the
            // entry with the smallest timestamp, the one least recently written or read.
            synchronized (lastModifiedMap) {
                for (Map.Entry<File, Long> entry : entrySet) {
                    if (evict == null) {
                        evict = entry.getKey();
                        evictTimestamp = entry.getValue();
                    } else {
                        Long timestamp = entry.getValue();
                        if (timestamp < evictTimestamp) {
                            evict = entry.getKey();
                            evictTimestamp = timestamp;
                        }
                    }
                }
            }

            evictSize = fileSize(evict);
            // The entry is dropped only when the file was deleted, but its size is returned either
            // way.
            if (evict.delete()) {
                lastModifiedMap.remove(evict);
            }
            return evictSize;
        }

    }

    /**
     * Encodes an expiry header as 13 zero-padded digits of the write time in milliseconds, a '-',
     * the lifetime in seconds and a space, then the value; for a time of 42 and 60 seconds,
     * "hello" becomes "0000000000042-60 hello".
     */
    private static class CacheCodec {

        static String getValue(String readStr) {
            return stripHeader(readStr);
        }

        private static String stripHeader(String readStr) {
            if (readStr != null) {
                byte[] bytes = readStr.getBytes();
                if (hasHeader(bytes)){
                    // The value starts after the first space, which for a string with a header is
                    // the space that ends the header.
                    int index = readStr.indexOf(' ');
                    return readStr.substring(index + 1, readStr.length());
                }
            }

            return readStr;
        }

        //[start, end)
        private static byte[] copyRange(byte[] original, int start, int end){
            // len is the number of bytes wanted; an end before start throws, and an end past the
            // array leaves the tail of the copy as zero bytes.
            int len = end - start;
            if (len < 0)
                throw new IllegalArgumentException(start + " > " + end);

            byte[] copy = new byte[len];
            System.arraycopy(original, start, copy, 0,
                    Math.min(original.length - start, len));
            return copy;
        }

        private static String buildHeader(int expireTimeSeconds){
            // Padding keeps the time in bytes 0 to 12, so the '-' always lands at byte 13, where
            // hasHeader looks for it.
            String ts = System.currentTimeMillis() + "";
            // pad the timestamp to 13 digits
            while (ts.length() < 13)
                ts = '0' + ts;
            return ts + "-" + expireTimeSeconds + " ";
        }

        private static String[] splitHeader(byte[] bytes){
            // For "0000000000042-60 hello" this yields "0000000000042" and "60", the bytes from 14
            // up to the first space.
            if (CacheCodec.hasHeader(bytes)){
                return new String[] {
                        new String(copyRange(bytes, 0, 13)),
                        new String(copyRange(bytes, 14, indexOfChar(bytes, ' ')))
                };
            } else {
                return null;
            }
        }

        private static boolean hasHeader(byte[] bytes) {
            // A header needs more than 15 bytes, a '-' at byte 13 and a first space after byte 14,
            // which leaves room for at least one lifetime digit; a plain value of that shape is
            // read as having a header too.
            return bytes != null && bytes.length > 15
                    && bytes[13] == '-' && indexOfChar(bytes, ' ') > 14;
        }

        private static int indexOfChar(byte[] bytes, char c) {
            // Compares single bytes, so it finds only single-byte characters such as the header's
            // space.
            for (int i = 0 ; i < bytes.length ; i++){
                if (bytes[i] == c)
                    return i;
            }
            return -1;
        }

        private static boolean isExpired(String cached) {
            return isExpiredBytes(cached.getBytes());
        }

        private static boolean isExpiredBytes(byte[] bytes) {
            String[] parts = splitHeader(bytes);
            if (parts != null && parts.length == 2){
                String timeStr = parts[0];
                // Strips the zeros added by padding before the time is parsed.
                while (timeStr.startsWith("0"))
                    timeStr = timeStr.substring(1, timeStr.length());
                long cacheTime = Long.valueOf(timeStr);
                long expireTime = Long.valueOf(parts[1]);
                // An entry is expired once now passes the write time plus the lifetime in
                // milliseconds: 42 + 60 * 1000 = 60042, so any later time counts as expired.
                if (System.currentTimeMillis() > cacheTime + expireTime * 1000L){
                    return true;
                }
            }
            return false;
        }

        private static String wrapWithHeader(int expireTimeSeconds, String value){
            return buildHeader(expireTimeSeconds) + value;
        }
    }



}
