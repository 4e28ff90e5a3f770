/*
 * Gives typed access to a list screen's progress bar, RecyclerView, title bar and empty-state
 * text, and declares how a FollowingViewModel is passed in. What the setter does is left to a
 * subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.following.FollowingViewModel;

import com.elrinix.app.podcast.widget.TitleBar;

public abstract class LoadableListBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView emptyText;

  /**
   * Arguments are stored one-to-one, in the order loading, list, title bar, empty text.
   */
  protected LoadableListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar loading, RecyclerView list, TitleBar titleBar, TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loading = loading;
    this.list = list;
    this.titleBar = titleBar;
    this.emptyText = emptyText;
  }

  public abstract void setViewModel(@Nullable FollowingViewModel viewModel);
}
