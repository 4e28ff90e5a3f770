/*
 * Gson-mapped result carrying an optional error and message, plus whether the protected level can
 * change, which is false unless set.
 */
package com.elrinix.app.podcast.model

import com.google.gson.annotations.SerializedName

data class CanChangeProtectedLevelResult(
        var error: String? = null,
        var msg: String? = null,
        @SerializedName("canChangeProtectedLevel")
        var canChangeProtectedLevel: Boolean = false
)
