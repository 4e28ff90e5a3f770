/*
 * Holds four text views of a pre-login menu layout as public fields, filled once by the
 * constructor from views a subclass supplies. It has no view model and binds no values itself.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the Oxford pre-login layout: an intro line and three links (sign in, register, SSO).
 */
public abstract class AbstractMenuBinding extends ViewDataBinding {
    /** The "already have an account" intro, tv_no_account. */
    @NonNull
    public final TextView noAccountText;
    /** The sign-in link, tv_login_txt_oxford. */
    @NonNull
    public final TextView loginText;
    /** The register link, tv_register_txt_oxford. */
    @NonNull
    public final TextView registerText;
    /** The SSO link, tv_sso_login. */
    @NonNull
    public final TextView ssoLoginText;

    /**
     * Of the nine views passed in, only tvNoAccount, tvLoginTxtOxford, tvRegisterTxtOxford and
     * tvSsoLogin are kept. btnEmailLogin, ivLogo, leftBtn, tvAppName and tvSsoTips are not stored.
     */
    protected AbstractMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView btnEmailLogin, ImageView ivLogo, ImageButton leftBtn, TextView tvAppName,
            TextView tvLoginTxtOxford, TextView tvNoAccount, TextView tvRegisterTxtOxford,
            TextView tvSsoLogin, TextView tvSsoTips) {
        super(_bindingComponent, _root, _localFieldCount);
        this.noAccountText = tvNoAccount;
        this.loginText = tvLoginTxtOxford;
        this.registerText = tvRegisterTxtOxford;
        this.ssoLoginText = tvSsoLogin;
    }
}
