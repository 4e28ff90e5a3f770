/*
 * A Function0 that returns a new, empty ArrayMap from string keys to Podcast objects on every
 * call.
 */
package com.elrinix.app.podcast.player.exo

import android.util.ArrayMap
import com.elrinix.app.podcast.model.Podcast

internal object PodcastMapSupplier : Function0<ArrayMap<String, Podcast>> {
    override fun invoke(): ArrayMap<String, Podcast> {
        return ArrayMap<String, Podcast>()
    }
}
