/*
 * Application subclass that builds the process-wide state when the app starts and keeps static
 * handles to it for the rest of the code. onCreate publishes the instance and context, then sets
 * up preferences, the cache and the database, registers the process lifecycle observer, installs
 * the view inflation font interceptor, the emoji provider and the default event bus, may override
 * the base URL, connects the player and forces light mode. Activities register themselves through
 * addActivity and removeActivity, so that exitApp can stop the exit helper and the downloader and
 * finish every activity still listed.
 */
package com.elrinix.app.podcast;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;
import com.lidroid.xutils.http.HttpHandler;
import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.download.DownloaderService;
import com.elrinix.app.podcast.model.converter.CategoryLogoConverter;
import com.elrinix.app.podcast.model.converter.HttpHandlerStateConverter;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

import base.BaseApplication;
import logging.Logger;
import playback.ExitHelper;
import playback.PlayerManager;
import app.registry.DbUpgrader;
import app.registry.EventSubscriberIndex;
import app.util.CacheHolder;
import app.util.CommonUtils;
import app.util.DayNightHelper;
import app.util.PrefUtils;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

public class App extends BaseApplication {

    public static Context appContext;
    public static App instance;
    /**
     * Shared by the static add and remove methods; an activity added twice appears twice, and
     * removeActivity drops only its first occurrence.
     */
    private static List<Activity> activities = new ArrayList<>();
    /**
     * Null until initDatabase runs during onCreate.
     */
    public static DbUtils dbUtils;
    public static boolean visible = true;

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static DbUtils getDbUtils() {
        return App.dbUtils;
    }

    private void loadBaseUrl() {
        // Keeps the value PbConf loaded from the native library unless a stored preference
        // replaces it; constants built from BASE_URL when PbConf loaded, such as URL_ORGNIZATIONS,
        // keep the earlier value.
        PbConf.BASE_URL = PrefUtils.getStringOrDefault(this, "base_url_key", PbConf.BASE_URL);
        // Read only for the debug log, falling back to the bundled string resource.
        String ssoCode = PrefUtils.getStringOrDefault(this, "enterprise_code", getString(R.string.enterprise_code));
        Logger.debug("base url is = %s, sso code = %s", PbConf.BASE_URL, ssoCode);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public boolean exitApp() {
        // Exit helper and downloader are stopped before the activities are finished; the method
        // always returns true.
        ExitHelper.onExit(this);
        DownloaderService.stop(this);
        for (Activity activity : activities) {
            activity.finish();
        }
        return true;
    }

    public void initDatabase() {
        // Converters are registered before the database is created, so columns of these types can
        // be read and written.
        ColumnConverterFactory.registerColumnConverter(HttpHandler.State.class, new HttpHandlerStateConverter());
        ColumnConverterFactory.registerColumnConverter(String[].class, new CategoryLogoConverter());
        // Opened at version 10; DbUpgrader is handed to the library to migrate older schemas.
        dbUtils = DbUtils.create(getApplicationContext(), PbConf.DB_NAME, PbConf.DB_VERSION_10, new DbUpgrader());
        dbUtils.configAllowTransaction(true);
        dbUtils.configDebug(false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Static handles are set first so every later step and other classes can reach the
        // application.
        instance = this;
        appContext = getApplicationContext();
        PrefUtils.init(this);
        CacheHolder.init(this, "wl_acache_104");

        initDatabase();

        // Lets ApplicationObserver follow the start and stop of the whole process rather than of
        // one screen.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(ApplicationObserver.instance);
        // Every inflated view gets the default font; layouts may override it through the fontPath
        // attribute.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/OpenSans-Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        // The comment screens inflate emoji views, which need a provider installed first.
        EmojiManager.install(new GoogleEmojiProvider());

        // Download progress is posted while no screen listens, so "no subscribers" is not logged.
        // The default bus can be installed once per process; tests create the application again.
        try {
            EventBus.builder().logNoSubscriberMessages(false).addIndex(new EventSubscriberIndex()).installDefaultEventBus();
        } catch (EventBusException e) {
            Logger.warn("default event bus already installed");
        }

        // Stored base URL is applied only when CommonUtils allows it; otherwise the native default
        // stays.
        if (CommonUtils.shouldLoadBaseUrl()) {
            loadBaseUrl();
        }
        PlayerManager.INSTANCE.connect2(this);

        DayNightHelper.setLightMode();
    }

    @Override
    public void onLowMemory() {
        Logger.warn("on low memory");
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        Logger.info("on trim memory:level = " + level);
        super.onTrimMemory(level);
    }

}
