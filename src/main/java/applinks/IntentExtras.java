package applinks;

import android.content.Intent;
import android.net.Uri;

/**
 * The link an intent carries: notification and widget intents carry extras only, an app link its
 * data URI.
 */
public final class IntentExtras {

    private IntentExtras() {
    }

    /** The link of the intent, or null when it carries none. */
    public static Uri get(Intent intent) {
        return intent.getData();
    }
}
