/*
 * Gives typed access to the sort dialog's group-by checkbox and to the radio group that holds the
 * ordering choices. It inflates the downloaded sort dialog layout without a parent, so the caller
 * must attach the returned root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;

public abstract class SortDialogBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox groupBy;

  @NonNull
  public final RadioGroup groupRule;

  /**
   * The two radio buttons are received, but only the group is kept. A selection is therefore read
   * from the group's checked ID, which RadioGroup reports as -1 when nothing is checked.
   */
  protected SortDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox groupBy, RadioButton rbNewToOld, RadioButton rbOldToNew, RadioGroup groupRule) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupBy = groupBy;
    this.groupRule = groupRule;
  }

  @NonNull
  public static SortDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent( inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());

  }

  @Deprecated
  @NonNull
  public static SortDialogBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (SortDialogBinding)ViewDataBinding.inflateInternal( inflater, R.layout.downloaded_sort_dialog_layout, null, false, component);
  }
}
