/*
 * Fills CategoryActivity's view fields from source by resource id, all once in the constructor on
 * the UI thread. It also reads the category grid's column count from an integer resource.
 */
package com.elrinix.app.podcast.ui.home;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.ui.customized.ListItemMenu;
import com.elrinix.app.podcast.widget.TitleBar;

public class CategoryActivity_ViewBinding implements Unbinder {
  @UiThread
  public CategoryActivity_ViewBinding(CategoryActivity target, View source) {
    target.drawer = Utils.c(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.titleBar = Utils.c(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);

    target.lmSuggestTopic = Utils.c(source, R.id.lmSuggestTopic, "field 'lmSuggestTopic'",
        ListItemMenu.class);
    // The divider goes through findRequiredView with no class argument, so the field receives a
    // plain View.
    target.lmSuggestTopicDivider = Utils.findRequiredView(source, R.id.lmSuggestTopicDivider, "field 'lmSuggestTopicDivider'");

    target.tvEmptyHint = Utils.c(source, R.id.tv_empty_hint, "field 'tvEmptyHint'",
        TextView.class);
    target.pbLoading = Utils.c(source, R.id.pb_loading, "field 'pbLoading'",
        ContentLoadingProgressBar.class);

    target.rvCate=Utils.c(source,R.id.rv_cate,"field 'rvCate'",
        RecyclerView.class);
    // columnCount is read through the source view's context, so it follows whatever resource
    // qualifiers match the current configuration, such as screen width or orientation.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.columnCount=res.getInteger(R.integer.category_column_count);
  }

  @Override
  public void unbind() {
  }

}
