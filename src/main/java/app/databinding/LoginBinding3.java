/*
 * Exposes the login screen's button and guest-login text as final fields that a subclass passes in
 * once from its constructor; there is no inflate helper here, so instances only come through a
 * subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LoginBinding3 extends ViewDataBinding {
    @NonNull
    public final Button loginButton;
    @NonNull
    public final TextView guestLoginText;

    protected LoginBinding3(Object _bindingComponent, View _root, int _localFieldCount, Button loginButton, TextView guestLoginText, ImageView logo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loginButton = loginButton;
        this.guestLoginText = guestLoginText;
    }

}
