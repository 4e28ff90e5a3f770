package app.events;

/**
 * The podcast page's episode list asks for its next page.
 */
public class LoadMoreEpisodesEvent {
}
