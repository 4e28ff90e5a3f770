/*
 * Gives typed access to the speed dialog's root layout, seek bar and speed text, inflated from
 * vplayer_speed_dialog through inflate and the default binding component. The constructor keeps
 * those three views and drops the buttons layout and title that it also receives.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;

public abstract class SpeedDialogBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final SeekBar speedSeekBar;

  @NonNull
  public final TextView speedText;

  protected SpeedDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, LinearLayout buttonsLayout, SeekBar speedSeekBar, TextView title,
      TextView speedText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.speedSeekBar = speedSeekBar;
    this.speedText = speedText;
  }

  @NonNull
  public static SpeedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SpeedDialogBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // The layout is inflated with no parent and is not attached. Its root's layout parameters are
    // therefore not resolved against a parent, and the caller must place the root itself, for
    // example as a dialog's content view.
    return (SpeedDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.vplayer_speed_dialog, null, false, _bindingComponent);
  }
}
