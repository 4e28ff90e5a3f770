/*
 * Builds and shows a bottom-sheet menu of actions for one episode: share, add to playlist, like,
 * download, mark played and cancel. show() must run first, because it stores the episode, inflates
 * the binding, sets item labels, icons and visibility, and only then attaches the click handlers
 * that rely on both. An optional podcast set through setPodcast before show decides whether the
 * download item appears. Without it, the share handler looks the podcast up in PodcastDao on
 * demand. Most handlers act on the episode, often posting an event on the default EventBus, and
 * then dismiss the sheet.
 */
package app.dialog2;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lidroid.xutils.http.HttpHandler;
import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.download.DownloaderService;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.ui.playlist.SelectPlaylistActivity;

import logging.Logger;

import app.databinding.EpisodeDetailDialogBinding;

import app.events.StringPair;
import app.events.EpisodeEvent;
import app.events.NullableEpisodeEvent;

import org.greenrobot.eventbus.EventBus;

import app.util.ShareIntents;
import app.util.CommonUtils;
import app.util.RxUtils;

import app.api.DownloadRepository;
import app.api.EpisodeRepository;

import app.db.PodcastDao;

public class EpisodeActionMenu {

    private Context context;
    private Episode episode;
    private Podcast podcast;
    private BottomSheetDialog dialog;
    /**
     * Used only by togglePlayed, to drop the episode's download record whenever the played flag is
     * toggled.
     */
    private DownloadRepository helper = new DownloadRepository();
    private final String tag = EpisodeActionMenu.class.getSimpleName();
    private EpisodeDetailDialogBinding binding;

    public EpisodeActionMenu(Context context) {
        this.context = context;
    }

    /**
     * Runs at the end of show(), after binding exists; every listener reads the episode stored
     * there.
     */
    private void bindClicks() {
        binding.shareMenu.setOnClickListener(this::onShareClick);
        binding.addToPlaylistMenu.setOnClickListener(this::onPlaylistClick);
        binding.favoriteMenu.setOnClickListener(this::onLikeClick);
        binding.downloadMenu.setOnClickListener(this::onDownloadClick);
        binding.markPlayedMenu.setOnClickListener(this::onMarkPlayedClick);
        binding.cancelMenu.setOnClickListener(this::onCancelClick);
    }

    /**
     * Does nothing, not even dismiss, unless the episode has a title; if no podcast was set, it is
     * loaded by the episode's podcast id, and a failed lookup is logged and leaves podcast null so
     * nothing is shared.
     */
    private void onShareClick(View v) {
        if (episode != null && episode.getTitle() != null) {
            if (podcast == null) {
                try {
                    podcast = PodcastDao.getInstance().getPodcast(episode.getPodcast_id());
                } catch (Exception e) {
                    Logger.error("error:%s", e);
                }
            }
            if (podcast != null) {
                Logger.d("episode share link = %s", episode.getShare_link());
                // With a share link the text is formatted from podcast title, episode title, app
                // name and link, in that order; without one, shareText is called with null text.
                if (episode.getShare_link() != null) {
                    String appName = context.getString(R.string.app_name);
                    String text = context.getString(R.string.share_episode_text,
                            podcast.getTitle(), episode.getTitle(), appName, episode.getShare_link());
                    ShareIntents.shareText(context, text);
                } else {
                    ShareIntents.shareText(context, null);
                }
            }
            dismissDialog();
        }
    }

    private void onPlaylistClick(View v) {
        if (episode != null) {
            SelectPlaylistActivity.start(context, episode.getId());
        }
        dismissDialog();
    }

    private void onLikeClick(View v) {
        if (episode != null) {
            // Flips the like flag: 0 becomes 1, and any other value, such as 1, becomes 0; the
            // updated episode is then sent to the repository and posted as an EpisodeEvent.
            episode.setIs_like(episode.getIs_like() == 0 ? 1 : 0);
            new EpisodeRepository().toggleLike(episode, null);
            EventBus.getDefault().post(new EpisodeEvent(episode));
        }
        dismissDialog();
    }

    private void onDownloadClick(View v) {
        // The stored download state picks the action: waiting, started or loading is dequeued as a
        // cancel; success is dequeued and a StringPair of podcast id and episode id is posted;
        // failure, cancelled and NULL are enqueued again.
        switch (episode.getState()) {
            case WAITING:
            case STARTED:
            case LOADING:
                //cancel download
                DownloaderService.dequeue(context, episode.getId());
                break;
            case SUCCESS:
                //remove download
                DownloaderService.dequeue(context, episode.getId());
                EventBus.getDefault().post(new StringPair(episode.getPodcast_id(), episode.getId()));
                break;
            case FAILURE:
            case CANCELLED:
                //download again
                DownloaderService.enqueue(context, episode.getId());
                break;
            case NULL:
                //download
                DownloaderService.enqueue(context, episode.getId());
                break;
        }
        dismissDialog();
    }

    /**
     * Mapping step of the mark-played chain; its input and its null result carry no data. It
     * inverts the played flag, persists it through PodcastDao and removes the download record
     * whatever the new value is.
     */
    private Object togglePlayed(Object o) {
        episode.setPlayedCompleted(!episode.isPlayedCompleted());
        PodcastDao.getInstance().markEpisodePlayedCompleted(episode);
        helper.removeDownload(episode.getId());
        return null;
    }

