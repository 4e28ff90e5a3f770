/*
 * Exposes the views of the above-keyguard activity layout as typed fields, and inflates that
 * layout into a binding. The static inflate methods pass the layout resource to the data binding
 * runtime, which builds the concrete AboveKeyguardBindingImpl. That subclass locates each view and
 * hands it to the protected constructor, which stores it in a final field. No parent is ever
 * given, so callers must attach getRoot() themselves, for example as an activity content view,
 * before using the fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.ui.customized.DraggableLayout;
import com.romainpiel.shimmer.ShimmerTextView;

public abstract class AboveKeyguardBinding extends ViewDataBinding {
  @NonNull
  public final Button backStepButton;

  @NonNull
  public final Button forwardStepButton;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final DraggableLayout draggableLayout;

  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final TextView currentTimeText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView episodeTitleText;

  @NonNull
  public final TextView leftTimeText;

  @NonNull
  public final ShimmerTextView slideToUnlockText;

  @NonNull
  public final TextView timeText;

  /**
   * Argument order is fixed by the subclass's super call, not by the order of the fields. Several
   * parameters share a type, so a swap such as backStepButton with forwardStepButton would still
   * compile and silently wire the wrong widget.
   */
  protected AboveKeyguardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backStepButton, Button forwardStepButton, ImageView playPauseButton,
      ImageView logoImage, DraggableLayout draggableLayout, SeekBar progressBar,
      TextView currentTimeText, TextView dateText, TextView episodeTitleText,
      TextView leftTimeText, ShimmerTextView slideToUnlockText, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backStepButton = backStepButton;
    this.forwardStepButton = forwardStepButton;
    this.playPauseButton = playPauseButton;
    this.logoImage = logoImage;
    this.draggableLayout = draggableLayout;
    this.progressBar = progressBar;
    this.currentTimeText = currentTimeText;
    this.dateText = dateText;
    this.episodeTitleText = episodeTitleText;
    this.leftTimeText = leftTimeText;
    this.slideToUnlockText = slideToUnlockText;
    this.timeText = timeText;
  }

  @NonNull
  public static AboveKeyguardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated overload with DataBindingUtil's default component, which is null
    // unless the app registered one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as type Object.
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static AboveKeyguardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the root comes back detached and its
    // layout params are not resolved against any container.
    return ViewDataBinding.<AboveKeyguardBinding>inflateInternal(inflater, R.layout.activity_above_keyguard, null, false, component);
  }
}
