/*
 * Declares a binding for a screen with a TitleBar, a divider, a loading ProgressBar and a
 * RecyclerView, whose views are stored once from the constructor, and which also accepts a
 * HistoryViewModel through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.podcast.widget.TitleBar;

import app.viewmodel.HistoryViewModel;

public abstract class TitledListBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final ProgressBar loadingProgress;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final TitleBar titleBar;

    protected TitledListBinding(Object _bindingComponent, View _root, int _localFieldCount, View divider,ProgressBar loadingProgress,RecyclerView listView, TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.loadingProgress = loadingProgress;
        this.listView = listView;
        this.titleBar = titleBar;
    }
    /**
     * Subclasses must implement this and accept null, as the annotation declares.
     */
    public abstract void setViewModel(@Nullable HistoryViewModel viewModel);

}
