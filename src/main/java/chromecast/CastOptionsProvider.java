/*
 * Supplies the options the cast framework reads at startup. Sessions connect to the default media
 * receiver, and no extra session types are offered.
 */
package chromecast;

import android.content.Context;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;

import java.util.List;

/**
 * Cast options of the app (manifest meta-data OPTIONS_PROVIDER_CLASS_NAME): episodes play on the
 * default media receiver; there are no extra session providers.
 */
public class CastOptionsProvider implements OptionsProvider {

    @Override
    public CastOptions getCastOptions(Context context) {
        // The default media receiver plays plain media URLs with standard metadata, which is the
        // form MediaItemResolver produces.
        return new CastOptions.Builder()
                .setReceiverApplicationId(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID)
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // Returning null here gives the framework no session providers beyond its default cast
        // session.
        return null;
    }
}
