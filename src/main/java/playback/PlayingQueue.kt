/*
 * Tracks a playing index over two mutable MediaItem lists, items and castItems.
 */
package playback

import com.google.android.exoplayer2.MediaItem

data class PlayingQueue(var playingIndex: Int,
                        var items: MutableList<MediaItem>,
                        var castItems: MutableList<MediaItem>)
