package app.events;

/**
 * A playlist was changed (episodes added or removed); playlist screens reload.
 */
public class PlaylistUpdatedEvent {
}
