/*
 * Base type for the profile edit layout binding. It keeps the save button, two text inputs, the
 * content layout, a loading bar, the title bar and two labels as final fields. It holds a
 * LoginViewModel2 that a subclass binds through the abstract setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import login.LoginViewModel2;
import com.elrinix.app.podcast.widget.TitleBar;

public abstract class ProfileEditBinding extends ViewDataBinding {

    @NonNull
    public final Button saveButton;
    @NonNull
    public final EditText nameInput;
    @NonNull
    public final EditText emailInput;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView labelOne;
    @NonNull
    public final TextView labelTwo;
    @Bindable
    protected LoginViewModel2 viewModel;

    /**
     * Fifteen views come in and eight are kept. Fields are filled by position: saveButton gets
     * btnConfirm, nameInput gets etAccountId, emailInput gets etAccountName, contentLayout gets
     * layoutContent, loadingBar gets progressBar, titleBar gets settingBar, labelOne gets
     * tvEditHeaderTitle and labelTwo gets tvName.
     */
    protected ProfileEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnConfirm
        , EditText etAccountId
        , EditText etAccountName
        , ImageView ivHeader
        , LinearLayout layoutHeader
        , LinearLayout layoutContent
        , ProgressBar progressBar
        , TitleBar settingBar
        , TextView tvCancel
        , TextView tvEditHeaderTitle
        , TextView tvName
        , TextView tvText
        , TextView tvTip1
        , TextView tvTip2
        , TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.saveButton = btnConfirm;
        this.nameInput = etAccountId;
        this.emailInput = etAccountName;
        this.contentLayout = layoutContent;
        this.loadingBar = progressBar;
        this.titleBar = settingBar;
        this.labelOne = tvEditHeaderTitle;
        this.labelTwo = tvName;
    }

    public abstract void setViewModel(@Nullable LoginViewModel2 viewModel);
}
