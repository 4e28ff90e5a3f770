package app.events;

/**
 * The episodes of a playlist were reordered.
 */
public class PlaylistOrderChangedEvent {
}
