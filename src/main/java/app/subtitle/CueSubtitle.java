package app.subtitle;

import b6.d_2;

import com.google.android.exoplayer2.text.Cue;

import java.util.Collections;
import java.util.List;

/**
 * One event at time 0: the cue shows from 0 onward; EMPTY shows nothing at any time.
 */
final class CueSubtitle implements d_2 {

    public static final CueSubtitle EMPTY = new CueSubtitle();

    private final List<Cue> cues;

    private CueSubtitle() {
        cues = Collections.emptyList();
    }

    public CueSubtitle(Cue cue) {
        this.cues = Collections.singletonList(cue);
    }

    @Override
    public int j() {
        return 1;
    }

    @Override
    public long h(int index) {
        com.google.android.exoplayer2.util.a_2.a(index == 0);
        return 0;
    }

    @Override
    public int f(long timeUs) {
        // Only negative times precede the single event; from 0 on there is no next event.
        return timeUs < 0 ? 0 : -1;
    }

    @Override
    public List<Cue> i(long timeUs) {
        return timeUs >= 0 ? cues : Collections.emptyList();
    }
}
