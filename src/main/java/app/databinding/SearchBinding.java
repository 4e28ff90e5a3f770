/*
 * Abstract binding for a search-style layout that keeps the input field, content layout, progress
 * bar and title bar as public fields and holds a @Bindable ForgetPwdViewModel. A subclass
 * implements setViewModel. getViewModel returns the stored model, which is null until set.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import account.ForgetPwdViewModel;
import com.elrinix.app.podcast.widget.TitleBar;

public abstract class SearchBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final TitleBar titleBar;
    @Bindable
    protected ForgetPwdViewModel viewModel;

    /**
     * Of the seven views passed in, only searchInput, contentLayout, progressBar and titleBar are
     * retained as fields.
     */
    protected SearchBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView emptyView, EditText searchInput, LinearLayout searchInputLayout, LinearLayout contentLayout, ProgressBar progressBar, TitleBar titleBar, TextView topIndicator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchInput = searchInput;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.titleBar = titleBar;
    }

    public abstract void setViewModel(@Nullable ForgetPwdViewModel forgetPwdViewModel);

    @Nullable
    public ForgetPwdViewModel getViewModel() {
        return viewModel;
    }
}
