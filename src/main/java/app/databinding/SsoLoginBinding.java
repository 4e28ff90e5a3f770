/*
 * Holds the login screen's binding, exposing the login TextView as loginButton. No static inflate
 * method is defined here, so instances are obtained through DataBindingUtil using the layout
 * resource.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SsoLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView loginButton;

  protected SsoLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView loginButton, ImageView logoImage, ProgressBar loadingProgress, TextView appNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginButton = loginButton;
  }
}
