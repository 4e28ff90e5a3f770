/*
 * Base binding for the home screen, exposing a drawer, a title bar, a category list, a loading
 * bar, an empty hint, a constraint group, and menu entries for subscribe, downloads, history,
 * favorites and settings. It also exposes an avatar image, a divider view and two
 * ConstraintLayouts. It holds a HomePageViewModel that a subclass applies to these views through
 * setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.podcast.ui.customized.ListItemMenu;
import com.elrinix.app.podcast.widget.TitleBar;

import app.home.HomePageViewModel;

public abstract class HomeBinding extends ViewDataBinding {
  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final ListItemMenu menuSubscribe;

  @NonNull
  public final Group groupHome;

  @NonNull
  public final ListItemMenu menuDownloads;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ListItemMenu menuHistory;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final ListItemMenu menuFavorites;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final ListItemMenu menuSettings;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView emptyHint;

  /**
   * Null until setViewModel is called; the subclass reads this field on each binding pass.
   */
  @Bindable
  protected HomePageViewModel viewModel;

  /**
   * line0, line2, line3 and line4 are accepted only to keep argument positions and are not stored.
   */
  protected HomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawer, ListItemMenu menuSubscribe, Group groupHome,
      ListItemMenu menuDownloads, ImageView avatarImage, ListItemMenu menuHistory, View line0,
      View dividerView, View line2, View line3, View line4, ConstraintLayout rootLayout,
      ProgressBar loadingBar, ListItemMenu menuFavorites, RecyclerView categoryList,
      ListItemMenu menuSettings, TitleBar titleBar, TextView emptyHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawer = drawer;
    this.menuSubscribe = menuSubscribe;
    this.groupHome = groupHome;
    this.menuDownloads = menuDownloads;
    this.avatarImage = avatarImage;
    this.menuHistory = menuHistory;
    this.dividerView = dividerView;
    this.rootLayout = rootLayout;
    this.loadingBar = loadingBar;
    this.menuFavorites = menuFavorites;
    this.categoryList = categoryList;
    this.menuSettings = menuSettings;
    this.titleBar = titleBar;
    this.emptyHint = emptyHint;
  }

  /**
   * Passing null clears the model. On the next pass every click listener is set to null and the
   * refreshing-dependent views are hidden.
   */
  public abstract void setViewModel(@Nullable HomePageViewModel viewModel);

  @Nullable
  public HomePageViewModel getViewModel() {
    // Returns the model last passed to setViewModel, which may be null.
    return viewModel;
  }
}
