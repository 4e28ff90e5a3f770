/*
 * Drives an episode RecyclerView held in an AppBarBinding. The constructor attaches a
 * LinearLayoutManager, whose default orientation is vertical, and an EpisodeListAdapter. Later
 * calls push paged data, a query and single-episode updates into that adapter. Data arrival
 * switches visibility between the list and the empty-state group and hides the title, while
 * showLoading shows the title and hides the empty group.
 */
package episodelist;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import adapter.EpisodeListAdapter;

import app.databinding.AppBarBinding;

import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.EpisodeIdV2WithTag;

import java.util.List;
import java.util.Map;

import logging.Logger;

public class EpisodeListView {

    private AppBarBinding binding;
    private EpisodeListAdapter adapter;

    public EpisodeListView(Context context, AppBarBinding binding) {
        this.binding = binding;

        LinearLayoutManager llm = new LinearLayoutManager(context);
        binding.rvList.setLayoutManager(llm);

        adapter = new EpisodeListAdapter(context);
        binding.rvList.setAdapter(adapter);
    }

    public void showLoading() {
        binding.tvTitle.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the empty group's layout space, unlike GONE.
        binding.groupEmpty.setVisibility(View.INVISIBLE);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public void setQuery(String query) {
        adapter.setQuery(query);
    }

    public void setContentVisible(boolean contentVisible) {
        binding.rvList.setVisibility(contentVisible ? View.VISIBLE : View.INVISIBLE);
        binding.groupEmpty.setVisibility(contentVisible ? View.INVISIBLE : View.VISIBLE);
        // Every data-driven visibility change hides the title that showLoading made visible.
        binding.tvTitle.setVisibility(View.GONE);
    }

    /**
     * A null list skips the adapter update but still reaches the visibility check. page is passed
     * to addData, and page 0 also marks the first page.
     */
    public void updateList(List<EpisodeIdV2WithTag> list, Map<String, Episode> map, boolean hasNextPage, int page) {
        if (list != null) {
            adapter.addData(list, map, page);
            adapter.setHasMore(hasNextPage);
            adapter.setFirstPage(page == 0);

            Logger.d("adapter update: list size = %d, map size = %d, hasMore = %b",
                    list.size(),
                    map.size(),
                    hasNextPage);
        }

        // Page 0 always shows the list, even with no items, while a later page with no items shows
        // the empty group. For example, a null list on page 2 gives setContentVisible(false), and
        // a list of 3 on page 2 shows the list.
        if ((list != null && list.size() > 0) || page == 0) {
            setContentVisible(true);
        } else {
            setContentVisible(false);
        }
    }

    public void refreshEpisode(Episode episode) {
        adapter.updateEpisode(episode);
    }
}
