/*
 * Runs one shared HTTP server per JVM and hands its URL to tests and the app. baseUrl() starts the
 * server once, under a lock on the system properties, and records both the URL and the server
 * object there, because those properties are seen alike by every sandbox class loader. reset()
 * finds the server again through those properties and restores its data. storeIn writes the URL
 * into the app's preferences. Every method goes through baseUrl() first, so the calls need no
 * particular order.
 */
package testsupport;

import android.content.Context;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

import podcastserver.PodcastServer;

/**
 * The one backend stand-in (stubs/server) of a test JVM, on 127.0.0.1 at a free port.
 *
 * <p>Robolectric tests need nothing: before each test's application starts, {@link LocalServerPlugin}
 * calls {@link #baseUrl()}, which starts the server on first use and sets the system property
 * {@code pbconfig.base_url} that the native stand-in returns as {@code PbConf.BASE_URL}. A test that
 * also wants the app's own setting calls {@link #storeIn(Context)}, which writes the pref
 * {@code base_url_key} into the app's preferences file. Plain JUnit tests call {@link #baseUrl()}.
 *
 * <p>Users and passwords: stubs/server/data.json (see the README). Before each Robolectric test the
 * plugin calls {@link #reset()}, so what one test changes on the server is gone in the next.
 */
public final class LocalServer {

    /** The API base URL of the running server, kept JVM-wide (sandbox class loaders share it). */
    private static final String URL_PROPERTY = "podcastserver.base_url";

    /**
     * Name of the SharedPreferences file that storeIn writes; it has to match the file the app
     * reads its settings from.
     */
    public static final String PREFS_FILE = "com_elrinix_app_singlepodcast";

    public static final String BASE_URL_PREF = "base_url_key";

    private LocalServer() {
    }

    /** http://127.0.0.1:PORT/api2/ of the shared server, started on first use. */
    public static String baseUrl() {
        // System is loaded once for the whole JVM, so this lock holds across sandbox class
        // loaders, where a lock on a static of this class would not; two tests therefore cannot
        // start two servers.
        synchronized (System.getProperties()) {
            String url = System.getProperty(URL_PROPERTY);
            if (url == null) {
                PodcastServer server;
                try {
                    // Port 0 lets the server take any free port; the chosen one is part of the URL
                    // the server reports.
                    server = PodcastServer.start(0);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                url = server.baseUrl();
                System.setProperty(URL_PROPERTY, url);
                // Properties is a Hashtable, so it can hold a Class key and a server value beside
                // its string entries. Here the server is kept under its class, so reset() can
                // reach the object later.
                System.getProperties().put(PodcastServer.class, server);
            }
            // Set on every call, not only when the server starts, so the property is in place for
            // each test even while the server already runs.
            System.setProperty("pbconfig.base_url", url);
            return url;
        }
    }

    /** Gives the shared server the data file's data again, as a new test begins. */
    public static void reset() throws ReflectiveOperationException {
        // Starts the server if no test has done so yet, so the lookup below always has an entry to
        // find.
        baseUrl();
        // sandbox class loaders load their own PodcastServer class: find the server by name
        for (Map.Entry<Object, Object> e : System.getProperties().entrySet()) {
            // The key may be a PodcastServer class from another loader, so it is matched by name.
            // reset is called by reflection because a cast to this loader's class would fail.
            if (e.getKey() instanceof Class && ((Class<?>) e.getKey()).getName().equals(PodcastServer.class.getName())) {
                e.getValue().getClass().getMethod("reset").invoke(e.getValue());
            }
        }
    }

    /** Stores the server's URL as the app's base URL setting (pref base_url_key). */
    public static void storeIn(Context context) {
        // commit writes synchronously, so the setting is stored before the test goes on.
        context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit()
                .putString(BASE_URL_PREF, baseUrl()).commit();
    }
}
