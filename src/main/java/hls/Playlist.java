package hls;

import java.util.Collections;
import java.util.List;

import app.data.Transformer;

public abstract class Playlist implements Transformer<Playlist> {

  public final String url;

  /**
   * An unmodifiable view of the given list of tags.
   *
   * <p>This list is immutable in the sense that {@code list.clear()} and similar calls will fail.
   * However calling {@code list.get()} may still return different items. In other words, the list
   * is a view of a mutable list.
   */
  public final List<String> tags;

  public final boolean live;

  protected Playlist(String url, List<String> tags, boolean live) {
    this.url = url;
    // Wraps rather than copies, so changes to the caller's list show through tags, as its doc
    // states.
    this.tags = Collections.unmodifiableList(tags);
    this.live = live;
  }

}
