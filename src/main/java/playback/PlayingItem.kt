/*
 * Pairs an episode with its optional podcast, replaceable session metadata and a position index.
 */
package playback

import android.support.v4.media.MediaMetadataCompat
import com.elrinix.app.podcast.model.Episode
import com.elrinix.app.podcast.model.Podcast

data class PlayingItem(val episode: Episode,
                       val podcast: Podcast?,
                       var metadata: MediaMetadataCompat,
                       val index: Int)
