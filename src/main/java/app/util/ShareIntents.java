/*
 * Opens the system share chooser for one plain-text extra. The null title leaves the chooser its
 * default heading.
 */
package app.util;

import android.content.Context;
import android.content.Intent;

/**
 * Shares a line of text through the system chooser (ACTION_SEND, text/plain).
 */
public class ShareIntents {

    public static void shareText(Context context, String text) {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(send, null));
    }
}
