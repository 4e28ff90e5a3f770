/*
 * Lists playlists in a RecyclerView, one row per PlayListObject supplied through setPlaylists,
 * showing a cover image, the name, an episode count and, when showFeatured is on, a featured label
 * for public playlists. A click reports the PlayListObject last bound to that row, not a position,
 * through PlaylistClickListener. Each row is also registered for the hosting Activity's context
 * menu.
 */
package com.elrinix.app.podcast.ui.playlist;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.PlaylistListItemBinding;
import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.model.PlayListObject;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Private copy filled by setPlaylists, so later changes to the caller's list reach the adapter
     * only when setPlaylists is called again.
     */
    private List<PlayListObject> playlists = new ArrayList<>();
    public PlaylistClickListener listener;
    private boolean showFeatured = false;
    private String featuredText;

    public PlaylistAdapter(Context context, PlaylistClickListener listener, boolean showFeatured) {
        this.context = context;
        this.listener = listener;
        this.showFeatured = showFeatured;
        inflater = LayoutInflater.from(context);

        featuredText = context.getString(R.string.create_playlist_featured_text);
    }

    public void setPlaylists(List<PlayListObject> playlists) {
        this.playlists.clear();
        this.playlists.addAll(playlists);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one view type, so the type-0 check in onBindViewHolder always passes and
        // every holder is a PlaylistViewHolder.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 0) {
            PlaylistViewHolder pH = (PlaylistViewHolder) holder;
            pH.bind(playlists.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context must be an Activity for the cast below, which registers the row root for
        // that Activity's context menu.
        PlaylistListItemBinding binding = PlaylistListItemBinding.inflate(inflater, parent, false);
        PlaylistViewHolder viewHolder = new PlaylistViewHolder(binding);
        ((Activity) context).registerForContextMenu(binding.getRoot());
        return viewHolder;
    }

    class PlaylistViewHolder extends RecyclerView.ViewHolder {
        private PlaylistListItemBinding binding;
        /**
         * Set on each bind and read by onItemClick, so a click reports whichever playlist the
         * recycled row shows now; it is null before the first bind.
         */
        private PlayListObject playlist;

        public PlaylistViewHolder(PlaylistListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(this::onItemClick);
            binding.getRoot().setTag(this);
        }

        private void onItemClick(View view) {
            if (listener != null) {
                listener.onPlaylistClick(this.playlist);
            }
        }

        public void bind(PlayListObject pl) {
            playlist = pl;
            // The empty-playlist icon is passed for both image fallback slots.
            ImageLoader.loadImageWithSize(context, playlist.getLast_episode_logo(), binding.coverImage, R.mipmap.empty_playlist_icon, R.mipmap.empty_playlist_icon, 0, 0);
            binding.countText.setText(playlist.getName());

            binding.titleText.setText(context.getString(R.string.holder_episodes, playlist.getEpisode_count()));

            if (showFeatured) {
                binding.subtitleText.setVisibility(View.VISIBLE);
                // Only a protected level of exactly "public" shows the featured text. Other
                // playlists get empty text while the subtitle stays visible, and that empty text
                // also clears text left behind by a recycled row.
                if ("public".equals(playlist.getProtectedLevel())) {
                    binding.subtitleText.setText(featuredText);
                } else {
                    binding.subtitleText.setText("");
                }

            } else {
                binding.subtitleText.setVisibility(View.GONE);
            }

        }
    }

    public interface PlaylistClickListener {
        void onPlaylistClick(PlayListObject pl);
    }
}
