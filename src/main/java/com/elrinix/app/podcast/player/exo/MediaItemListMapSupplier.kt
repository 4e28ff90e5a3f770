/*
 * A Function0 that returns a new, empty ArrayMap from string keys to mutable lists of media
 * browser items on every call.
 */
package com.elrinix.app.podcast.player.exo

import android.support.v4.media.MediaBrowserCompat
import android.util.ArrayMap

internal object MediaItemListMapSupplier : Function0<ArrayMap<String, MutableList<MediaBrowserCompat.MediaItem>>> {
    override fun invoke(): ArrayMap<String, MutableList<MediaBrowserCompat.MediaItem>> {
        return ArrayMap()
    }
}
