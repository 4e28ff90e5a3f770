/*
 * Holds references to the search screen's views and its search view model. The views include the
 * query box and clear button, a cancel button, a section bar, result and autocomplete lists, and a
 * history area with a flexbox and a clear icon. The view model is a bindable field set through
 * setViewModel, which the implementing subclass defines to store it and schedule a rebind. inflate
 * creates the screen with no parent and the default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.ui.customized.SectionGroup;

import app.channels.SearchViewModel;

public abstract class FragmentSearchBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final FlexboxLayout flexBoxHistory;

  @NonNull
  public final ImageView ivClearHistory;

  @NonNull
  public final ImageView ivClearQueryText;

  @NonNull
  public final LinearLayout llSearchHistory;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ProgressBar pbSearchView;

  @NonNull
  public final RecyclerView rvAutoCompleted;

  @NonNull
  public final RecyclerView rvSearchResult;

  @NonNull
  public final SectionGroup sgBar;

  @Bindable
  protected SearchViewModel mViewModel;

  /**
   * The parameter order is fixed, and the subclass passes its bindings array entries in exactly
   * this order.
   */
  protected FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, View divider2, FlexboxLayout flexBoxHistory, ImageView ivClearHistory,
      ImageView ivClearQueryText, LinearLayout llEdit, LinearLayout llSearchHistory,
      ConstraintLayout llSearchView, NestedScrollView nestedScrollView, EditText etSearch,
      ProgressBar pbSearchView, RecyclerView rvAutoCompleted, RecyclerView rvSearchResult,
      View searchHistoryIcon, TextView searchHistoryLabel, SectionGroup sgBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.flexBoxHistory = flexBoxHistory;
    this.ivClearHistory = ivClearHistory;
    this.ivClearQueryText = ivClearQueryText;
    this.llSearchHistory = llSearchHistory;
    this.nestedScrollView = nestedScrollView;
    this.etSearch = etSearch;
    this.pbSearchView = pbSearchView;
    this.rvAutoCompleted = rvAutoCompleted;
    this.rvSearchResult = rvSearchResult;
    this.sgBar = sgBar;
  }

  /**
   * Declared abstract so the logic for binding the view model lives in the subclass.
   */
  public abstract void setViewModel(@Nullable SearchViewModel viewModel);

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the returned root stands alone until the caller places it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_search, null, false, component);
  }
}
