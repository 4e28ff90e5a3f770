/*
 * Shows a playlist's episodes in a RecyclerView, one row per Episode and PlaylistEpisode taken at
 * the same index from two parallel lists set through setEpisodes. Each row's bind reads the
 * episode's download state to choose between a duration, a download percentage and a downloaded
 * icon. It also colours the title of the episode matching currentEpisodeId, gives entries with a
 * negative order index a different background, and shows a premium icon that is looked up once per
 * episode id and then cached. Row clicks and clicks on thirdIcon go back as adapter positions
 * through EpisodeListener.
 */
package com.elrinix.app.podcast.ui.playlist;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.http.HttpHandler;
import app.databinding.PlaylistEpisodeBinding;
import app.db.PodcastDao;
import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.PlayPosition;
import com.elrinix.app.podcast.model.PlaylistEpisode;
import app.util.CommonUtils;
import app.util.ImageLoader;

import logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Kept index-aligned with playlistEpisodes: onBindViewHolder reads both lists at the same
     * position, so the two must have the same length and order.
     */
    private List<Episode> episodes = new ArrayList<>();
    private EpisodeListener listener;
    private int defaultTextColor;
    private int highlightColor;
    private Map<String, PlayPosition> playPositions;
    private List<PlaylistEpisode> playlistEpisodes = new ArrayList<>();
    /**
     * Starts empty rather than null, and setCurrentEpisodeId never stores a null or empty id, so
     * once set the highlight can only move to another episode, never be cleared.
     */
    private String currentEpisodeId = "";
    /**
     * Premium flag per episode id, filled lazily in bind so the DAO is queried once per id; this
     * class never removes entries.
     */
    private Map<String, Boolean> premiumCache = new HashMap<>();

    public EpisodeAdapter(Context context, EpisodeListener listener) {
        new HashMap<>();
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        defaultTextColor = ContextCompat.getColor(context, R.color.default_text_color);
        highlightColor = ContextCompat.getColor(context, R.color.elrinix_color);
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }

    @Override
    public void onBindViewHolder(EpisodeViewHolder holder, int position) {
        holder.bind(episodes.get(position), playlistEpisodes.get(position));
    }

    @Override
    public EpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each new row's root is registered for the hosting Activity's context menu, so the cast
        // requires the adapter's context to be an Activity.
        PlaylistEpisodeBinding binding = PlaylistEpisodeBinding.inflate(inflater, parent, false);
        EpisodeViewHolder epi = new EpisodeViewHolder(binding);
        ((Activity) context).registerForContextMenu(binding.getRoot());
        return epi;
    }

    /**
     * Replaces both lists and rebinds every row; a null episodes list is ignored entirely and
     * leaves the previous data shown. The playlist argument is expected non-null and aligned index
     * by index with episodes.
     */
    public void setEpisodes(List<Episode> episodes, List<PlaylistEpisode> playlist) {
        if (episodes != null) {
            this.episodes.clear();
            this.episodes.addAll(episodes);

            this.playlistEpisodes.clear();
            this.playlistEpisodes.addAll(playlist);

            notifyDataSetChanged();
        }
    }

    /**
     * Null or empty ids are ignored, and an unchanged id skips the full rebind, so only a real
     * change repaints the title colours.
     */
    public void setCurrentEpisodeId(String currentEpisodeId) {
        if (TextUtils.isEmpty(currentEpisodeId)) {
            return;
        }

        if (!currentEpisodeId.equals(this.currentEpisodeId)) {
            this.currentEpisodeId = currentEpisodeId;
            notifyDataSetChanged();
        }
    }

    public void setPlayPositions(Map<String, PlayPosition> playPositions) {
        this.playPositions = playPositions;
    }

    /**
     * Positions at or beyond the current item count are ignored.
     */
    public void refreshItem(int position) {
        if (position < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    public interface EpisodeListener {
        void onItemClick(int position);

        void onItemAction(int position);
    }

    public class EpisodeViewHolder extends RecyclerView.ViewHolder {

        public EpisodeViewHolder(PlaylistEpisodeBinding viewBinding) {
            super(viewBinding.getRoot());
            binding = viewBinding;
            viewBinding.getRoot().setOnClickListener(this::onItemClick);
            viewBinding.thirdIcon.setOnClickListener(this::onDownloadClick);
            // Storing the holder as the root view's tag lets code holding only the row view get
            // its holder back.
            viewBinding.getRoot().setTag(this);
        }

        private PlaylistEpisodeBinding binding;

        private void onItemClick(View view) {
            if (listener != null) {
                // getAdapterPosition returns -1 (NO_POSITION) while the row is being removed or
                // before the next layout pass, so such clicks are dropped.
                int position = getAdapterPosition();
                if (position >= 0) {
                    listener.onItemClick(position);
                }
            }
        }

        private void onDownloadClick(View view) {
            int pos = getAdapterPosition();
            if (pos >= 0) {
                listener.onItemAction(pos);
            }
        }

        public void bind(Episode episode, PlaylistEpisode entry) {
            if (episode.getState() == HttpHandler.State.SUCCESS) {
                binding.firstIcon.setVisibility(View.VISIBLE);
            } else {
                binding.firstIcon.setVisibility(View.GONE);
            }

            ImageLoader.loadImage(context, episode.getLogo(), binding.secondIcon);

            binding.secondText.setText(episode.getTitle());
            // The title turns highlightColor only for the episode whose id equals
            // currentEpisodeId.
            if (currentEpisodeId != null && currentEpisodeId.equals(episode.getId())) {
                binding.secondText.setTextColor(highlightColor);
            } else {
                binding.secondText.setTextColor(defaultTextColor);
            }

            // getPublish_time must be a decimal number string for Long.parseLong.
            binding.firstText.setText(CommonUtils.formatDate(Long.parseLong(episode.getPublish_time())));

            // In state NULL the duration string is parsed as an int, and in SUCCESS as a long;
            // either way a non-numeric value logs the error and shows " - ".
            if (episode.getState() == HttpHandler.State.NULL) {
                try {
                    binding.thirdText.setText(CommonUtils.formatDuration(Integer.valueOf(episode.getDuration())));
                } catch (NumberFormatException e) {
                    Logger.error("error: %s", e);
                    binding.thirdText.setText(" - ");
                }
                binding.firstIcon.setVisibility(View.GONE);
            } else if (episode.getState() == HttpHandler.State.SUCCESS) {
                try {
                    binding.thirdText.setText(CommonUtils.formatDuration(Long.valueOf(episode.getDuration())));
                } catch (NumberFormatException e) {
                    Logger.error("error: %s", e);
                    binding.thirdText.setText(" - ");
                }
                binding.firstIcon.setVisibility(View.VISIBLE);
            } else {
                binding.firstIcon.setVisibility(View.GONE);

                int progress;
                // Any other state shows a download percentage. For example, 512 downloaded of a
                // file length of 2048 gives 512 * 100.0 / 2048 = 25 through downloading_percent; a
                // result outside 0 to 100 falls back to the plain downloading string.
                progress = (int) (PodcastDao.getInstance().getDownloadedProgress(episode.getId()) * 100.0F / episode.getFileLength());
                if (progress >= 0 && progress <= 100) {
                    binding.thirdText.setText(context.getString(R.string.downloading_percent, progress));
                } else {
                    binding.thirdText.setText(context.getString(R.string.downloading));
                }
            }

            // Both branches set a background because holders are recycled; without the else
            // branch, a row previously bound to a negative order index would keep the topped
            // background.
            if (entry.getOrder_index() < 0) {
                binding.rootLayout.setBackgroundResource(R.drawable.topped_following_item_bg);
            } else {
                binding.rootLayout.setBackgroundResource(R.drawable.item_press_bg);
            }

            if (episode.isPlayedCompleted()) {
                binding.fourthText.setVisibility(View.VISIBLE);
            } else {
                binding.fourthText.setVisibility(View.GONE);
            }

            // The first bind of an episode asks PodcastDao, passing the podcast id and the
            // episode's own premium flag, and caches the answer. Later binds for that id reuse the
            // cached value, even after setEpisodes replaces the data.
            Boolean isPremium = premiumCache.get(episode.getId());
            if (isPremium == null) {
                isPremium = PodcastDao.getInstance().isPremiumForPodcast(episode.getPodcast_id(), episode.isPremium());
                Logger.debug("play list adapter epi premium = %b", isPremium);

                binding.fourthIcon.setVisibility(isPremium ? View.VISIBLE : View.GONE);

                premiumCache.put(episode.getId(), isPremium);
            } else {
                binding.fourthIcon.setVisibility(isPremium ? View.VISIBLE : View.GONE);
            }

        }
    }
}
