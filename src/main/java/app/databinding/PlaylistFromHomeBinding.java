/*
 * Abstract binding for a playlist screen with a ProgressBar, a RecyclerView, a TitleBar and a
 * @Bindable PlaylistHomeViewModel. Subclasses such as LoadingVisibilityBinding implement
 * setViewModel to store the model, mark it dirty and request a rebind. getViewModel returns the
 * stored reference, which is null until set.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.playlist.PlaylistHomeViewModel;
import com.elrinix.app.podcast.widget.TitleBar;

public abstract class PlaylistFromHomeBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TitleBar titleBar;
    @Bindable
    protected PlaylistHomeViewModel viewModel;

    /**
     * The views are assigned once here and stay fixed for the binding's lifetime.
     */
    protected PlaylistFromHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progressBar, RecyclerView recyclerView, TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }

    public abstract void setViewModel(@Nullable PlaylistHomeViewModel viewModel);

    @Nullable
    public PlaylistHomeViewModel getViewModel() {
        return viewModel;
    }
}
