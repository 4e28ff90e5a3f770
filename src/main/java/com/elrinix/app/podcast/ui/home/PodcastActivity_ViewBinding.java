/*
 * Binds PodcastActivity's views and click handlers to a source view and can later clear them. The
 * constructor keeps the target and assigns each view field by id. It then attaches debounced
 * listeners that forward clicks on the order hint, the filter button and the remove-filters button
 * to the activity's methods. unbind() drops the target and nulls the view fields, and it can
 * succeed only once.
 */
package com.elrinix.app.podcast.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.ui.customized.CommonCornerBgGroup;
import com.elrinix.app.podcast.widget.TitleBar;

public class PodcastActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() checks for null here to detect a second
   * call.
   */
  private PodcastActivity target;

  @UiThread
  public PodcastActivity_ViewBinding(final PodcastActivity target, View source) {
    this.target = target;

    target.pbLoading = Utils.c(source, R.id.pb_loading, "field 'pbLoading'",
        ProgressBar.class);
    target.tvTitle = Utils.c(source, R.id.tv_podcast_desc_title, "field 'tvTitle'", TextView.class);
    target.ivLogo = Utils.c(source, R.id.top_logo, "field 'ivLogo'", ImageView.class);

    target.ivBlurBg = Utils.c(source, R.id.ivBlurBg, "field 'ivBlurBg'", ImageView.class);
    target.titleBar = Utils.c(source, R.id.pdc_title_bar, "field 'titleBar'", TitleBar.class);
    target.appBarLayout = Utils.c(source, R.id.appBarLayout, "field 'appBarLayout'",
        AppBarLayout.class);
    target.rlEpisodesListContainer = Utils.c(source, R.id.rl_content_container,
        "field 'rlEpisodesListContainer'", ConstraintLayout.class);
    target.rvEpisodes = Utils.c(source, R.id.rv_episodes, "field 'rvEpisodes'", RecyclerView.class);
    // The order hint container is looked up once and used for both its field and its click
    // listener, so both refer to the same view.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_order_hint_container,
        "field 'orderHintContainer' and method 'onClickOrderHintView'");
    target.orderHintContainer = Utils.a(view, R.id.ll_order_hint_container,
        "field 'orderHintContainer'", ConstraintLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClickOrderHintView(p);
      }
    });
    target.mTvToolTitle = Utils.c(source, R.id.tv_tool_title, "field 'mTvToolTitle'", TextView.class);
    target.llPdcComment = Utils.c(source, R.id.ll_pdc_comment, "field 'llPdcComment'",
        CommonCornerBgGroup.class);
    target.mLlFollowBtnContainer = Utils.c(source, R.id.ll_follow_btn_container,
        "field 'mLlFollowBtnContainer'", CommonCornerBgGroup.class);
    // The filter and remove-filters buttons are not stored in fields. Only their listeners refer
    // to the target, and unbind() leaves those listeners attached.
    Utils.findRequiredView(source, R.id.iv_filter_btn, "method 'showFiltersDialog'").setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p) {
            target.showFiltersDialog(p);
          }
        });
    Utils.findRequiredView(source, R.id.btn_remove_filters, "method 'onRemoveFilter'").setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p) {
            target.onRemoveFilter(p);
          }
        });
  }

  @Override
  public void unbind() {
    // The field is copied to a local so it can be nulled at once while the method goes on clearing
    // the activity's fields. A second call finds null and throws IllegalStateException.
    PodcastActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Exactly the fields the constructor assigned are cleared, so the activity keeps no view
    // references after unbinding.
    target.pbLoading = null;
    target.tvTitle = null;
    target.ivLogo = null;
    target.ivBlurBg = null;
    target.titleBar = null;
    target.appBarLayout = null;
    target.rlEpisodesListContainer = null;
    target.rvEpisodes = null;
    target.orderHintContainer = null;
    target.mTvToolTitle = null;
    target.llPdcComment = null;
    target.mLlFollowBtnContainer = null;
  }

}
