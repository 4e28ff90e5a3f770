/*
 * Lays out episode rows and an optional trailing load-more row in one RecyclerView. Rows come from
 * the id list, and each row looks up its episode in the map by id. So addData delivers both
 * together, and updateEpisode can swap one episode's data without touching the order. hasMore,
 * firstPage and query only change what is drawn, and each setter redraws the whole list. The
 * load-more row holds no data and only posts an event.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.EpisodeIdV2WithTag;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.databinding.PodcastInfoEpisodeItemBinding;
import app.databinding.PodcastInfoEpisodeLoadmoreBinding;
import app.events.LoadMoreEpisodesEvent;
import ui.episode.EpisodeViewHolder;

/**
 * Episode rows of the podcast page in the order of their ids, each drawn from the episode map,
 * and a "load more" row at the end while more pages exist. Tapping that row asks for the next page
 * with a LoadMoreEpisodesEvent. The row of the playing episode (the query) has its title
 * highlighted.
 */
public class EpisodeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_EPISODE = 0;
    private static final int TYPE_LOAD_MORE = 1;

    private final Context context;
    private final List<EpisodeIdV2WithTag> items = new ArrayList<>();
    private final Map<String, Episode> episodes = new HashMap<>();
    private boolean hasMore;
    /**
     * Starts true, so an empty list before any data arrives shows no load-more row.
     */
    private boolean firstPage = true;
    private String query;

    public EpisodeListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The ids given are the whole list to show; they replace the rows shown before.
     */
    public void addData(List<EpisodeIdV2WithTag> list, Map<String, Episode> map, int page) {
        items.clear();
        items.addAll(list);
        episodes.clear();
        episodes.putAll(map);
        notifyDataSetChanged();
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    /**
     * An empty first page shows no "load more" row.
     */
    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
        notifyDataSetChanged();
    }

    public void setQuery(String query) {
        this.query = query;
        notifyDataSetChanged();
    }

    /**
     * Replaces the shown copy of the episode with the same id, if there is one.
     */
    public void updateEpisode(Episode episode) {
        // Ids not already shown are ignored: rows come from items, so a map entry without a row
        // would never be drawn.
        if (episode != null && episodes.containsKey(episode.getId())) {
            episodes.put(episode.getId(), episode);
            notifyDataSetChanged();
        }
    }

    private boolean showsLoadMore() {
        // With hasMore and 20 rows there are 21 items. With hasMore on an empty first page there
        // are 0. On a later page, an empty list still gets the row.
        return hasMore && !(firstPage && items.isEmpty());
    }

    @Override
    public int getItemCount() {
        return items.size() + (showsLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the episode ids is the load-more row, which only exists at index
        // items.size().
        return position < items.size() ? TYPE_EPISODE : TYPE_LOAD_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_EPISODE) {
            return new EpisodeViewHolder(PodcastInfoEpisodeItemBinding.inflate(inflater, parent, false));
        }
        PodcastInfoEpisodeLoadmoreBinding binding = PodcastInfoEpisodeLoadmoreBinding.inflate(inflater, parent, false);
        // The listener is set once at creation, since the row carries nothing tied to its
        // position.
        binding.getRoot().setOnClickListener(v -> EventBus.getDefault().post(new LoadMoreEpisodesEvent()));
        return new RecyclerView.ViewHolder(binding.getRoot()) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EpisodeViewHolder) {
            EpisodeIdV2WithTag item = items.get(position);
            // May be null when the map has no entry for the id, and the title then keeps the
            // default color.
            Episode episode = episodes.get(item.getEpisodeId());
            EpisodeViewHolder episodeHolder = (EpisodeViewHolder) holder;
            episodeHolder.bind(item, episode, position);
            boolean playing = episode != null && episode.getId().equals(query);
            // Both colors are set on every bind, so a recycled holder loses the highlight of the
            // row it showed before. A null query highlights nothing.
            episodeHolder.binding.tvEpisodeTitle.setTextColor(ContextCompat.getColor(context,
                    playing ? R.color.pb_red : R.color.default_text_color));
        }
    }
}
