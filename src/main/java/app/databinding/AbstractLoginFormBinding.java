/*
 * Declares the views and the view-model slot shared by a login-form binding. A subclass passes the
 * inflated views to the constructor, which keeps five of them as public fields. The subclass also
 * implements setViewModel for an AccountViewModel.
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

import com.elrinix.app.podcast.widget.TitleBar;

import account.AccountViewModel;

/**
 * Binding for the sign-up layout: email and password inputs bound both ways to AccountViewModel,
 * the sign-up button, a progress bar and the title bar.
 */
public abstract class AbstractLoginFormBinding extends ViewDataBinding {
    @NonNull
    public final EditText emailInput;
    @NonNull
    public final EditText passwordInput;
    /** The sign-up button, btn_sign_up. */
    @NonNull
    public final Button loginButton;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TitleBar titleBar;

    /**
     * Holds the view model for the subclass to bind. getViewModel returns it as it is, so it is
     * null until a subclass assigns it.
     */
    @Bindable
    protected AccountViewModel mViewModel;

    /**
     * Of the ten views passed in, ivLogo and tvLogo are not stored. btnSignUp becomes loginButton
     * and pbLoading becomes progressBar.
     */
    protected AbstractLoginFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnSignUp, EditText emailInput, EditText passwordInput, ImageView ivLogo,
            ProgressBar pbLoading, TitleBar titleBar, TextView tvLogo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loginButton = btnSignUp;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.progressBar = pbLoading;
        this.titleBar = titleBar;
    }

    /**
     * Subclasses decide how storing the view model leads to a rebind. This class only reads
     * mViewModel back.
     */
    public abstract void setViewModel(@Nullable AccountViewModel viewModel);

    @Nullable
    public AccountViewModel getViewModel() {
        return mViewModel;
    }
}
