/*
 * Exposes the cancel and continue buttons of the guest redirect dialog layout and inflates that
 * layout through the default binding component. The root is never given a parent and never
 * attached, so the caller must place the returned root view itself, for example as a dialog's
 * content.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;

public abstract class GuestRedirectDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button continueButton;

  protected GuestRedirectDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, Button continueButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.continueButton = continueButton;
  }

  @NonNull
  public static GuestRedirectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent( inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());

  }

  @Deprecated
  @NonNull
  public static GuestRedirectDialogBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's own layout_width and layout_height attributes have no
    // container to be resolved against.
    return (GuestRedirectDialogBinding)ViewDataBinding.inflateInternal( inflater, R.layout.guest_redirect_external_dialog, null, false, component);
  }
}
