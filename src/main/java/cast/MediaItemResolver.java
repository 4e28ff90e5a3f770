/*
 * Converts between ExoPlayer media items and Cast queue items for the cast extension.
 * toMediaQueueItem asks the PlayingItemLookup for the queued episode and, when it gets one, copies
 * display metadata and a subtitle track into the MediaInfo. The content id, URL and MIME type
 * always come from the media item itself. toMediaItem goes back using only the id, URL and content
 * type, so metadata and tracks are not carried over. The lookup, fixed at construction, is the
 * only state.
 */
package cast;

import android.net.Uri;
import android.text.TextUtils;

import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.Podcast;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ext.cast.MediaItemConverter;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.List;

import playback.EpisodeUtils;
import playback.PlayingItem;

/**
 * Turns the player's media items into cast queue items and back. The content id is the episode id
 * (the media item's id), the content URL the item's cast URL; title, podcast title, logo and the
 * subtitle track come from the queued episode that the player finds for the item.
 */
public class MediaItemResolver implements MediaItemConverter {

    /**
     * The player that owns the queue: it finds the queued episode of a media item, and is driven
     * the same way whichever player (local or cast) plays.
     */
    public interface PlayingItemLookup {
        /**
         * May return null for an item that is not queued; toMediaQueueItem then builds a queue
         * item with no title, image or tracks.
         */
        PlayingItem findPlayingItem(MediaItem item);

        void onStart();

        void onStop();

        void onPlayerEnded();

        void setSmartSpeed(boolean enable);

        void setVoiceBoost(boolean enable);

        long getDuration();

        long getEpisodeDuration();

        Episode getCurrentEpisode();

        Podcast getCurrentPodcast();

        long getPosition();

        void pausePlayback();

        void resumePlayback();

        /**
         * rewind and fastForward take their step in milliseconds, while seekTo takes an absolute
         * position as a long.
         */
        boolean rewind(int ms);

        boolean fastForward(int ms);

        boolean seekTo(long pos);

        void setPlaybackSpeed(float speed);

        void togglePlayPause();

        boolean playPlaylist(String id, String[] ids);
    }

    /**
     * Every conversion goes through this one lookup.
     */
    private final PlayingItemLookup lookup;

    public MediaItemResolver(PlayingItemLookup lookup) {
        this.lookup = lookup;
    }

    @Override
    public MediaQueueItem toMediaQueueItem(MediaItem mediaItem) {
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC);
        // The list stays empty when there is no subtitle, and the empty list, not null, is passed
        // to setMediaTracks.
        List<MediaTrack> tracks = new ArrayList<>();
        PlayingItem playing = lookup.findPlayingItem(mediaItem);
        if (playing != null) {
            Episode episode = playing.getEpisode();
            metadata.putString(MediaMetadata.KEY_TITLE, episode.getTitle());
            // The podcast can be missing. In that case the subtitle key stays unset, and only the
            // episode title is sent.
            if (playing.getPodcast() != null) {
                metadata.putString(MediaMetadata.KEY_SUBTITLE, playing.getPodcast().getTitle());
            }
            // A null or empty logo adds no image, so no WebImage is built from a blank URI.
            if (!TextUtils.isEmpty(episode.getLogo())) {
                metadata.addImage(new WebImage(Uri.parse(episode.getLogo())));
            }
            if (!TextUtils.isEmpty(episode.getSubtitleUrl())) {
                // Id 1 is the only track ever added. The content id is the cast URL from
                // EpisodeUtils, while the MIME type is derived from the raw subtitle_url.
                tracks.add(new MediaTrack.Builder(1, MediaTrack.TYPE_TEXT)
                        .setContentId(EpisodeUtils.getSubtitleCastUrl(episode))
                        .setContentType(EpisodeUtils.getSubtitleMimeType(episode.getSubtitleUrl()))
                        .setSubtype(MediaTrack.SUBTYPE_SUBTITLES).build());
            }
        }
        // Every item passed in must carry a localConfiguration with a URI. STREAM_TYPE_BUFFERED
        // marks the content as a finite file, not a live stream.
        MediaInfo info = new MediaInfo.Builder(mediaItem.mediaId)
                .setContentUrl(mediaItem.localConfiguration.uri.toString())
                .setContentType(mediaItem.localConfiguration.mimeType)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setMetadata(metadata)
                .setMediaTracks(tracks)
                .build();
        return new MediaQueueItem.Builder(info).build();
    }

    @Override
    public MediaItem toMediaItem(MediaQueueItem mediaQueueItem) {
        MediaInfo info = mediaQueueItem.getMedia();
        // The rebuilt item keeps only the id, URI and MIME type, so a round trip preserves the id
        // that the lookup later receives.
        return new MediaItem.Builder()
                .setMediaId(info.getContentId())
                .setUri(info.getContentUrl())
                .setMimeType(info.getContentType())
                .build();
    }
}
