/*
 * Carries a PlayListObject from the one-argument constructor; the no-argument form leaves it null,
 * so getPlayList may return null.
 */
package app.events;

import com.elrinix.app.podcast.model.PlayListObject;

public class PlayListEvent {
    private PlayListObject playList;

    public PlayListEvent() {}

    public PlayListEvent(PlayListObject equalizerObject) {
        this.playList = equalizerObject;
    }

    public PlayListObject getPlayList() {
        return playList;
    }
}
