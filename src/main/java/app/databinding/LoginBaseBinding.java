/*
 * Exposes the three login buttons of the login screen as public fields, set once by a subclass
 * through the protected constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LoginBaseBinding extends ViewDataBinding {


    // views
    @NonNull
    public final android.widget.TextView ssoLoginButton;
    @NonNull
    public final android.widget.TextView emailLoginButton;
    @NonNull
    public final android.widget.TextView signUpButton;

    /**
     * The parameter order is e-mail, sign-up, then SSO, so callers must pass the views in that
     * order, as LoginBindingImpl does with slots 4, 5 and 3.
     */
    protected LoginBaseBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView emailLoginButton
        , android.widget.TextView signUpButton
        , android.widget.TextView ssoLoginButton
        , android.widget.ImageView logoView
        , android.widget.ProgressBar progressBar
        , android.widget.TextView appNameText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ssoLoginButton = ssoLoginButton;
        this.emailLoginButton = emailLoginButton;
        this.signUpButton = signUpButton;
    }

}
