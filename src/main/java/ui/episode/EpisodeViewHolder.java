/*
 * Displays one episode in a RecyclerView list and turns taps on it into EventBus events. The
 * constructor keeps the binding, tags the root view with this holder and attaches two click
 * listeners. Both listeners read the episode field, which only bind sets, so bind must succeed
 * with a non-null episode before the first tap. bind fills in the title, date, like count, premium
 * and completion markers, chooses the status text from the episode's download state, and last
 * hides the clock and status for PDF episodes.
 */
package ui.episode;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.http.HttpHandler;
import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.EpisodeIdV2WithTag;

import org.greenrobot.eventbus.EventBus;

import app.db.PodcastDao;

import app.databinding.PodcastInfoEpisodeItemBinding;

import app.events.TextEvent;
import app.events.EpisodeViewEvent;

import logging.Logger;

import app.util.CommonUtils;

/**
 * This holder is for episodes list display
 */
public class EpisodeViewHolder extends RecyclerView.ViewHolder {
    public PodcastInfoEpisodeItemBinding binding;
    /**
     * Null until bind succeeds; afterwards it holds the last episode bound, which the click
     * handlers read.
     */
    public Episode episode;


    public EpisodeViewHolder(PodcastInfoEpisodeItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        // Tagging the root with this holder lets any code that holds only the row view get back to
        // the holder through getTag.
        binding.getRoot().setTag(this);

        binding.getRoot().setOnClickListener(this::onItemClicked);
        binding.ivDownloadBtn.setOnClickListener(this::onDownloadClicked);
    }

    private void onItemClicked(View v) {
        // Posts the episode id on the default bus; this needs episode to have been set by bind.
        EventBus.getDefault().post(new TextEvent(episode.getId()));
    }
    private void onDownloadClicked(View v) {
        Logger.d("On the item, download button is clicked.");
        // Posts the episode together with the tapped download view and the flag true.
        EventBus.getDefault().post(new EpisodeViewEvent(episode, v, true));
    }

    public void bind(EpisodeIdV2WithTag one, Episode episode, int position) {
        // A null episode returns at once, so the views and the episode field keep whatever an
        // earlier bind set on this recycled row.
        if (episode == null) {
            return;
        }
        this.episode = episode;

        // The premium badge is changed only when isFlagTwelve is false; otherwise its visibility
        // stays as it was.
        if (!CommonUtils.isFlagTwelve()) {
            if (episode.isPremium()) {
                binding.ivPremium.setVisibility(View.VISIBLE);
            } else {
                binding.ivPremium.setVisibility(View.GONE);
            }
        }
        binding.tvEpisodeTitle.setText(episode.getTitle());
        binding.tvPublishDate.setText(CommonUtils.formatDate(Long.valueOf(episode.getPublish_time())));
        // Concatenating with an empty string passes text, not a number, to setText.
        binding.tvLikedCount.setText(one.getLikedCount() +"");
        if (episode.isPlayedCompleted()) {
            binding.tvPlayedCompletion.setVisibility(View.VISIBLE);
        } else {
            binding.tvPlayedCompletion.setVisibility(View.GONE);
        }
        // Both the NULL and SUCCESS states show the formatted duration, but only SUCCESS shows the
        // download indicator; every other state is shown as a download in progress.
        if (episode.getState() == HttpHandler.State.NULL) {
            binding.tvLoadingStatus.setText(CommonUtils.formatDuration(Integer.valueOf(episode.getDuration())));
            binding.ivDownloadIndicator.setVisibility(View.GONE);
        } else if (episode.getState() == HttpHandler.State.SUCCESS) {
            binding.tvLoadingStatus.setText(CommonUtils.formatDuration(Long.valueOf(episode.getDuration())));
            binding.ivDownloadIndicator.setVisibility(View.VISIBLE);
        } else {
            binding.ivDownloadIndicator.setVisibility(View.GONE);
            // download progress as a percentage of the file length
            int p = (int)(PodcastDao.getInstance().getDownloadedProgress(episode.getId()) * 100f / episode.getFileLength());
            String strProgress = binding.tvLoadingStatus.getContext().getString(R.string.downloading);
            // Only a value from 0 to 100 is shown as a percentage; anything else shows the label
            // followed by an ellipsis.
            if (p >= 0 && p <= 100) {
                // If the label read through the view's context is empty, the same string resource
                // is read again through App.appContext.
                if (!TextUtils.isEmpty(strProgress)) {
                    binding.tvLoadingStatus.setText(strProgress + " " + p + "%");
                } else {
                    binding.tvLoadingStatus.setText(App.appContext.getString(R.string.downloading) + " " + p + "%");
                }
            } else {
                if (!TextUtils.isEmpty(strProgress)) {
                    binding.tvLoadingStatus.setText(strProgress + "...");
                } else {
                    binding.tvLoadingStatus.setText(App.appContext.getString(R.string.downloading) + "...");
                }
            }
        }

        // INVISIBLE hides the clock and status but keeps their space, so PDF rows keep the same
        // layout. The else branch restores them, which matters because a recycled holder may last
        // have shown a PDF.
        if (CommonUtils.isPdfEpisode(episode)) {
            binding.ivClockIcon.setVisibility(View.INVISIBLE);
            binding.tvLoadingStatus.setVisibility(View.INVISIBLE);
        } else {
            binding.ivClockIcon.setVisibility(View.VISIBLE);
            binding.tvLoadingStatus.setVisibility(View.VISIBLE);
        }
    }
}
