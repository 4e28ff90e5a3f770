package com.elrinix.app.podcast;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import androidx.media.MediaBrowserServiceCompat;

import com.elrinix.app.podcast.player.AudioPlayerService;

import org.robolectric.Robolectric;

import testsupport.LocalServer;

/**
 * The application of the Robolectric tests (Robolectric takes Test + the manifest's application
 * class from the same package): before App starts, its base URL setting (pref base_url_key)
 * names the server stand-in, and the media browser that App connects reaches the player service
 * as on a device, which creates the service when the connection comes in.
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
            throw new AssertionError(e);
        }
    }

    @Override
    public void onCreate() {
        IBinder service = new Binder() {
            private IBinder binder;

            @Override
            public IInterface queryLocalInterface(String descriptor) {
                if (binder == null) {
                    binder = Robolectric.buildService(AudioPlayerService.class).create().get()
                            .onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE));
                }
                return binder.queryLocalInterface(descriptor);
            }
        };
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, AudioPlayerService.class), service);
        super.onCreate();
    }
}
