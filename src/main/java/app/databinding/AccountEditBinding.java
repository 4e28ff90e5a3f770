/*
 * Base type for the account edit screen's binding. It exposes the submit button, two text inputs,
 * the progress bar, the title bar and the message text as final fields, and it holds a
 * LoginViewModel2. Because setViewModel is abstract, the subclass decides how the model's values
 * reach those views and when.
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
import com.elrinix.app.podcast.widget.TitleBar;

public abstract class AccountEditBinding extends ViewDataBinding {

    @NonNull
    public final Button submitButton;
    @NonNull
    public final EditText firstInput;
    @NonNull
    public final EditText secondInput;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView messageText;
    @Bindable
    protected LoginViewModel2 viewModel;

    /**
     * Receives every view the layout mapping found, including a logo image and a logo text, but
     * keeps only six of them as fields. _localFieldCount tells the base class how many observed
     * slots to reserve.
     */
    protected AccountEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button submitButton
        , EditText firstInput
        , EditText secondInput
        , ImageView ivLogo
        , ProgressBar progressBar
        , TitleBar titleBar
        , TextView messageText
        , TextView tvLogo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.progressBar = progressBar;
        this.titleBar = titleBar;
        this.messageText = messageText;
    }

    public abstract void setViewModel(@Nullable LoginViewModel2 viewModel);
}
