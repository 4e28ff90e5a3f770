package com.elrinix.app.podcast;

import android.content.Context;

import testsupport.LocalServer;

/**
 * The application of the Robolectric tests (Robolectric takes Test + the manifest's application
 * class from the same package): before App starts, its base URL setting (pref base_url_key)
 * names the server stand-in.
 */
public class TestApp extends App {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        LocalServer.storeIn(base);
    }
}
