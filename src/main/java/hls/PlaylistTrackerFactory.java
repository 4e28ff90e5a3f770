package hls;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.d_2;
import com.google.android.exoplayer2.upstream.q_2;

/** A factory of {@link Playlist} trackers. */
public interface PlaylistTrackerFactory {

  /**
   * Creates a tracker for the given playlists.
   *
   * @param masterPlaylist The playlist the tracker is created for.
   * @param fallbackMediaPlaylist An optional media playlist.
   * @return A new {@link Playlist} tracker instance.
   */
  q_2.a_2<Playlist> createTracker(
      d_2 masterPlaylist, @Nullable HlsMediaPlaylist fallbackMediaPlaylist);

  /**
   * Creates a tracker that is given no playlists.
   *
   * @return A new {@link Playlist} tracker instance.
   */
  q_2.a_2<Playlist> createInitialTracker();
}
