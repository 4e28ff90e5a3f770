/*
 * Turns an episode, plus values the caller supplies, into one MediaMetadataCompat for a media
 * session queue entry. Duration, position and queue size come from the caller rather than the
 * episode. Every other field is read from the episode or the podcast title.
 */
package api;

import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;

import com.elrinix.app.podcast.model.Episode;

/**
 * Session metadata of one queued episode. MEDIA_ID is the episode id and COMPOSER its id tag (the
 * player screens and the notification read both); TRACK_NUMBER is the queue id; the heart rating is
 * always set, because the favorite action and the custom actions read it without a null check.
 */
public class MetadataFactory {

    public MediaMetadataCompat build(Context context, Episode episode, String podcastTitle, long durationMs,
                                     int index, int total) {
        // The title fills both TITLE and DISPLAY_TITLE, the podcast title both ARTIST and
        // DISPLAY_SUBTITLE, and the logo both the icon and art URIs, so readers of either key see
        // the same value. An is_like of 1 gives a liked heart, and any other value an empty one.
        return new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, episode.getId())
                .putString(MediaMetadataCompat.METADATA_KEY_COMPOSER, episode.getId_tag())
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, episode.getTitle())
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, episode.getTitle())
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, podcastTitle)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, podcastTitle)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, episode.getLogo())
                .putString(MediaMetadataCompat.METADATA_KEY_ART_URI, episode.getLogo())
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, episode.getMedia_url())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, durationMs)
                .putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, index)
                .putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, total)
                .putRating(MediaMetadataCompat.METADATA_KEY_RATING, RatingCompat.newHeartRating(episode.getIs_like() == 1))
                .build();
    }
}
