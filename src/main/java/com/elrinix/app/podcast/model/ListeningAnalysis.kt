/*
 * Gson-mapped listening summary for one podcast; every field is nullable, so missing JSON keys
 * leave null.
 */
package com.elrinix.app.podcast.model

import com.google.gson.annotations.SerializedName

data class ListeningAnalysis(
        @SerializedName("podcast_id")
        val podcastId: String?,
        @SerializedName("podcast_title")
        val podcastTitle: String?,
        @SerializedName("listen_length")
        val listenLength: Long?)
