/*
 * Turns ExoPlayer state into a PlaybackStateCompat.Builder for a media session. buildPlaybackState
 * first maps the player state and error to a session state with mapState. It then derives the
 * allowed actions from that mapped state, adds an error message from describeError, and adds
 * custom actions when metadata is given. The remaining functions turn player and session constants
 * into readable names. Nothing is stored between calls, so every function depends only on its
 * arguments.
 */
package com.elrinix.app.podcast.player.exo

import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.elrinix.app.ehthelines.R
import logging.Logger

class PlaybackStateUtils {

    companion object PlaybackStateHelper {

        /**
         * Takes the already mapped session state. Paused, playing and buffering allow skipping,
         * seeking and play/pause, while any other state, for example STATE_ERROR or STATE_NONE,
         * allows only play/pause.
         */
        private fun actionsFor(state: Int): Long {
            return when (state) {
                PlaybackStateCompat.STATE_PAUSED,
                PlaybackStateCompat.STATE_PLAYING,
                PlaybackStateCompat.STATE_BUFFERING ->
                    PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                            PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                            PlaybackStateCompat.ACTION_SEEK_TO or
                            PlaybackStateCompat.ACTION_PLAY_PAUSE
                else ->
                    PlaybackStateCompat.ACTION_PLAY_PAUSE
            }
        }

        /**
         * Any error reports STATE_ERROR whatever the player state. Idle, ended and unknown states
         * also map to STATE_NONE.
         */
        private fun mapState(
                playWhenReady: Boolean,
                @Player.State state: Int,
                error: PlaybackException?
        ): Int {
            if (error != null) {
                return PlaybackStateCompat.STATE_ERROR
            }
            return when (state) {
                Player.STATE_BUFFERING -> PlaybackStateCompat.STATE_BUFFERING
                // A ready player counts as playing only when playWhenReady is set. Example: READY
                // with playWhenReady false gives STATE_PAUSED.
                Player.STATE_READY -> if (playWhenReady) {
                    PlaybackStateCompat.STATE_PLAYING
                } else {
                    PlaybackStateCompat.STATE_PAUSED
                }
                Player.STATE_IDLE,
                Player.STATE_ENDED -> PlaybackStateCompat.STATE_NONE
                else -> PlaybackStateCompat.STATE_NONE
            }
        }

        /**
         * Adds rewind, forward and favorite custom actions in that order, and adds nothing when
         * metadata is null. The favorite icon follows the heart state of the rating stored under
         * METADATA_KEY_RATING.
         */
        private fun addCustomActions(
                builder: PlaybackStateCompat.Builder,
                metadata: MediaMetadataCompat?
        ) {
            metadata?.let {
                val favoriteRating = it.getRating(MediaMetadataCompat.METADATA_KEY_RATING)
                val mediaId = it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)

                val favoriteIcon =
                        if (favoriteRating.hasHeart()) R.mipmap.episode_like_pressed
                        else R.mipmap.episode_like

                Logger.debug(
                        "updatePlaybackState, setting Favorite custom action of music=%s, current favorite=%b ",
                        mediaId, favoriteRating.hasHeart()
                )

                // The first argument is the action string that MediaSessionCompat hands to the
                // session callback's onCustomAction when this control is used.
                builder.addCustomAction(
                        "com.elrinix.app.ehthelines.audioplayer.seekback",
                        "Rewind",
                        R.mipmap.ic_auto_rewind
                )

                builder.addCustomAction(
                        "com.elrinix.app.ehthelines.audioplayer.seekforward",
                        "Forward",
                        R.mipmap.ic_auto_forward
                )

                builder.addCustomAction(
                        "com.elrinix.app.ehthelines.audioplayer.favorite",
                        "Favorite", favoriteIcon
                )
            }
        }

        /**
         * Returns the builder rather than a built state, so callers can add more before calling
         * build. The actions come from the mapped state, so any non-null error leaves only
         * play/pause.
         */
        @JvmStatic
        fun buildPlaybackState(
                @Player.State state: Int,
                playWhenReady: Boolean,
                position: Long,
                speed: Float,
                bufferedPosition: Long,
                metadata: MediaMetadataCompat?,
                error: PlaybackException?
        ): PlaybackStateCompat.Builder {
            val s = mapState(playWhenReady, state, error)
            // The elapsedRealtime timestamp paired with position and speed lets session
            // controllers extrapolate the current position without new updates.
            return PlaybackStateCompat.Builder()
                    .setState(
                            s,
                            position,
                            speed,
                            SystemClock.elapsedRealtime()
                    )
                    .setBufferedPosition(bufferedPosition)
                    .apply {
                        // The error code goes to the session unchanged, and the text comes from
                        // describeError.
                        if (error != null) {
                            setErrorMessage(error.errorCode, describeError(error))
                        }
                    }.apply {
                        setActions(actionsFor(s))
                    }.apply {
                        if (metadata != null) {
                            // The null check above is repeated inside addCustomActions, so either
                            // one alone keeps a missing metadata from adding actions.
                            addCustomActions(this, metadata)
                        }
                    }
        }

