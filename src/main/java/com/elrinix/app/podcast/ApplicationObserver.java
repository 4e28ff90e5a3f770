/*
 * Singleton lifecycle observer, registered on the process lifecycle by App, that answers whether
 * the app is in the background. ON_START clears the flag and ON_STOP sets it, while the other
 * events only log. Callers read the flag through isInBackground on the shared instance.
 */
package com.elrinix.app.podcast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import logging.Logger;

import org.jetbrains.annotations.NotNull;

/**
 * Implementation of {@link LifecycleObserver} to determine
 * when the app is in background.
 */
public final class ApplicationObserver implements LifecycleObserver {

    @NotNull
    public static final ApplicationObserver instance = new ApplicationObserver();
    /**
     * Starts true, so before the first ON_START arrives the app counts as in the background.
     */
    private static boolean inBackground = true;

    private ApplicationObserver() {
    }

    /**
     * Reflects only the most recent ON_START or ON_STOP event.
     */
    public final boolean isInBackground() {
        return inBackground;
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    public final void onCreate() {
        Logger.debug("application observer ON_CREATE");
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        Logger.debug("application observer ON_DESTROY");
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    public final void onPause() {
        Logger.debug("application observer ON_PAUSE");
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    public final void onResume() {
        Logger.debug("application observer ON_RESUME");
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    public final void onStart() {
        inBackground = false;
        Logger.debug("application observer ON_START");
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    public final void onStop() {
        inBackground = true;
        Logger.debug("application observer ON_STOP");
    }

}
