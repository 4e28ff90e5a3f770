/*
 * Returns the data URI of an intent only when its action is ACTION_VIEW.
 */
package applinks;

import android.content.Intent;
import android.net.Uri;

/**
 * Reads the app link an intent carries.
 */
public class IntentExtras {

    /**
     * The link of a VIEW intent; null for any other intent, such as a notification's.
     */
    public static Uri get(Intent intent) {
        // The comparison starts from the constant, so an intent with no action gives null instead
        // of throwing.
        return Intent.ACTION_VIEW.equals(intent.getAction()) ? intent.getData() : null;
    }
}
