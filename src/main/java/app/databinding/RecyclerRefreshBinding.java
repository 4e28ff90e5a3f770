/*
 * Base type for a refreshable list layout. It exposes the RecyclerView, its SwipeRefreshLayout and
 * a text view, and leaves setViewModel with a HomeViewModel to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.channels.HomeViewModel;

public abstract class RecyclerRefreshBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final TextView emptyText;

    /**
     * The progress bar argument is not kept. listView, refreshLayout and emptyText take
     * recyclerView, recyclerRefreshLayout and textView.
     */
    protected RecyclerRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ProgressBar progressBar
        , RecyclerView recyclerView
        , SwipeRefreshLayout recyclerRefreshLayout
        , TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = recyclerView;
        this.refreshLayout = recyclerRefreshLayout;
        this.emptyText = textView;
    }

    public abstract void setViewModel(@Nullable HomeViewModel viewModel);
}
