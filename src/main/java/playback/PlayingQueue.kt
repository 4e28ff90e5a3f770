package playback

import com.google.android.exoplayer2.z0_2

/**
 * Both queues hold the same element type but are kept in separate lists.
 */
data class PlayingQueue(var playingIndex: Int,
                        var items: List<z0_2>,
                        var castItems: List<z0_2>)
