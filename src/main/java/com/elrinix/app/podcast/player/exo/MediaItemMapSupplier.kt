/*
 * A Function0 that returns a new, empty ArrayMap from string keys to single media browser items on
 * every call.
 */
package com.elrinix.app.podcast.player.exo

import android.support.v4.media.MediaBrowserCompat
import android.util.ArrayMap

internal object MediaItemMapSupplier : Function0<ArrayMap<String, MediaBrowserCompat.MediaItem>> {
    override fun invoke(): ArrayMap<String, MediaBrowserCompat.MediaItem> {
        return ArrayMap()
    }
}
