/*
 * Shows a list of podcast episode downloads, with divider rows, and lets the user select rows for
 * removal. Rows whose media URL is "failed_divider" become divider rows and get no data bound;
 * every other row shows one episode's cover, title, date, download icon and progress or duration.
 * In remove mode a checkbox replaces the download icon, and taps change the shared selection map,
 * which is keyed by episode id. Selection changes post an EnabledEvent on the default EventBus.
 * Tapping the download icon either cancels or re-enqueues the download through DownloaderService,
 * depending on the episode's state value.
 */
package app.downloads;

import android.content.Context;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.http.HttpHandler;
import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.download.DownloaderService;
import com.elrinix.app.podcast.model.Episode;

import java.util.List;

import app.databinding.DownloadingItemBinding;
import app.databinding.FailedDownloadItemDividerBinding;
import app.db.PodcastDao;
import app.events.EnabledEvent;
import logging.Logger;
import app.util.CommonUtils;
import app.util.ImageLoader;

import androidx.collection.ArrayMap;

import org.greenrobot.eventbus.EventBus;

public class EpisodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private List<Episode> episodes;
    /**
     * Maps episode id to its checked state; a missing key counts as unselected.
     */
    final ArrayMap<String, Boolean> selectedItems = new ArrayMap<>();
    private boolean removeMode = false;


    public EpisodeAdapter(Context context) {
        this.context = context;
        setEpisodes(null);
    }

    private boolean isSelected(String key) {
        // Checks for null first so that a missing key does not throw when the Boolean is unboxed.
        return selectedItems.get(key) != null && selectedItems.get(key);
    }

    @Override
    public int getItemCount() {
        return episodes == null ? 0 : episodes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the divider row and type 0 is an episode row; onCreateViewHolder and
        // onBindViewHolder both branch on these values.
        return episodes.get(position).getMedia_url() != null && episodes.get(position).getMedia_url().equals("failed_divider") ? 1 : 0;
    }

    public void toggleSelectAll() {

        // find becomes true if any episode is unselected; for example, with 3 episodes and 2
        // selected, all 3 get selected, while with all 3 selected, all get cleared.
        boolean find = false;
        for (Episode episode : episodes) {
            if (!isSelected(episode.getId())) {
                find = true;
                break;
            }
        }
        for (Episode episode : episodes) {
            selectedItems.put(episode.getId(), find);
        }
        notifyDataSetChanged();

        // The event carries the new state of all rows, so true means every row is now selected.
        EnabledEvent event = new EnabledEvent(find);
        EventBus.getDefault().post(event);

    }


    public  void setEpisodes(List<Episode> episodes) {
        this.episodes = episodes;
        notifyDataSetChanged();
    }

    public void setRemoveMode(boolean removeMode) {

        Logger.d("==setRemoveMode==11");
        if (removeMode) {

            // Selections are cleared only on entering remove mode; leaving it keeps the map until
            // the next time the mode is entered.
            selectedItems.clear();
        }
        this.removeMode = removeMode;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Divider rows show no episode data, so only type 0 holders are bound.
        if (holder.getItemViewType() == 0) {
            ((EpisodeViewHolder) holder).episode = episodes.get(position);
            ((EpisodeViewHolder) holder).bind();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            final DownloadingItemBinding binding = DownloadingItemBinding.inflate(LayoutInflater.from(context), parent, false);
            return new EpisodeViewHolder(binding);
        }
        final FailedDownloadItemDividerBinding listLayoutBinding = FailedDownloadItemDividerBinding.inflate(LayoutInflater.from(context), parent, false);
        return new DividerViewHolder(listLayoutBinding);
    }

    public class EpisodeViewHolder extends RecyclerView.ViewHolder {
        public Episode episode;
        private final DownloadingItemBinding binding;

        public EpisodeViewHolder(DownloadingItemBinding bindView) {
            super(bindView.getRoot());
            this.binding = bindView;
            final EpisodeViewHolder viewHolder = this;
            bindView.getRoot().setOnCreateContextMenuListener((menu, v, menuInfo) -> {
                viewHolder.showContextMenu(menu, v, menuInfo);
            });
            bindView.cover.setOnClickListener(view -> viewHolder.onDownloadClick(view));
        }

        private void showContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            Logger.d("===onCreateContextMenu===");
            // The item id is the row's adapter position, so whatever handles the menu can find the
            // episode; the group id is 1.
            menu.add(1, getAdapterPosition(), 0, R.string.delete);
        }


        private void onDownloadClick(View view) {
            Logger.d("di.getInt(state) = %s", episode.getState());
            // Values 0–2 cancel the running download, 3–4 queue it again, and 5 does nothing.
            switch (episode.getState().value()) {
                case 0:
                case 1:
                case 2:
                    DownloaderService.cancel(context, episode.getId());
                    break;
                case 3:
                case 4:
                    try {
                        DownloaderService.enqueueWithTips(context, episode.getId(), true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed re-enqueue is only logged, and the icon stays as it was.
                        Logger.d("Download manager resume faied!!!");
                    }
                    break;
                case 5:
                    break;
            }
        }

        // the task is selected by the user or not
        private void onSelectClick(View view) {

            // The checkbox and the map are changed directly, without notifying the adapter, so
            // only this row changes.
            boolean is_selected = EpisodeAdapter.this.isSelected(episode.getId());
            binding.selectBox.setChecked(!is_selected);
            EpisodeAdapter.this.selectedItems.put(episode.getId(), !is_selected);

            boolean is_all_selected = true;
            for (Episode model : episodes) {
                if (!EpisodeAdapter.this.isSelected(model.getId())) {
                    is_all_selected = false;
                    break;
                }

            }
            Logger.d("model.is_selected is = %b, all selected = %b", is_selected, is_all_selected);
            // Posts whether every row is now selected, not whether this row is selected.
            EnabledEvent event = new EnabledEvent(is_all_selected);
            EventBus.getDefault().post(event);
        }

        public void bind() {

            ImageLoader.loadImage(context, episode.getLogo(), binding.status);
            binding.size.setText(episode.getTitle());
            // publish_time must be a numeric string; any other value throws NumberFormatException
            // here, and that exception is not caught.
            binding.title.setText(CommonUtils.formatDate(Long.parseLong(episode.getPublish_time())));

            updateStatusText();
            updateDownloadIcon(episode.getState().value());

            // This runs after updateDownloadIcon, so the cover visibility it sets overrides the
            // one chosen by state.
            if (!removeMode) {

                binding.cover.setVisibility(View.VISIBLE);
                binding.selectBox.setVisibility(View.GONE);
            }else{
                binding.cover.setVisibility(View.INVISIBLE);
                binding.selectBox.setVisibility(View.VISIBLE);
                boolean selected = isSelected(episode.getId());
                binding.selectBox.setChecked(selected);

                final EpisodeViewHolder viewHolder = this;
                // The row click listener is set only in remove mode.
                binding.getRoot().setOnClickListener(view -> viewHolder.onSelectClick(view));
            }

        }

        public void updateDownloadIcon(int state) {
            switch (state) {
                case 0:
                case 1:
                case 2:
                    binding.cover.setVisibility(View.VISIBLE);
                    binding.cover.setImageResource(R.drawable.download_stop_bg);
                    break;
                case 3:
                case 4:
                    binding.cover.setVisibility(View.VISIBLE);
                    binding.cover.setImageResource(R.drawable.download_icon_bg);
                    break;
                case 5:
                    binding.cover.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
        }


        // Shows the duration once downloaded, otherwise the download progress
        public void updateStatusText() {
            if (episode == null)
                return;
            episode.getState();

            if (episode.getState() == HttpHandler.State.SUCCESS) {
                String length = episode.getDuration();
                try {
                    binding.date.setText(CommonUtils.formatDuration(Long.valueOf(length)));
                } catch (NumberFormatException e) {
                    Logger.error("error: %s", e);
                }

            } else if (episode.getState() != HttpHandler.State.NULL) {
                long downloaded = PodcastDao.getInstance().getDownloadedProgress(episode.getId());
                // The division is done in float; for example, 2,500,000 of 10,000,000 bytes gives
                // 25. A file length of 0 with some bytes downloaded gives infinity, which casts to
                // Integer.MAX_VALUE, and 0 of 0 gives NaN, which casts to 0.
                int percent = (int) (downloaded * 100.0F / episode.getFileLength());
                // Any value outside 0–100 falls back to the plain downloading text, with no
                // percentage.
                if (percent < 0 || percent > 100) {
                    binding.date.setText(R.string.downloading);
                } else {
                    binding.date.setText(context.getString(R.string.downloading_percent, percent));
                }

            }
        }

    }


    /**
     * Holds only the inflated divider layout, because divider rows are never bound to data.
     */
    public class DividerViewHolder extends RecyclerView.ViewHolder {
        public DividerViewHolder(FailedDownloadItemDividerBinding bindView) {
            super(bindView.getRoot());
        }


    }
}
