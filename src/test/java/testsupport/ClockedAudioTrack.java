/*
 * Derives the play head from the test clock. Play, pause and flush each record a base frame count
 * and the uptime when playing began. getPlaybackHeadPosition asks head(), which adds the frames
 * due since then at the track's sample rate and caps the sum at what the parent shadow reports.
 */
package testsupport;

import android.media.AudioTrack;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * An AudioTrack that plays out at the pace of the test's clock, as a device's does in real time.
 * Robolectric's own counts every written frame as played at once, so a player drains a whole file
 * in a few steps of its loop; here the play head moves by the sample rate while the track plays
 * (the main looper's idling moves the clock), stops while it is paused and never passes the
 * frames written. Installed for every test by robolectric.properties.
 */
@Implements(AudioTrack.class)
public class ClockedAudioTrack extends ShadowAudioTrack {
    @RealObject
    private AudioTrack track;

    /** Frames played before the track last started, and when it started (-1: not playing). */
    private long playedFrames;
    private long startedAt = -1;

    @Implementation
    @Override
    protected void play() {
        super.play();
        // Sampled before startedAt is set, so the frames already played become the base and only
        // time from now on adds to it. A second play while playing keeps the count reached so far.
        playedFrames = head();
        startedAt = SystemClock.uptimeMillis();
    }

    @Implementation
    protected void pause() {
        // Frozen before startedAt is cleared, so head() still counts the time elapsed up to here.
        // After this the head stays put until play starts the clock again.
        playedFrames = head();
        startedAt = -1;
        Shadow.directlyOn(track, AudioTrack.class, "pause");
    }

    @Implementation
    @Override
    protected void flush() {
        super.flush();
        playedFrames = 0;
        // The written frames are gone, so the head starts over at zero. A playing track starts
        // timing again from now, and a paused one stays stopped.
        startedAt = startedAt < 0 ? -1 : SystemClock.uptimeMillis();
    }

    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        return (int) head();
    }

    private long head() {
        long frames = playedFrames;
        if (startedAt >= 0) {
            // Elapsed milliseconds times frames per second, over 1000: at 44100 Hz, 250 ms adds
            // 11025 frames. Multiplying first keeps the fraction that dividing first would lose.
            frames += (SystemClock.uptimeMillis() - startedAt) * track.getSampleRate() / 1000;
        }
        // The parent's head counts every written frame, so the minimum keeps the play head from
        // running past the data the player has written.
        return Math.min(frames, super.getPlaybackHeadPosition());
    }
}
