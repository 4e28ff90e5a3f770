/*
 * Refresh-token check result; valid defaults to true and every message field to null.
 */
package com.elrinix.app.podcast.model

data class ValidateRefreshToken(var valid: Boolean = true, var msg: String? = null,
                                var error: String? = null, var errMsg: String? = null)