        /**
         * Appends the code and a closing parenthesis to a prefix that already ends in "(".
         * Example: tail("Bad response(", code) gives "Bad response(" followed by the code and ")".
         * Callers here pass it only matched error codes, so the code is never null.
         */
        private fun tail(prefix: String, errorCode: Int?): String {
            return "$prefix$errorCode)"
        }

        /**
         * Maps an HTTP status to a message with the status in parentheses. Example: 403 gives
         * "Request is forbidden(403).", and any unlisted status such as 502 falls to the last
         * branch with "(502)" appended.
         */
        private fun describeResponseCode(responseCode: Int): String {
            return when (responseCode) {
                401, 403 -> "Request is forbidden($responseCode)."
                404 -> "This episode is not found($responseCode)."
                400, 416 -> "Invalid episode($responseCode)."
                500, 501, 503 -> "Service is not available($responseCode)."
                else -> "cause.message($responseCode)"
            }
        }

        /**
         * A null error leaves errorCode null, so no branch matches and the result is "Unknown
         * Error", as it is for any unlisted code. Several codes share one message, for example
         * both decoding-format codes give "Unsupported format(".
         */
        fun describeError(error: PlaybackException?): String {
            Logger.debug("on error msg: type = ${error?.errorCode}")

            val cause = error?.cause
            val errorCode = error?.errorCode

            val message = when (errorCode) {
                PlaybackException.ERROR_CODE_IO_UNSPECIFIED -> {
                    tail("IO error(", errorCode)
                }
                PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED -> {
                    tail("Connection failed(", errorCode)
                }
                PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT -> {
                    tail("Connection timeout(", errorCode)
                }
                PlaybackException.ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE -> {
                    tail("IO error(", errorCode)
                }
                PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS -> {
                    // The HTTP status from the cause is preferred over the playback error code, so
                    // the message names the status, for example 404, rather than the playback
                    // code.
                    if (cause is HttpDataSource.InvalidResponseCodeException) {
                        describeResponseCode(cause.responseCode)
                    } else {
                        tail("Bad response(", errorCode)
                    }
                }
                PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND -> {
                    tail("Episode not found(", errorCode)
                }
                PlaybackException.ERROR_CODE_IO_NO_PERMISSION -> {
                    tail("File no permission(", errorCode)
                }
                PlaybackException.ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED -> {
                    tail("IO error(", errorCode)
                }
                PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE -> {
                    tail("Episode not found(", errorCode)
                }
                PlaybackException.ERROR_CODE_DECODER_INIT_FAILED -> {
                    tail("Decoder failed(", errorCode)
                }
                PlaybackException.ERROR_CODE_DECODER_QUERY_FAILED -> {
                    tail("Decoder failed(", errorCode)
                }
                PlaybackException.ERROR_CODE_DECODING_FAILED -> {
                    tail("Decoder failed(", errorCode)
                }
                PlaybackException.ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES -> {
                    tail("Unsupported format(", errorCode)
                }
                PlaybackException.ERROR_CODE_DECODING_FORMAT_UNSUPPORTED -> {
                    tail("Unsupported format(", errorCode)
                }
                else ->
                    "Unknown Error"
            }

            Logger.debug("error msg = $message")

            return message

        }

        /**
         * Gives the same text as getPlayerStateLabel for every input.
         */
        fun getPlayerStateName(@Player.State state: Int): String {
            val name = when (state) {
                Player.STATE_READY -> "ready"
                Player.STATE_BUFFERING -> "buffering"
                Player.STATE_ENDED -> "ended"
                Player.STATE_IDLE -> "idle"
                else -> "Unknown"
            }
            return name
        }

