/*
 * Holds a media session event name and its optional extras Bundle, and toString shows both values.
 */
package com.elrinix.app.podcast.player.exo

import android.os.Bundle

class MediaSessionEvent(val event: String?, private val extras: Bundle?) {

    override fun toString(): String {
        return "MediaSessionEvent(event=$event, extras=$extras)"
    }

    companion object {}
}
