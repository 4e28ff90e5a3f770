/*
 * Gives typed access to the favorites screen's empty-state view, loading spinner, list and title
 * bar. It also declares the setter through which a FavoriteViewModel is handed to the binding; the
 * concrete subclass decides what that setter does.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.favorites.FavoriteViewModel;

import com.elrinix.app.podcast.widget.TitleBar;

public abstract class FavoriteListBinding extends ViewDataBinding {
  @NonNull
  public final View emptyLayout;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView favoriteList;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Views arrive in the order empty layout, progress bar, list, title bar, and are stored
   * unchanged in the matching fields.
   */
  protected FavoriteListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View emptyLayout, ProgressBar loading, RecyclerView favoriteList, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    this.loading = loading;
    this.favoriteList = favoriteList;
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable FavoriteViewModel viewModel);
}
