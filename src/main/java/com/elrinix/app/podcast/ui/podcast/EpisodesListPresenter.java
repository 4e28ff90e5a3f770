/*
 * Drives an episode list screen. It binds a RecyclerView, a filter group and an empty-state label
 * from a root view, then forwards page data, filter keywords and single-episode updates to an
 * EpisodeListAdapter. Callers pass each loaded page to updateEpisodes, which feeds the adapter and
 * decides whether the list and filters show. showNoEpisodes switches to the empty label instead.
 */
package com.elrinix.app.podcast.ui.podcast;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.EpisodeIdV2WithTag;
import com.elrinix.app.podcast.ui.adapter.EpisodeListAdapter;

import logging.Logger;

import java.util.List;
import java.util.Map;

public class EpisodesListPresenter {

    @BindView(R.id.rv_episodes) RecyclerView mRecyclerView;
    @BindView(R.id.group_filters) Group mGroupFilters;
    @BindView(R.id.tv_no_episode) TextView mTvNoEpisode;

    private View rootView;
    private EpisodeListAdapter adapter;

    /**
     * ButterKnife.bind must run first, since the view fields stay null until it fills them.
     */
    public EpisodesListPresenter(Context context, View rootView) {
        this.rootView = rootView;
        ButterKnife.bind(this, rootView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new EpisodeListAdapter(context);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * The filters use INVISIBLE so they keep their layout space. The RecyclerView's visibility is
     * left as it is.
     */
    public void showNoEpisodes() {
        mTvNoEpisode.setVisibility(View.VISIBLE);
        mGroupFilters.setVisibility(View.INVISIBLE);
    }

    public void notifyAdapterChanged() {
        adapter.notifyDataSetChanged();
    }

    public void setFilter(String keyword) {
        adapter.setFilter(keyword);
    }

    /**
     * This always hides the empty label with GONE, so showNoEpisodes has to be called after it to
     * show that label.
     */
    public void setContentVisible(boolean visible) {
        mRecyclerView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        mGroupFilters.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        mTvNoEpisode.setVisibility(View.GONE);
    }

    /**
     * A null list leaves the adapter unchanged but still updates visibility. map must be non-null
     * whenever list is, because its size is logged. Page 0 is flagged as the first page.
     */
    public void updateEpisodes(List<EpisodeIdV2WithTag> list, Map<String, Episode> map, boolean hasMore, int page) {
        if (list != null) {
            adapter.updateData(list, map, page);
            adapter.setHasMore(hasMore);
            adapter.setFirstPage(page == 0);
            Logger.d("adapter update: list size = %d, map size = %d, hasMore = %b", list.size(), map.size(), hasMore);
        }
        // Content stays visible on page 0 even when empty or null. A later page shows content only
        // if it brought items, so page 2 with an empty list hides the list and filters.
        if ((list != null && list.size() > 0) || page == 0) {
            setContentVisible(true);
        } else {
            setContentVisible(false);
        }

    }

    public void updateEpisode(Episode episode) {
        adapter.updateEpisode(episode);
    }
}
