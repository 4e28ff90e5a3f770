/*
 * Delegates tracker creation to another factory and wraps each result in an a_2 together with one
 * shared list of stream keys. Both the full tracker and the initial tracker carry the same keys.
 */
package hls;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.offline.a_2;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.d_2;
import com.google.android.exoplayer2.upstream.q_2;

import java.util.List;

import app.data.Version;

/**
 * A {@link PlaylistTrackerFactory} that wraps the trackers of another factory together with the
 * given stream keys.
 */
public final class StreamKeyPlaylistTrackerFactory implements PlaylistTrackerFactory {

  private final PlaylistTrackerFactory playlistTrackerFactory;
  /**
   * The list reference is stored without copying, so later changes the caller makes to it are seen
   * by this factory.
   */
  private final List<Version> streamKeys;

  public StreamKeyPlaylistTrackerFactory(
      PlaylistTrackerFactory playlistTrackerFactory, List<Version> streamKeys) {
    this.playlistTrackerFactory = playlistTrackerFactory;
    this.streamKeys = streamKeys;
  }

  @Override
  public q_2.a_2<Playlist> createTracker(
      d_2 masterPlaylist, @Nullable HlsMediaPlaylist media) {
    // The delegate's tracker is built first and then wrapped.
    return new a_2<>(
        playlistTrackerFactory.createTracker(masterPlaylist, media), streamKeys);
  }

  @Override
  public q_2.a_2<Playlist> createInitialTracker() {
    return new a_2<>(playlistTrackerFactory.createInitialTracker(), streamKeys);
  }
}
