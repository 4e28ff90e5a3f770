/*
 * Exposes the player menu dialog's three ListItemMenu entries (go to show, comment, cancel) as
 * fields, and inflates the dialog layout. The inflate methods pass the layout resource to the
 * runtime with no parent, and it returns a VPlayerMenuDialogBindingImpl that has already filled
 * the fields through the protected constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.ui.customized.ListItemMenu;

public abstract class VPlayerMenuDialogBinding extends ViewDataBinding {
  @NonNull
  public final ListItemMenu goToShowMenu;

  @NonNull
  public final ListItemMenu commentMenu;

  @NonNull
  public final ListItemMenu cancelMenu;

  /**
   * The parameters run cancel, comment, goToShow, the reverse of the field order. All three share
   * one type, so a misordered super call would compile and attach listeners to the wrong menu
   * entry.
   */
  protected VPlayerMenuDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListItemMenu cancelMenu, ListItemMenu commentMenu, ListItemMenu goToShowMenu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goToShowMenu = goToShowMenu;
    this.commentMenu = commentMenu;
    this.cancelMenu = cancelMenu;
  }

  @NonNull
  public static VPlayerMenuDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with DataBindingUtil's default component, normally null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as type Object.
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static VPlayerMenuDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated detached with no parent, so the caller supplies the root to its dialog as content.
    return ViewDataBinding.<VPlayerMenuDialogBinding>inflateInternal(inflater, R.layout.vplayer_menu_dialog, null, false, component);
  }
}
