/*
 * An immutable holder that passes a list of ExoPlayer Cue objects to whoever receives the event.
 */
package app.events;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

/**
 * Subtitle cues of the playing episode, for the players' subtitle views.
 */
public class CueEvent {
    private final List<Cue> cues;

    public CueEvent(List<Cue> cues) {
        // Keeps the caller's list as given, without copying it.
        this.cues = cues;
    }

    public List<Cue> getCues() {
        return cues;
    }
}
