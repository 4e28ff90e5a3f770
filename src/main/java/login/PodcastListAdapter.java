/*
 * Keeps its own copy of the podcasts and of the new-episode counts. Each is replaced as a whole
 * and followed by a full rebind. onBindViewHolder joins a podcast with its count by id, and the
 * holder only keeps the row's binding.
 */
package login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.ui.home.PodcastActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.databinding.PodcastInfoBinding;

/**
 * Rows of a channel list: a podcast's logo, title and date of its last episode, with the number of
 * its new episodes when there are any. Tapping a row opens the podcast.
 */
public class PodcastListAdapter extends RecyclerView.Adapter<PodcastListAdapter.PodcastHolder> {

    private final Context context;
    /**
     * setData copies the caller's list, so later changes to that list do not reach the adapter
     * until setData is called again. A null list throws from addAll.
     */
    private final List<Podcast> podcasts = new ArrayList<>();
    private final Map<String, Integer> newEpisodeCounts = new HashMap<>();

    public PodcastListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Podcast> data) {
        podcasts.clear();
        podcasts.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Counts by podcast id; a podcast without one shows none.
     */
    public void setNewEpisodeCounts(Map<String, Integer> counts) {
        newEpisodeCounts.clear();
        newEpisodeCounts.putAll(counts);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return podcasts.size();
    }

    @Override
    public PodcastHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PodcastInfoBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.channels_item_layout, parent, false);
        return new PodcastHolder(binding);
    }

    @Override
    public void onBindViewHolder(PodcastHolder holder, int position) {
        Podcast podcast = podcasts.get(position);
        Integer count = newEpisodeCounts.get(podcast.getId());
        holder.binding.setPodcast(podcast);
        // The count goes to the binding as it is, null when the id has no entry. titleView is
        // shown only when the count is above zero, so 0 hides it and 3 shows it.
        holder.binding.setSortIndex(count);
        holder.binding.titleView.setVisibility(count != null && count > 0 ? View.VISIBLE : View.GONE);
        // Applies the binding now rather than on the next frame, so a recycled row does not
        // briefly show the previous podcast.
        holder.binding.executePendingBindings();
        // The listener is replaced on every bind and captures this position's podcast, so a
        // recycled row opens the podcast it now shows.
        holder.itemView.setOnClickListener(v -> PodcastActivity.launch(context, podcast.getId(), podcast.getId_tag()));
    }

    static class PodcastHolder extends RecyclerView.ViewHolder {
        final PodcastInfoBinding binding;

        PodcastHolder(PodcastInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
