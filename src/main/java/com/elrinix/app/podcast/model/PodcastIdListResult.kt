/*
 * Holds podcast ids and an optional total count; msg and error start null and are set only after
 * construction.
 */
package com.elrinix.app.podcast.model

class PodcastIdListResult(podcasts: List<PodcastId>, total_count: Int?) {
    var msg: String? = null
    var error: String? = null
    var podcasts: List<PodcastId>? = podcasts
    var total_count: Int? = total_count
    override fun toString(): String {
        return "PodcastIdListResult(msg=$msg, error=$error, podcasts=$podcasts, total_count=$total_count)"
    }
}
