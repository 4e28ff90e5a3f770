/*
 * Walks the app from the launcher icon through login to the main screen and prints the simple name
 * of each screen it reaches. It reuses StartTest's open, next, type and click helpers. When the
 * main screen appears, it also prints the channels items. Credentials come from the email and
 * password system properties, defaulting to the north admin. Nothing is asserted, so the run
 * passes whichever screen it ends on.
 */
package com.elrinix.app.podcast.ui.home;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import com.elrinix.app.podcast.model.HomePageItem;
import com.elrinix.app.podcast.ui.home.biz.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.channels.ChannelsFragment;
import app.channels.HomeViewModel;
import testsupport.AppSteps;
import testsupport.LocalServer;

/**
 * The start command of the README (mvn -B test -Dtest=StartApp): the app from its manifest, started
 * from the launcher icon under Robolectric, with the server stand-in running and the stored base
 * URL naming it. It prints each screen it reaches and signs in on the login screen as -Demail /
 * -Dpassword (a user of stubs/server/data.json).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        // next only sees the screen last opened through this same instance, so every step goes
        // through it.
        StartTest user = new StartTest();
        System.out.println("server stand-in at " + LocalServer.baseUrl());
        // The launcher's first screen starts another one straight away, and user.next waits for
        // that start.
        Activity screen = show(user.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        screen = show(user.open(user.next()));
        // type throws an AssertionError if no view on the screen shows the hint.
        StartTest.type(screen, "Email", System.getProperty("email", "ada@north.example"));
        StartTest.type(screen, "Password", System.getProperty("password", "north-admin-1"));
        StartTest.click(screen, "Log in");
        screen = show(user.open(user.next()));
        // The channels are printed only when login leads to MainActivity. Any other screen just
        // ends the run.
        if (screen instanceof MainActivity) {
            HomeViewModel channels = new ViewModelProvider(BrowseScreensTest.tab((MainActivity) screen, ChannelsFragment.class))
                    .get(HomeViewModel.class);
            AppSteps.until(() -> channels.getHomeItems().getValue() != null);
            for (HomePageItem item : channels.getHomeItems().getValue()) {
                // Category names are indented once, podcast titles a level deeper, and other types
                // are shown by their number in parentheses.
                System.out.println("  " + (item.getType() == 0 ? item.getCategory().getName()
                        : item.getType() == 1 ? "  " + item.getPodcast().getTitle() : "  (" + item.getType() + ")"));
            }
        }
    }

    /**
     * Returns the same activity, so it can wrap each open call.
     */
    private static Activity show(Activity screen) {
        System.out.println("screen: " + screen.getClass().getSimpleName());
        return screen;
    }
}
