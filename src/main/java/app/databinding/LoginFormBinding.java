/*
 * Abstract binding for a login form. It holds the submit button, the username and password inputs,
 * a progress bar and the hint and forgot text views, plus a protected mViewModel field.
 * setViewModel is left to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import login.LoginViewModel2;

public abstract class LoginFormBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvHint;

  @Bindable
  protected LoginViewModel2 mViewModel;

  @NonNull
  public final TextView tvForgot;

  /**
   * Each stored field takes the parameter of the same name, and arguments come in the subclass's
   * positional order.
   */
  protected LoginFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSubmit, EditText etUsername, EditText etPassword, ImageView ivLogo,
      ProgressBar pbLoading, TextView tvBack, TextView tvHint, TextView tvAction,
      TextView tvRegisterOptions, TextView tvForgot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.etUsername = etUsername;
    this.etPassword = etPassword;
    this.pbLoading = pbLoading;
    this.tvHint = tvHint;
    this.tvForgot = tvForgot;
  }

  public abstract void setViewModel(@Nullable LoginViewModel2 viewModel);
}
