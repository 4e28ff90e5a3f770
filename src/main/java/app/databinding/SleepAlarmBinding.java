/*
 * Exposes the sleep alarm screen's list of times and the text view for the remaining time, and
 * inflates the sleep alarm activity layout with the default binding component. Inflation uses no
 * parent, so the caller must attach the returned root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;

public abstract class SleepAlarmBinding extends ViewDataBinding {
  @NonNull
  public final ListView timeList;

  @NonNull
  public final TextView remainingTime;

  /**
   * The list and the remaining-time text are stored as given, and the base constructor receives
   * the local field count unchanged.
   */
  protected SleepAlarmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView timeList, TextView remainingTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.timeList = timeList;
    this.remainingTime = remainingTime;
  }

  @NonNull
  public static SleepAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent( inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());

  }

  @Deprecated
  @NonNull
  public static SleepAlarmBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (SleepAlarmBinding)ViewDataBinding.inflateInternal( inflater, R.layout.activity_sleep_alarm, null, false, component);
  }
}