    /**
     * Subscriber for the mark-played chain: posts a NullableEpisodeEvent and relabels the item
     * with the same mapping show() uses (played shows "mark unplayed"), then dismisses.
     */
    private void onPlayedReported(Object o) {
        NullableEpisodeEvent event = new NullableEpisodeEvent(episode);
        Logger.d("report completed event epi title = %s", episode.getTitle());
        EventBus.getDefault().post(event);
        if (episode.isPlayedCompleted()) {
            binding.markPlayedMenu.setMenuName(R.string.mark_unplayed);
            binding.markPlayedMenu.setMenuIcon(R.mipmap.player_popwin_mark_played_menu);
        } else {
            binding.markPlayedMenu.setMenuName(R.string.mark_played);
            binding.markPlayedMenu.setMenuIcon(R.mipmap.player_popwin_mark_unplayed_menu);
        }
        dismissDialog();
    }

    /**
     * Errors from the toggle or the event post end up here and are only logged, so the dialog
     * stays open.
     */
    private static void onError(Throwable t) {
        Logger.error("error: %s", t);
    }

    private void onMarkPlayedClick(View v) {
        // just(null) emits a single item, so togglePlayed and onPlayedReported each run once per
        // tap, with threads chosen by RxUtils.ioToMainTransformer.
        rx.Observable
                .just(null)
                .map(this::togglePlayed)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(this::onPlayedReported, EpisodeActionMenu::onError);
    }

    /**
     * Dismisses without checking isShowing; any exception is logged instead of thrown.
     */
    private void onCancelClick(View v) {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.error("error:%s", e);
        }
    }

    /**
     * The bottom-sheet behavior belongs to the content view's parent, so it is looked up there and
     * set to expanded, making the sheet open at full height.
     */
    private static void onDialogShow(View view, DialogInterface dialog) {
        Logger.d("dialog show");
        BottomSheetBehavior.from((View) view.getParent()).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Does nothing before show() or once the dialog is hidden; exceptions from dismiss are logged.
     */
    public void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.error("error:%s", e);
        }
    }

    public void setPodcast(Podcast podcast) {
        this.podcast = podcast;
    }

    /**
     * Each call makes a new dialog and binding and replaces the stored episode, so handlers act on
     * the most recently shown episode.
     */
    public void show(Episode episode) {
        this.episode = episode;
        dialog = new BottomSheetDialog(context);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        binding = EpisodeDetailDialogBinding.inflate(LayoutInflater.from(context));
        View view = binding.getRoot();

        // The download item and its divider line stay only when a podcast is set and allows
        // downloads; a SUCCESS state then offers removal and every other state offers download.
        if (podcast != null && podcast.isEnableDownload()) {
            Logger.withTag(tag).log("refresh download btn dialog = %b", podcast.isEnableDownload());
            if (episode.getState() == HttpHandler.State.SUCCESS) {
                binding.downloadMenu.setMenuIcon(R.mipmap.player_icon_downloaded);
                binding.downloadMenu.setMenuName(R.string.remove_download);
            } else {
                binding.downloadMenu.setMenuName(R.string.download);
                binding.downloadMenu.setMenuIcon(R.mipmap.player_icon_download);
            }
        } else {
            binding.downloadMenu.setVisibility(View.GONE);
            binding.lineDownload.setVisibility(View.GONE);
        }

        // Like icon follows the same rule as onLikeClick: 0 means not liked, any other value
        // liked.
        if (episode.getIs_like() == 0) {
            binding.favoriteMenu.setMenuIcon(R.mipmap.pdc_popmenu_like_menu_icon);
        } else {
            binding.favoriteMenu.setMenuIcon(R.mipmap.pdc_popmenu_liked_menu_icon);
        }

        if (episode.isPlayedCompleted()) {
            binding.markPlayedMenu.setMenuName(R.string.mark_unplayed);
            binding.markPlayedMenu.setMenuIcon(R.mipmap.player_popwin_mark_played_menu);
        } else {
            binding.markPlayedMenu.setMenuName(R.string.mark_played);
            binding.markPlayedMenu.setMenuIcon(R.mipmap.player_popwin_mark_unplayed_menu);
        }

        // Only ever made visible here, so when playlists are unsupported the layout's own
        // visibility applies.
        if (CommonUtils.isPlaylistSupported()) {
            binding.addToPlaylistMenu.setVisibility(View.VISIBLE);
            binding.playlistDivider.setVisibility(View.VISIBLE);
        }
        // couldShare receives the podcast even when it is null; its answer shows or hides both
        // share item and divider.
        if (Podcast.couldShare(podcast, episode)) {
            binding.shareMenu.setVisibility(View.VISIBLE);
            binding.shareDivider.setVisibility(View.VISIBLE);
        } else {
            binding.shareMenu.setVisibility(View.GONE);
            binding.shareDivider.setVisibility(View.GONE);
        }
        // Bottom padding is 3 dp converted to pixels for the device's density.
        binding.cancelMenu.setBottomPadding(CommonUtils.dpToPx(context, 3));

        binding.titleText.setText(episode.getTitle());
        binding.descriptionView.loadContent(episode.getContent(), context.getString(R.string.description_url));

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Registered before show() so the expand in onDialogShow applies to this showing.
        dialog.setOnShowListener((d) -> onDialogShow(view, d));
        dialog.show();

        bindClicks();
    }

}