        /**
         * Maps Player.PLAY_WHEN_READY_CHANGE_REASON_* values, while Player.DISCONTINUITY_REASON_*
         * values are named by getSeekReasonName.
         */
        fun getDiscontinuityReasonName(reason: Int): String {
            return when (reason) {
                Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST -> "User request."
                Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS -> "Focus Loss."
                Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_BECOMING_NOISY -> "Becoming noisy."
                Player.PLAY_WHEN_READY_CHANGE_REASON_REMOTE -> "Remote."
                Player.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM -> "End of media item."
                else -> "Unknown reason"
            }
        }

        fun getPlayerStateLabel(@Player.State stateInt: Int): String {
            val state = when (stateInt) {
                Player.STATE_IDLE -> "idle"
                Player.STATE_BUFFERING -> "buffering"
                Player.STATE_READY -> "ready"
                Player.STATE_ENDED -> "ended"
                else -> "Unknown"
            }
            return state
        }

        @JvmStatic
        fun getStateName(playbackState: PlaybackStateCompat?): String {
            val state = when (playbackState?.state) {
                PlaybackStateCompat.STATE_STOPPED -> "Stopped"
                PlaybackStateCompat.STATE_PLAYING -> "Playing"
                PlaybackStateCompat.STATE_PAUSED -> "Pause"
                PlaybackStateCompat.STATE_NONE -> "None"
                PlaybackStateCompat.STATE_ERROR -> "Error"
                PlaybackStateCompat.STATE_BUFFERING -> "Buffering"
                PlaybackStateCompat.STATE_CONNECTING -> "Connecting"
                PlaybackStateCompat.STATE_FAST_FORWARDING -> "Fast forwarding"
                PlaybackStateCompat.STATE_REWINDING -> "Rewind"
                PlaybackStateCompat.STATE_SKIPPING_TO_NEXT -> "Skipped to next"
                PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS -> "Skipped to previous"
                PlaybackStateCompat.STATE_SKIPPING_TO_QUEUE_ITEM -> "Skipped to queue item"
                else -> "Unknown"
            }
            return state
        }

        /**
         * Maps Player.PLAYBACK_SUPPRESSION_REASON_* values, and only the none and transient audio
         * focus loss reasons have names.
         */
        fun getAudioFocusName(focus: Int): String {
            return when (focus) {
                Player.PLAYBACK_SUPPRESSION_REASON_NONE -> "None"
                Player.PLAYBACK_SUPPRESSION_REASON_TRANSIENT_AUDIO_FOCUS_LOSS -> "Audio focus loss."
                else -> "Unknown"
            }
        }

        /**
         * Any discontinuity reason not listed, including one that is new to the player, gives
         * "Unknown".
         */
        fun getSeekReasonName(@Player.DiscontinuityReason reason: Int): String {
            return when (reason) {
                Player.DISCONTINUITY_REASON_AUTO_TRANSITION -> "auto transition"
                Player.DISCONTINUITY_REASON_SEEK -> "seek"
                Player.DISCONTINUITY_REASON_SEEK_ADJUSTMENT -> "seek adjustment"
                Player.DISCONTINUITY_REASON_SKIP -> "skip"
                Player.DISCONTINUITY_REASON_REMOVE -> "remove"
                Player.DISCONTINUITY_REASON_INTERNAL -> "internal"
                else -> "Unknown"
            }
        }

        /**
         * Only the playlist change and source update reasons are named, and every other value
         * gives "Unknown".
         */
        fun getTimelineChangeName(@Player.TimelineChangeReason reason: Int): String {
            return when (reason) {
                Player.TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED -> "Playlist changed"
                Player.TIMELINE_CHANGE_REASON_SOURCE_UPDATE -> "Source update"
                else -> "Unknown"
            }
        }

        /**
         * Returns the constant's own name as text, and any other value gives
         * MEDIA_ITEM_TRANSITION_UNKNOWN.
         */
        fun getMediaItemTransitionReason(@Player.MediaItemTransitionReason reason: Int): String {
            return when (reason) {
                Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED -> {
                    "MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED"
                }
                Player.MEDIA_ITEM_TRANSITION_REASON_AUTO -> {
                    "MEDIA_ITEM_TRANSITION_REASON_AUTO"
                }
                Player.MEDIA_ITEM_TRANSITION_REASON_SEEK -> {
                    "MEDIA_ITEM_TRANSITION_REASON_SEEK"
                }
                Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT -> {
                    "MEDIA_ITEM_TRANSITION_REASON_REPEAT"
                }
                else -> "MEDIA_ITEM_TRANSITION_UNKNOWN"
            }
        }
    }
}
