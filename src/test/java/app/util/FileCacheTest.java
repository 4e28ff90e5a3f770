/*
 * Checks a disk cache opened through FileCache.open with a byte-size limit and an entry-count
 * limit, each test in its own folder under the app's cache directory. A stored string with quotes
 * and newlines must read back unchanged. Replacing a key must not use a second slot of the count
 * limit. A missed lookup and a removed key must not block a later put that has to evict to make
 * room.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The disk cache behind the home page, tags and playlist hashes. */
@RunWith(RobolectricTestRunner.class)
public class FileCacheTest {

    /**
     * The sleep gives the cache's own counting thread time to finish before the limits are tested,
     * since the count-limit and size-limit tests depend on that count being done.
     */
    private static FileCache open(String name, long sizeLimit, int countLimit) throws InterruptedException {
        FileCache cache = FileCache.open(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), sizeLimit, countLimit);
        // the cache counts the files already in its folder on a thread of its own
        Thread.sleep(200);
        return cache;
    }

    @Test
    public void aValueComesBackAsItWasStored() throws Exception {
        FileCache cache = open("text", 1000, 10);
        cache.putWithExpiry("page", "{\"a\":1,\n\"b\":\"x\"}\n", 60);
        assertEquals("{\"a\":1,\n\"b\":\"x\"}\n", cache.getAsString("page"));
    }

    @Test
    public void aReplacedKeyTakesNoSecondPlace() throws Exception {
        // The count limit of 2 is exactly what makes this test work: if the second put of "a" took
        // its own place, "b" would be a third entry and "a" would be evicted, leaving null.
        FileCache cache = open("count", 1000, 2);
        cache.putAsString("a", "1");
        cache.putAsString("a", "2");
        cache.putAsString("b", "3");
        assertEquals("2", cache.getAsString("a"));
    }

    @Test
    public void removedAndMissingKeysDoNotStallThePutThatFillsTheCache() throws Exception {
        // With a limit of 10, "b" (5) plus "c" (8) makes 13, so storing "c" must evict "b".
        FileCache cache = open("size", 10, 10);
        assertNull(cache.getAsString("missing"));
        cache.putAsString("a", "12345");
        cache.remove("a");
        cache.putAsString("b", "12345");
        // The put runs on its own thread with a 5 s join, so a put that hangs fails the isAlive
        // assertion instead of stalling the test run.
        Thread put = new Thread(() -> cache.putAsString("c", "12345678"));
        put.start();
        put.join(5000);
        assertFalse(put.isAlive());
        assertNull(cache.getAsString("b"));
        assertEquals("12345678", cache.getAsString("c"));
    }
}
