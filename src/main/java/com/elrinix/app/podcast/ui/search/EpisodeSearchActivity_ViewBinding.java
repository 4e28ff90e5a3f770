/*
 * Fills the search screen fields of an EpisodeSearchActivity from source: the query input and its
 * clear and cancel controls, the loading indicator, and the results list with its container and
 * empty-state label. Each view is type-checked on lookup, and no listeners are attached here.
 */
package com.elrinix.app.podcast.ui.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinix.app.ehthelines.R;

public class EpisodeSearchActivity_ViewBinding implements Unbinder {
  @UiThread
  public EpisodeSearchActivity_ViewBinding(EpisodeSearchActivity target, View source) {
    target.ivClearQueryText = Utils.findRequiredViewAsType(source, R.id.iv_clear_query_text, "field 'ivClearQueryText'", ImageView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_searching, "field 'pbLoading'", ProgressBar.class);
    // searchView is bound and checked as an EditText, so the layout view under this id must be an
    // EditText or a subclass of it.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.pb_search_view, "field 'searchView'", EditText.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    // lv is typed as a RecyclerView, so the view under listview_search_result must be a
    // RecyclerView despite the id's wording.
    target.lv = Utils.findRequiredViewAsType(source, R.id.listview_search_result, "field 'lv'", RecyclerView.class);
    target.rlSearchResult = Utils.findRequiredViewAsType(source, R.id.rl_search_result, "field 'rlSearchResult'", RelativeLayout.class);
    target.tvEmptyResults = Utils.findRequiredViewAsType(source, R.id.tv_empty_results, "field 'tvEmptyResults'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
