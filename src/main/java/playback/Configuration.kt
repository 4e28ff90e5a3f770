/*
 * Holds mutable player settings: speed, volume boost, smart speed, an auto-play-next value and a
 * downloaded-playlist flag.
 */
package playback

data class PlayerConfiguration(var speed: Float,
                               var volumeBoost: Boolean,
                               var smartSpeed: Boolean,
                               var autoPlayNext: Int,
                               var isDownloadedPlaylist: Boolean)
