/*
 * Fills the three view fields of an EpisodesListPresenter by id from source and checks each view's
 * type. It attaches no listeners. EpisodesListPresenter triggers it through ButterKnife.bind(this,
 * rootView) in its constructor.
 */
package com.elrinix.app.podcast.ui.podcast;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinix.app.ehthelines.R;

public class EpisodesListPresenter_ViewBinding implements Unbinder {
  @UiThread
  public EpisodesListPresenter_ViewBinding(EpisodesListPresenter target, View source) {
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class. A
    // layout mismatch therefore fails at bind time rather than on first use.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_episodes, "field 'mRecyclerView'", RecyclerView.class);
    target.mGroupFilters = Utils.findRequiredViewAsType(source, R.id.group_filters, "field 'mGroupFilters'", Group.class);
    target.mTvNoEpisode = Utils.findRequiredViewAsType(source, R.id.tv_no_episode, "field 'mTvNoEpisode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
