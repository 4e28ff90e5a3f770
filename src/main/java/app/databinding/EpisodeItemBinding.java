/*
 * Base binding for one episode row, exposing the cover image and the publish date, title, duration
 * and completion texts and holding the bound Episode. Subclasses implement setEpisode, which
 * stores the model in the episode field that getEpisode reads back.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.podcast.model.Episode;

public abstract class EpisodeItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView publishDateText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView completionText;

  /**
   * Null is allowed, and it is what getEpisode returns before any setEpisode call.
   */
  @Bindable
  protected Episode episode;

  /**
   * The checkbox, item layout, clock icon, download button and date icon are accepted by position
   * but not kept.
   */
  protected EpisodeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cb, ConstraintLayout clItem, ImageView clockIcon, ImageView downloadButton,
      ImageView coverImage, ImageView publishDateIcon, TextView publishDateText,
      TextView titleText, TextView durationText, TextView completionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.publishDateText = publishDateText;
    this.titleText = titleText;
    this.durationText = durationText;
    this.completionText = completionText;
  }

  public abstract void setEpisode(@Nullable Episode episode);

  @Nullable
  public Episode getEpisode() {
    return this.episode;
  }
}
