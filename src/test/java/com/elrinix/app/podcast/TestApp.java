/*
 * Sets up each test's application in two steps: attachBaseContext stores the server address in the
 * base context and clears the view model factory left by the previous test, and onCreate turns on
 * real service binding before App's own start runs.
 */
package com.elrinix.app.podcast;

import android.content.Context;

import testsupport.LocalServer;

/**
 * The application of the Robolectric tests (Robolectric takes Test + the manifest's application
 * class from the same package): before App starts, its base URL setting (pref base_url_key)
 * names the server stand-in, and binds reach the manifest's services as on a device (Robolectric's
 * real bound services): the first bind creates the service, and each kind of bind intent gets its
 * own onBind, so the media browser that App connects and the player screens' binds reach the same
 * AudioPlayerService.
 */
public class TestApp extends App {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        LocalServer.storeIn(base);
        // One App per process, as on a device: lifecycle 2.3's AndroidViewModelFactory keeps the
        // first App it is given in a static field, so each test's App takes the last one's place
        // (else view models read the first test's files, databases and settings).
        try {
            java.lang.reflect.Field factory =
                    androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A missing field fails every test at once instead of letting state leak between
            // tests.
            throw new AssertionError(e);
        }
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate, so binds made while App starts already reach the real
        // services.
        System.setProperty("robolectric.bindRealServices", "true");
        super.onCreate();
    }
}
