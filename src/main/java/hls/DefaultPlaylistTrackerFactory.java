/*
 * Builds trackers by constructing e_2 directly: from a master playlist and an optional media
 * playlist, or with no arguments for the initial tracker.
 */
package hls;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.d_2;
import com.google.android.exoplayer2.source.hls.playlist.e_2;
import com.google.android.exoplayer2.upstream.q_2;

/** Default {@link PlaylistTrackerFactory}, creating {@link e_2} instances. */
public final class DefaultPlaylistTrackerFactory implements PlaylistTrackerFactory {

  @Override
  public q_2.a_2<Playlist> createTracker(
      d_2 masterPlaylist, @Nullable HlsMediaPlaylist media) {
    // The media playlist may be null and is passed to e_2 as given.
    return new e_2(masterPlaylist, media);
  }

  @Override
  public q_2.a_2<Playlist> createInitialTracker() {
    return new e_2();
  }
}
