/*
 * Shows one podcast's header and a paged, filterable list of its episodes, and keeps that list in
 * step with likes, downloads and playback. onCreate reads the launch extras, restores the saved
 * filter and sort, and calls loadData, which either reads the local cache or, when the podcast is
 * stale and the device is online, refreshes from the network. Cache reads and network calls run on
 * the IO scheduler and deliver to the main thread. They replace the shared state: the ordered id
 * list allEpisodeTags, its downloaded and unplayed subsets, and the three id-to-episode maps. A
 * fetched page is shown by re-reading the cache, so the cache maps are what the list renders.
 * EventBus handlers, registered in onCreate and unregistered in onDestroy, patch that state and
 * refresh the list adapter.
 */
package com.elrinix.app.podcast.ui.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.EpisodeIdV2WithTag;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.model.json.EpisodeList;
import com.elrinix.app.podcast.model.json.PodcastInfo;
import com.elrinix.app.podcast.ui.comments.PodcastCommentActivity;
import com.elrinix.app.podcast.widget.FlingBehavior;
import com.elrinix.app.podcast.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.databinding.AppBarBinding;
import app.db.PodcastDao;
import app.events.DownloadingEvent;
import app.events.EpisodeEvent;
import app.events.EpisodeViewEvent;
import app.events.FollowChangedEvent;
import app.events.LoadMoreEpisodesEvent;
import app.events.NullableEpisodeEvent;
import app.events.StringPair;
import app.events.TextEvent;

import app.api.EpisodeRepository;
import app.api.PodcastRepository;
import app.ui.CommonBaseActivity;
import app.dialog2.EpisodeActionMenu;
import app.dialog2.PodcastMenu;
import app.util.CommonUtils;
import app.util.DeviceUtils;
import app.util.ImageLoader;
import app.util.PrefUtils;
import app.util.RxUtils;

import episodelist.EpisodeListView;

import com.bumptech.glide.Glide;

import logging.Logger;

import rx.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import playback.PlayerManager;

import rx.Observable;

import rx.schedulers.Schedulers;

import rx.subscriptions.CompositeSubscription;

import transformation.BlurFilter;

/**
 * addSubscription and tag are not declared here, so they come from CommonBaseActivity or its
 * parents. Every Rx job in this class is registered through addSubscription.
 */
public class PodcastActivity extends CommonBaseActivity {

    /**
     * Binding for R.layout.content_home, set first in onCreate. Every view access goes through it,
     * so nothing here may touch views before onCreate has run.
     */
    private AppBarBinding binding;

    /**
     * Null until the cache or network load supplies it. The follow and comment buttons use it
     * without a check. That works because their listeners are set only in bindPodcastHeader's
     * non-null branch.
     */
    private Podcast podcast;
    /**
     * Instance used for the id, episode and network calls. The saved filter and sort values go
     * through PodcastRepository's static methods instead.
     */
    private PodcastRepository episodeCache = new PodcastRepository();
    /**
     * Kept so stopPresenter and disposePresenter can dismiss the menu that is showing.
     */
    private PodcastMenu morePopup;
    private EpisodeActionMenu playlistDialog;
    /**
     * A new dialog is built on each showFilterDialog call. The field holds the latest one so
     * closeFilterDialog can dismiss it.
     */
    private BottomSheetDialog filterDialog;
    // 0: all, 1: downloaded, 2: unplayed
    private int filterType = 0;
    // 0: new to old, 1: old to new, 2: most liked
    private int sortType = 0;
    /**
     * tagId comes from the intent extras and becomes "" when absent. With podcastId it keys the
     * saved filter and sort values and the episode id query.
     */
    String tagId, tagName;
    String podcastId;
    /**
     * Required together with podcastId: onCreate finishes the activity if either is empty.
     */
    String podcastIdTag;
    /**
     * Created in initAdapter before loadData, because the load callbacks and event handlers call
     * it.
     */
    private EpisodeListView episodeListAdapter;
    /**
     * Subset of allEpisodeTags in the same order, holding only entries found among the unplayed
     * episodes; rebuilt by loadUnplayedEpisodes.
     */
    private List<EpisodeIdV2WithTag> unplayedTags = new ArrayList<>();
    /**
     * Subset of allEpisodeTags in the same order, holding only entries found among the downloaded
     * episodes; rebuilt by loadDownloadedEpisodes.
     */
    private List<EpisodeIdV2WithTag> downloadedTags = new ArrayList<>();
    /**
     * Ordered episode ids for the current sortType. Loads assign a new list rather than mutating
     * this one, while the like and delete handlers edit its entries in place.
     */
    private List<EpisodeIdV2WithTag> allEpisodeTags = new ArrayList<>();
    /**
     * Holds only the episodes already in the cache, so its size can be smaller than
     * allEpisodeTags. Paging starts after the ids, in the current order, whose episodes are cached.
     */
    private Map<String, Episode> allEpisodes = new HashMap<>();
    /**
     * Keyed by episode id, with the same keys as the ids in downloadedTags.
     */
    private Map<String, Episode> downloadedEpisodes = new HashMap<>();
    /**
     * Keyed by episode id, with the same keys as the ids in unplayedTags.
     */
    private Map<String, Episode> unplayedEpisodes = new HashMap<>();
    /**
     * Unsubscribed in onDestroy if still active.
     */
    CompositeSubscription subscription = new CompositeSubscription();

    /**
     * Shortest entry point: it passes an empty from value and, through launchFrom, empty tag id
     * and name.
     */
    public static void launch(Context context, String podcastId, String podcast_id_tag) {
        launchFrom(context, podcastId, podcast_id_tag, "");
    }

    public static void launchFrom(Context context, String podcastId, String podcast_id_tag, String from) {
        launchWithTag(context, podcastId, podcast_id_tag, from, "", "");
    }

    /**
     * Empty tag strings pass through unchanged; onCreate only maps a missing tag_id to "".
     */
    public static void launchWithTag(Context context, String podcastId, String podcast_id_tag, String from, String tagId, String tagName) {
        Intent intent = new Intent(context, PodcastActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("podcast_id", podcastId);
        intent.putExtra("podcast_id_tag", podcast_id_tag);
        intent.putExtra("tag_id", tagId);
        intent.putExtra("tag_name", tagName);
        context.startActivity(intent);
    }

    /**
     * Linear scan that returns the first episode whose id equals episodeId, or null. Callers loop
     * over allEpisodeTags, so their cost is the id count times the list size.
     */
    private Episode findEpisodeById(List<Episode> episodes, String episodeId) {
        for (Episode ep : episodes) {
            if (ep.getId().equals(episodeId)) {
                return ep;
            }
        }

        return null;
    }

    /**
     * Runs followPodcast through RxUtils.ioToMainTransformer. FollowChangedEvent is posted right
     * away, before the request ends, and carries the podcast with its follow flag already flipped
     * by toggleFollowState.
     */
    private void requestFollow() {
        addSubscription(Observable.just("")
                .map(v -> followPodcast((String) v))
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(res -> onFollowSucceeded(res),
                        throwable -> onFollowFailed(throwable)));

        EventBus.getDefault().post(new FollowChangedEvent(podcast));
    }

    /**
     * Passes the playing episode id to the adapter's setQuery. Before initAdapter has run this
     * does nothing.
     */
    private void highlightPlayingItem(String episodeId) {
        Logger.info("==highlightPlayingItem==episodeId=" + episodeId);

        if (episodeListAdapter != null) {
            episodeListAdapter.setQuery(episodeId);
        }
    }

    /**
     * Called last in onCreate, after the activity may already have finished on missing ids; it is
     * skipped then because onCreate returns early.
     */
    private void bindClickListeners() {
        binding.filterHintView.setOnClickListener(v -> hideFilterHint(v));
        binding.btnAllEpisodes.setOnClickListener(v -> selectAllEpisodes(v));
        binding.btnFilter.setOnClickListener(v -> showFilterDialog(v));
    }

    /**
     * Shared by all radio buttons in the filter sheet. Each case saves the choice for this podcast
     * and tag, then reloads through loadData, which reads the saved sort only via initOrder, so
     * the field set here is what the load uses.
     */
    private View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Logger.debug("view id = %d", v.getId());

            // tv_cancel matches no case, so it only reaches closeFilterDialog. rb_most_like is
            // hidden by showFilterDialog, so its case runs only if that view is shown.
            switch (v.getId()) {
                case R.id.rb_downloaded:
                    filterType = 1;

                    PodcastRepository.saveFilterCacheValue(podcastId, tagId, filterType);

                    loadData();

                    break;
                case R.id.rb_unplayed:
                    filterType = 2;

                    PodcastRepository.saveFilterCacheValue(podcastId, tagId, filterType);

                    loadData();

                    break;
                case R.id.rb_all_episodes:
                    filterType = 0;
                    // Only the all case sets the label and loading view here; the other labels are
                    // set by updateEpisodeList once the data is back.
                    binding.tvFilterName.setText(R.string.all_episodes);
                    episodeListAdapter.showLoading();

                    PodcastRepository.saveFilterCacheValue(podcastId, tagId, filterType);

                    loadData();

                    break;
                case R.id.rb_new_to_old:
                    sortType = 0;

                    PodcastRepository.saveOrderCacheValue(podcastId, tagId, sortType);

                    loadData();

                    break;
                case R.id.rb_old_to_new:
                    sortType = 1;

                    PodcastRepository.saveOrderCacheValue(podcastId, tagId, sortType);

                    loadData();

                    break;
                case R.id.rb_most_like:
                    sortType = 2;

                    PodcastRepository.saveOrderCacheValue(podcastId, tagId, sortType);

                    loadData();
                    break;
            }

            // Runs for every click, including cancel, so choosing any option closes the sheet.
            closeFilterDialog();
        }
    };

    /**
     * Runs on the IO scheduler. The null return only fills the map step's result; RxJava 1 allows
     * null items.
     */
    private Object followPodcast(String value) {
        episodeCache.followPodcast(podcast);

        return null;
    }

    private void onFollowSucceeded(Object res) {
        Logger.tagged(tag).info("follow request over");
    }

    private void onFollowFailed(Throwable throwable) {
        Logger.tagged(tag).error("follow request throwable = %s ", throwable);
    }

    private void hideFilterHint(View v) {
        binding.filterHintView.setVisibility(View.GONE);
    }

    /**
     * Reloads only when the filter actually changes. It does the same steps as the rb_all_episodes
     * case.
     */
    private void selectAllEpisodes(View v) {
        if (filterType != 0) {
            filterType = 0;
            binding.tvFilterName.setText(R.string.all_episodes);
            episodeListAdapter.showLoading();
            PodcastRepository.saveFilterCacheValue(podcastId, tagId, filterType);

            loadData();
        }
    }

    /**
     * The content view's parent is the bottom-sheet container. Setting it to STATE_EXPANDED opens
     * the sheet at full height instead of the peek height. dialogInterface is not used.
     */
    private static void expandBottomSheet(View contentView, DialogInterface dialogInterface) {
        View parent = (View) contentView.getParent();

        BottomSheetBehavior.from(parent).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Does nothing until podcast is loaded. Each radio button's checked state mirrors filterType
     * or sortType, so the sheet opens showing the current choice.
     */
    private void showFilterDialog(View v) {
        if (podcast != null) {

            filterDialog = new BottomSheetDialog(PodcastActivity.this);

            View contentView = LayoutInflater.from(PodcastActivity.this).inflate(R.layout.relative_pdc_information_layout, null, false);

            RadioButton rb = (RadioButton) contentView.findViewById(R.id.rb_all_episodes);
            rb.setChecked(filterType == 0);
            rb.setOnClickListener(filterClickListener);

            rb = (RadioButton) contentView.findViewById(R.id.rb_downloaded);
            rb.setChecked(filterType == 1);
            rb.setOnClickListener(filterClickListener);

            rb = (RadioButton) contentView.findViewById(R.id.rb_unplayed);
            rb.setChecked(filterType == 2);
            rb.setOnClickListener(filterClickListener);

            rb = (RadioButton) contentView.findViewById(R.id.rb_new_to_old);
            rb.setChecked(sortType == 0);
            rb.setOnClickListener(filterClickListener);

            rb = (RadioButton) contentView.findViewById(R.id.rb_old_to_new);
            rb.setChecked(sortType == 1);
            rb.setOnClickListener(filterClickListener);

            contentView.findViewById(R.id.rb_most_like).setVisibility(View.GONE);
            contentView.findViewById(R.id.underline_of_mostliked).setVisibility(View.GONE);
            contentView.findViewById(R.id.tv_cancel).setOnClickListener(filterClickListener);

            filterDialog.setContentView(contentView);
            filterDialog.setCanceledOnTouchOutside(true);

            Window window = filterDialog.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // Expansion is done in the show listener because the container that
            // BottomSheetBehavior.from needs holds the content only once the dialog is set up and
            // shown.
            filterDialog.setOnShowListener(dialogInterface -> {
                expandBottomSheet(contentView, dialogInterface);
            });

            filterDialog.show();
        }
    }

    private final View.OnClickListener descClickListener = v -> {
        toggleDescription(v);
    };

    /**
     * Expands only: the description opens up to 50 lines and the more control hides. It collapses
     * again only when bindPodcastHeader resets it.
     */
    private void toggleDescription(View v) {
        if (binding.toolbarLayout.tvDesc.getMaxLines() <= 2) {
            binding.toolbarLayout.tvDesc.setMaxLines(50);
            binding.toolbarLayout.tvMore.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the IO scheduler. The order matters: loadPodcastFromDb may replace allEpisodeTags,
     * and the next three loads read that list. A DbException is only printed, so onCacheError sees
     * other exceptions only, and whatever loaded before the failure stays in place.
     */
    private Object loadCacheData(String value) {
        try {
            loadPodcastFromDb();
            loadAllEpisodes();
            loadDownloadedEpisodes();
            loadUnplayedEpisodes();

            Logger.debug("unplayed episodes: map size = %d, id size = %d", unplayedEpisodes.size(), unplayedTags.size());

        } catch (DbException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Chooses how to show the cache. Example: filter all, ids [a, b, c] with only b cached gives
     * prefix 0, so page 0 is fetched. With no podcast or no ids, a full network refresh runs
     * instead. In any other case, including the downloaded or unplayed filters with nothing
     * cached, the list is rendered as it is.
     */
    private void onCacheLoaded(Object res) {
        binding.progress.setVisibility(View.GONE);

        bindPodcastHeader();

        if ((cachedPrefixSize() == 0) && (filterType == 0)) {
            if ((podcast != null) && (allEpisodeTags.size() > 0)) {
                loadEpisodePage(0);
            } else {
                refreshFromNetwork();
            }
        } else {
            updateEpisodeList();
        }
    }

    /**
     * Still binds the header and list, so whatever state the failed read left is shown before the
     * toast.
     */
    private void onCacheError(Throwable throwable) {
        binding.progress.setVisibility(View.GONE);
        bindPodcastHeader();
        updateEpisodeList();

        Logger.info("read data from cache error = %s", throwable);
        CommonUtils.showToastResId(R.string.network_error, this);
    }

    /**
     * The number of leading ids, in the current order, whose episodes are cached.
     */
    private int cachedPrefixSize() {
        // Counts leading ids until the first one with no cached episode. Example: ids [a, b, c, d]
        // with cached {a, b, d} gives 2, because the gap at c stops the count and d is not
        // counted. An empty id list gives 0.
        int n = 0;
        while (n < allEpisodeTags.size() && allEpisodes.containsKey(allEpisodeTags.get(n).getEpisodeId())) {
            n++;
        }
        return n;
    }

    /**
     * Reached only from the comments button, whose listener exists only while podcast is non-null.
     */
    private void openComments() {
        PodcastCommentActivity.start(this, podcast, podcast.getId_tag());
    }

    /**
     * Posted from bindPodcastHeader so it runs after the text has been laid out and the line count
     * is measured. With more than two lines it collapses the text to two and shows the more
     * control; both views then expand on click.
     */
    private void checkDescriptionLines() {
        Logger.debug("tv podcast desc line count = %d", binding.toolbarLayout.tvDesc.getLineCount());

        if (binding.toolbarLayout.tvDesc.getLineCount() > 2) {
            binding.toolbarLayout.tvDesc.setMaxLines(2);
            binding.toolbarLayout.tvMore.setVisibility(View.VISIBLE);
            binding.toolbarLayout.tvMore.setOnClickListener(descClickListener);
            binding.toolbarLayout.tvDesc.setOnClickListener(descClickListener);
        } else {
            binding.toolbarLayout.tvMore.setVisibility(View.GONE);
        }
    }

    /**
     * Flips the local follow flag and the button look first. requestFollow then sends the podcast
     * carrying the new state. Any value other than 1 counts as not following, so it becomes 1.
     */
    private void toggleFollowState() {
        if (podcast.getIs_follow() == 1) {
            podcast.setIs_follow(0);
            binding.toolbarLayout.btnFollow.setImageSrc(R.mipmap.tab_following);
            binding.toolbarLayout.btnFollow.setRootViewBg(R.drawable.biz_follow_btn_white_bg);
            binding.toolbarLayout.btnFollow.setTextColor(R.color.black);
            binding.toolbarLayout.btnFollow.setText(R.string.follow);
        } else {
            podcast.setIs_follow(1);
            binding.toolbarLayout.btnFollow.setImageSrc(R.mipmap.tab_following_white);
            binding.toolbarLayout.btnFollow.setRootViewBg(R.drawable.biz_following_btn_bg);
            binding.toolbarLayout.btnFollow.setTextColor(R.color.white);
            binding.toolbarLayout.btnFollow.setText(R.string.following);
        }

        requestFollow();
    }

    /**
     * Runs on the IO scheduler. After a non-null info it requests the id list and reads it back in
     * the current sort order. allEpisodeTags is replaced only when that read is non-null. The
     * attached podcast comes from the database and is null if that read fails. A null info is
     * passed on as is.
     */
    private PodcastInfo fetchPodcastInfo(String value) {
        PodcastInfo info = episodeCache.fetchPodcastInfo(podcastId, podcastIdTag);

        if (info != null) {
            episodeCache.requestEpisodeIds(podcastId, podcastIdTag, tagId);

            List<EpisodeIdV2WithTag> episodeIds = episodeCache.queryEpisodeIds(podcastId, tagId, sortType);

            if (episodeIds != null) {
                allEpisodeTags = new ArrayList<>(episodeIds);
            }

            Logger.debug("podcast info = %s, all episodes id size = %d", info, allEpisodeTags.size());

            Podcast pdc = null;
            try {
                pdc = PodcastDao.getInstance().getPodcast(podcastId);
            } catch (DbException e) {
                e.printStackTrace();
            }

            info.setPodcast(pdc);
        }

        return info;
    }

    /**
     * With no error it adopts the podcast, binds the header and fetches the first 20 episodes. An
     * error string from the server is toasted, and a null info shows the network error toast.
     */
    private void onPodcastInfoLoaded(PodcastInfo info) {
        binding.progress.setVisibility(View.GONE);
        Logger.debug("podcast info = %s", info);

        if (info != null) {
            if (info.getError() == null) {
                podcast = info.getPodcast();
                bindPodcastHeader();

                loadEpisodePage(0);
            } else {
                CommonUtils.showToast(info.getError(), PodcastActivity.this);
            }
        } else {
            CommonUtils.showToastResId(R.string.network_error, PodcastActivity.this);
        }
    }

    private void onPodcastInfoError(Throwable throwable) {
        binding.progress.setVisibility(View.GONE);
        CommonUtils.showToast(throwable.getMessage(), PodcastActivity.this);
    }

    /**
     * The ids come from loadEpisodePage as a raw List of episode id strings.
     */
    private EpisodeList fetchEpisodeList(List episodeIds) {
        return episodeCache.requestEpisodeList(podcastId, episodeIds);
    }

    /**
     * The returned EpisodeList is not read. The list is rebuilt by re-reading the cache through
     * showCachedData, so the page appears only through the cache maps.
     */
    private void onEpisodeListLoaded(EpisodeList episodeList) {
        binding.progress.setVisibility(View.GONE);

        showCachedData();
    }

    private void onEpisodeListError(Throwable throwable) {
        binding.progress.setVisibility(View.GONE);
        CommonUtils.showToast(throwable.getMessage(), PodcastActivity.this);
    }

    /**
     * Callback handed to PodcastMenu; it forces a network refresh without checking staleness.
     */
    private void onRefreshRequested() {
        refreshFromNetwork();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.content_home);

        podcastId = getIntent().getStringExtra("podcast_id");
        podcastIdTag = getIntent().getStringExtra("podcast_id_tag");
        tagId = getIntent().getStringExtra("tag_id");
        tagName = getIntent().getStringExtra("tag_name");
        // A null tag id becomes "" so saved values and id queries use a single key for the
        // untagged view.
        if (tagId == null) {
            tagId = "";
        }

        Logger.debug("in podcast info, podcast id = %s, id_tag = %s, tagId = %s, tagName = %s",
                podcastId, podcastIdTag, tagId, tagName);

        // Both ids are needed for every query. Returning here skips EventBus registration and all
        // loading.
        if (TextUtils.isEmpty(podcastId) || TextUtils.isEmpty(podcastIdTag)) {
            finish();

            return;
        }

        // Order matters: the adapter must exist before loadData, whose callbacks call it.
        // initOrder must also run first so the saved filter and sort shape the first load.
        initTitleBar();
        subscribeEnterPlayer();
        setupAppBarBehavior();

        initOrder();
        initAdapter();
        loadData();

        // Clears this podcast's new-episode count once the page is opened.
        EpisodeRepository.resetNewEpisodeCount(this, podcastId);

        EventBus.getDefault().register(this);

        bindClickListeners();
    }

    /**
     * Uses the cache unless the podcast is due for an update and the device is online; offline,
     * even stale data comes from the cache.
     */
    private void loadData() {
        if (!needsUpdate()) {
            Logger.debug("load data from cache!");

            showCachedData();
        } else {
            Logger.debug("refresh podcast data!");

            refreshFromNetwork();
        }
    }

    /**
     * Restores the filter and sort saved for this podcast and tag.
     */
    private void initOrder() {
        sortType = PodcastRepository.getOrderCacheValue(podcastId, tagId);
        filterType = PodcastRepository.getFilterCacheValue(podcastId, tagId);

        Logger.info("order type = %d, mFilter = %d", filterType, sortType);
    }

    /**
     * True only when both checks pass, so a stale podcast seen offline returns false.
     */
    private boolean needsUpdate() {
        boolean needsUpdate = PodcastRepository.isPodcastNeedUpdate(podcastId);
        boolean networkConnected = CommonUtils.isNetworkAvailable(this);

        Logger.debug("need update:%b", (needsUpdate && networkConnected));

        return (needsUpdate && networkConnected);
    }

    /**
     * Looks up every id in allEpisodeTags in one query. Only episodes the cache returns get a map
     * entry, which is why the map can be smaller than the id list and why cachedPrefixSize stops
     * at the first gap. The new map replaces the field as a whole.
     */
    private void loadAllEpisodes() throws DbException {
        List<String> episodeIds = new ArrayList<>();

        for (EpisodeIdV2WithTag entry : allEpisodeTags) {
            episodeIds.add(entry.getEpisodeId());
        }

        List<Episode> episodes = episodeCache.queryEpisodesByIds(episodeIds);

        Map<String, Episode> episodesById = new HashMap<>();
        if (!DeviceUtils.isEmptyList(episodes)) {
            for (Episode episode : episodes) {
                episodesById.put(episode.getId(), episode);
            }
        }
        allEpisodes = episodesById;

        Logger.debug("all episodes: map size = %d, id size = %d", allEpisodes.size(), allEpisodeTags.size());
    }

    /**
     * Shows the progress bar, runs loadCacheData on the IO scheduler and hands the result to
     * onCacheLoaded, or to onCacheError, on the main thread.
     */
    private void showCachedData() {
        binding.progress.setVisibility(View.VISIBLE);

        addSubscription(Observable.just("")
                .map(v -> loadCacheData((String) v))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> onCacheLoaded(res),
                        throwable -> onCacheError(throwable)));
    }

    /**
     * Keeps the order of allEpisodeTags. Example: ids [a, b, c] with downloaded episodes {c, a}
     * gives downloadedTags [a, c]. Downloaded episodes whose ids are not in allEpisodeTags are
     * dropped. An empty or null result leaves both collections empty.
     */
    private void loadDownloadedEpisodes() {
        List<Episode> eps = episodeCache.getDownloadedEpisodes(podcastId, allEpisodeTags);

        List<EpisodeIdV2WithTag> tags = new ArrayList<>();
        Map<String, Episode> episodesById = new HashMap<>();
        if (eps != null && eps.size() > 0) {
            for (EpisodeIdV2WithTag entry : allEpisodeTags) {
                Episode episode = findEpisodeById(eps, entry.getEpisodeId());

                if (episode != null) {
                    tags.add(entry);
                    episodesById.put(episode.getId(), episode);
                }
            }
        }
        downloadedTags = tags;
        downloadedEpisodes = episodesById;

        Logger.debug("downloaded episodes: map size = %d, id size = %d", downloadedEpisodes.size(),
                downloadedTags.size());
    }

    /**
     * Only a podcast whose getObject is "PodcastObject" refreshes allEpisodeTags. With any other
     * podcast, or none, the earlier list stays. An empty id query replaces the list with an empty
     * one.
     */
    private void loadPodcastFromDb() throws DbException {
        podcast = PodcastDao.getInstance().getPodcast(podcastId);

        if ((podcast != null) && podcast.getObject().equals("PodcastObject")) {
            List<EpisodeIdV2WithTag> episodeIds = episodeCache.queryEpisodeIds(podcastId, tagId, sortType);
            List<EpisodeIdV2WithTag> tags = new ArrayList<>();

            if ((episodeIds != null) && (episodeIds.size() > 0)) {
                Logger.debug("all episode ids size = %d", episodeIds.size());

                tags.addAll(episodeIds);
            } else {
                Logger.info("there no episode id list in cache!");
            }
            allEpisodeTags = tags;
        }
    }

    /**
     * The repository query covers the whole podcast. Filtering through allEpisodeTags keeps only
     * ids in the current tag and sort order, in that order.
     */
    private void loadUnplayedEpisodes() {
        List<Episode> eps = episodeCache.getUnplayedEpisodes(podcastId);

        List<EpisodeIdV2WithTag> tags = new ArrayList<>();
        Map<String, Episode> episodesById = new HashMap<>();

        if (eps != null && eps.size() > 0) {
            for (EpisodeIdV2WithTag entry : allEpisodeTags) {
                Episode episode = findEpisodeById(eps, entry.getEpisodeId());

                if (episode != null) {
                    tags.add(entry);
                    episodesById.put(episode.getId(), episode);
                }
            }
        }
        unplayedTags = tags;
        unplayedEpisodes = episodesById;
    }

    /**
     * Shown only when CommonUtils.isFlagTwelve is true. A positive comment count is formatted into
     * the label and hides the icon; a count of zero keeps the plain label and shows the icon.
     */
    private void bindCommentEntry() {
        if (CommonUtils.isFlagTwelve()) {
            binding.toolbarLayout.btnComments.setVisibility(View.VISIBLE);
            binding.toolbarLayout.btnComments.setRootPadding(CommonUtils.dpToPx(this, 10), 0, CommonUtils.dpToPx(this, 10), 0);
            binding.toolbarLayout.btnComments.setOnCommonClickListener(() -> openComments());

            String comments = getString(R.string.comments);
            String numFormat = getString(R.string.comments_num);
            if (podcast.getComments_count() > 0) {
                comments = String.format(numFormat, podcast.getComments_count());
                binding.toolbarLayout.btnComments.setIvVisibility(View.GONE);
            } else {
                binding.toolbarLayout.btnComments.setIvVisibility(View.VISIBLE);
            }
            binding.toolbarLayout.btnComments.setText(comments);
        }
    }

    /**
     * With no podcast it only logs, leaving the header as the layout defines it. Otherwise it
     * binds the comments, logo, title, author, description, background and follow button.
     */
    private void bindPodcastHeader() {
        if (podcast == null) {
            Logger.info("the mPodcast data is null, initBackground");
        } else {
            bindCommentEntry();

            ImageLoader.loadImage(this, podcast.getLogo(), binding.toolbarLayout.ivLogo);

            binding.toolbarLayout.tvTitle.setText(podcast.getTitle());

            if (TextUtils.isEmpty(podcast.getAuthor())) {
                binding.toolbarLayout.tvAuthor.setVisibility(View.GONE);
            } else {
                binding.toolbarLayout.tvAuthor.setVisibility(View.VISIBLE);
                binding.toolbarLayout.tvAuthor.setText(podcast.getAuthor());
            }

            // Limits the description to three lines before checkDescriptionLines runs, so a third
            // line is enough to tell that the text overflows two.
            binding.toolbarLayout.tvDesc.setMaxLines(3);
            binding.toolbarLayout.tvDesc.setText(podcast.getDesc());
            binding.toolbarLayout.tvDesc.post(() -> checkDescriptionLines());

            // Draws a blurred copy of the logo as the header background when isFlagTwelve is false
            // and a logo exists. thumbnail(0.2f) first loads a copy at 20 percent of full size.
            if (!CommonUtils.isFlagTwelve() && !TextUtils.isEmpty(podcast.getLogo())) {
                Glide.with(this)
                        .load(podcast.getLogo())
                        .thumbnail(0.2f)
                        .transform(new BlurFilter(this, 25, 2))
                        .into(binding.ivHeaderBg);
            }

            // Only this branch makes the follow button visible. Otherwise its visibility stays as
            // the layout sets it, though its look and listener are still bound below.
            if (CommonUtils.isFlagTen()) {
                binding.toolbarLayout.btnFollow.setRootPadding(
                        CommonUtils.dpToPx(this, 10),
                        0,
                        CommonUtils.dpToPx(this, 12),
                        0
                );
                binding.toolbarLayout.btnFollow.setVisibility(View.VISIBLE);
            }

            Logger.tagged(tag).info("zyy podcast is follow = %d,follow state = %b",
                    podcast.getIs_follow(), podcast.getIs_follow() == 0);

            if (podcast.getIs_follow() == 1) {
                binding.toolbarLayout.btnFollow.setImageSrc(R.mipmap.tab_following_white);
                binding.toolbarLayout.btnFollow.setRootViewBg(R.drawable.biz_following_btn_bg);
                binding.toolbarLayout.btnFollow.setTextColor(R.color.white);
                binding.toolbarLayout.btnFollow.setText(R.string.following);
            } else {
                binding.toolbarLayout.btnFollow.setImageSrc(R.mipmap.tab_following);
                binding.toolbarLayout.btnFollow.setRootViewBg(R.drawable.biz_follow_btn_white_bg);
                binding.toolbarLayout.btnFollow.setTextColor(R.color.black);
                binding.toolbarLayout.btnFollow.setText(R.string.follow);
            }

            // Set only here, so follow clicks can occur only after a podcast has been bound.
            binding.toolbarLayout.btnFollow.setOnCommonClickListener(() -> toggleFollowState());

        }
    }

    /**
     * With the all filter, only the cached prefix is shown, and more pages exist while the prefix
     * is shorter than the id list. Example: 45 ids with 20 cached shows 20 and reports more. The
     * downloaded and unplayed lists are shown whole, with no paging. A null podcast renders
     * nothing.
     */
    private void updateEpisodeList() {
        if (podcast != null) {
            Logger.debug("filter = %d, orderType = %d", filterType, sortType);

            if (filterType == 0) {
                episodeListAdapter.updateList(allEpisodeTags.subList(0, cachedPrefixSize()),
                                allEpisodes,
                                cachedPrefixSize() < allEpisodeTags.size(),
                                filterType
                        );

                binding.tvFilterName.setText(R.string.all_episodes);
            } else if (filterType == 1) {
                episodeListAdapter.updateList(downloadedTags, downloadedEpisodes, false, filterType);
                binding.tvFilterName.setText(R.string.episodes_downloads);
            } else if (filterType == 2) {
                episodeListAdapter.updateList(unplayedTags, unplayedEpisodes, false, filterType);
                binding.tvFilterName.setText(R.string.unplayed);
            }

            // Shows the filter hint on the first render only: the preference is set to true right
            // after, so later renders hide it.
            if (!PrefUtils.getBooleanOrDefault(this, "podcast_info_episodes_filter_hint_view", false)) {
                Logger.debug("show filter hint view");

                binding.filterHintView.setVisibility(View.VISIBLE);
                PrefUtils.putBoolean(this, "podcast_info_episodes_filter_hint_view", true);
            } else {
                Logger.debug("hide filter hint view");

                binding.filterHintView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requests the episodes for ids start up to end - 1 when online; offline shows a toast.
     * Example: with 45 ids, start 40 gives end 45 and requests ids 40 to 44.
     */
    private void loadEpisodePage(int start) {
        if (CommonUtils.isNetworkAvailable(this)) {
            if (allEpisodeTags.size() <= 0) {
                Logger.info("episode id list is empty!!");

                return;
            }

            // request at most 20 episodes per page
            int end = Math.min(start + 20, allEpisodeTags.size());

            // A start at or past the list size gives end - start <= 0, so no request is made; this
            // happens once every id is cached.
            if (end - start <= 0) {
                return;
            }

            Logger.debug("request episode list:: from %d to %d", start, end);

            List episodeIds = new ArrayList();
            for (int i = start; i < end; i++) {
                episodeIds.add(allEpisodeTags.get(i).getEpisodeId());
            }

            binding.progress.setVisibility(View.VISIBLE);

            addSubscription(Observable.just(episodeIds)
                    .map(v -> fetchEpisodeList((List) v))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(episodeList -> onEpisodeListLoaded(episodeList),
                            throwable -> onEpisodeListError(throwable)));
        } else {
            CommonUtils.showToastResId(R.string.no_network, PodcastActivity.this);
        }
    }

    /**
     * The cast requires the app bar to be a direct child of a CoordinatorLayout. FlingBehavior
     * then handles the app bar's scrolling.
     */
    private void setupAppBarBehavior() {
        FlingBehavior er = new FlingBehavior();

        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)
                binding.appBar.getLayoutParams();
        layoutParams.setBehavior(er);
    }

    /**
     * The loading view shows until the first updateEpisodeList call.
     */
    private void initAdapter() {
        episodeListAdapter = new EpisodeListView(this, binding);
        episodeListAdapter.showLoading();
    }

    /**
     * Any exception from dismiss is logged and swallowed, so callers such as the filter click
     * listener carry on.
     */
    public void closeFilterDialog() {
        try {
            if (filterDialog != null && filterDialog.isShowing()) {
                filterDialog.dismiss();
            }
        } catch (Exception e) {
            Logger.info("close dialog error in podcast info activity");
        }
    }

    /**
     * Same dismissal as stopPresenter, but any exception is printed and swallowed.
     */
    public void disposePresenter() {
        try {
            if (morePopup != null) {
                morePopup.dismissDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onStop so the more menu does not stay open while the activity is stopped.
     */
    public void stopPresenter() {
        if (morePopup != null) {
            morePopup.dismissDialog();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Request 100 with result 1000 sets the patron description; request 101 with result 1001 marks
     * the podcast as premium. Either change is saved to the database, and a DbException is only
     * printed. Other codes change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.info("onActivityResult:requestcode = " + requestCode + ", resultCode = " + resultCode);
        if (requestCode == 100) {
            if (resultCode == 1000) {
                this.podcast.setPatron_desc("Patronage");
                try {
                    PodcastDao.getInstance().savePodcast(this.podcast);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 101) {
            if (resultCode == 1001) {
                Logger.debug("premium purchase success");
                this.podcast.setPremiumSubscriber(true);
                try {
                    PodcastDao.getInstance().savePodcast(this.podcast);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        stopPresenter();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops the pending Rx jobs tracked by this field so their callbacks do not run after the
        // views are gone.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * Reuses this activity for another podcast. Only the podcast id and id tag change; tagId,
     * filterType and sortType keep their earlier values. An intent with an empty podcast id is
     * ignored.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        String newPodcastId = intent.getStringExtra("podcast_id");

        Logger.info("onNewIntent:in podcast info, podcast id = " + newPodcastId);

        if (TextUtils.isEmpty(newPodcastId)) {
            return;
        }

        podcastId = newPodcastId;
        podcastIdTag = intent.getStringExtra("podcast_id_tag");

        // Makes later getIntent calls return the new intent.
        setIntent(intent);

        loadData();
    }

    /**
     * Builds the playlist from the cached episodes of the current filter, in list order, and
     * starts playback of the episode id carried by the event. Example: with the all filter, ids
     * [a, b, c] and cached {a, c}, the playlist is [a, c]. The downloaded and unplayed filters
     * fill each slot by its position in their tag list. When the filter has no episodes, the
     * playlist is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterPlayerEvent(TextEvent event) {
        String[] playlist = null;

        if (filterType == 0) {
            if (allEpisodes.size() > 0) {
                playlist = new String[allEpisodes.size()];

                int n = 0;
                for (int i = 0; i < allEpisodeTags.size(); i++) {
                    EpisodeIdV2WithTag entry = allEpisodeTags.get(i);
                    Episode episode = allEpisodes.get(entry.getEpisodeId());

                    if (episode != null) {
                        playlist[n++] = episode.getId();
                    }
                }
            }
        } else if (filterType == 1) {
            if (downloadedEpisodes.size() > 0) {
                playlist = new String[downloadedEpisodes.size()];

                for (int i = 0; i < downloadedTags.size(); i++) {
                    EpisodeIdV2WithTag entry = downloadedTags.get(i);
                    Episode episode = downloadedEpisodes.get(entry.getEpisodeId());

                    if (episode != null) {
                        playlist[i] = episode.getId();
                    }
                }
            }
        } else if (filterType == 2) {
            if (unplayedEpisodes.size() > 0) {
                playlist = new String[unplayedEpisodes.size()];

                for (int i = 0; i < unplayedTags.size(); i++) {
                    EpisodeIdV2WithTag entry = unplayedTags.get(i);
                    Episode episode = unplayedEpisodes.get(entry.getEpisodeId());

                    if (episode != null) {
                        playlist[i] = episode.getId();
                    }
                }
            }
        }

        PlayerManager.INSTANCE.playEpisode(this, event.getText(), null, playlist, false);
    }

    /**
     * Copies the new liked count onto the first matching id entry. The like flag is then copied
     * into each of the three maps holding that episode, and the adapter redraws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEpisodeLiked(EpisodeEvent event) {
        Logger.debug("episode liked: %s", event.getEpisode());

        for (EpisodeIdV2WithTag info : allEpisodeTags) {
            if (info.getEpisodeId().equals(event.getEpisode().getId())) {
                Logger.tagged(this.tag).info("zyy like count = %d", event.getEpisode().getLiked_count());
                info.setLikedCount(event.getEpisode().getLiked_count());
                break;
            }
        }

        if ((event.getEpisode() != null)
                && (event.getEpisode().getId() != null)
                && (allEpisodes.get(event.getEpisode().getId()) != null)) {
            allEpisodes.get(event.getEpisode().getId()).setIs_like(event.getEpisode().getIs_like());
        }

        if ((event.getEpisode() != null)
                && (event.getEpisode().getId() != null)
                && (downloadedEpisodes.get(event.getEpisode().getId()) != null)) {
            downloadedEpisodes.get(event.getEpisode().getId()).setIs_like(event.getEpisode().getIs_like());
        }

        if ((event.getEpisode() != null)
                && (event.getEpisode().getId() != null)
                && (unplayedEpisodes.get(event.getEpisode().getId()) != null)) {
            unplayedEpisodes.get(event.getEpisode().getId()).setIs_like(event.getEpisode().getIs_like());
        }

        episodeListAdapter.refresh();
    }

    /**
     * Ignores events whose getUrl differs from podcastId. getFilePath is the key used in
     * allEpisodes and unplayedEpisodes, and progress and file length are cast to int.
     * downloadedEpisodes is not updated here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadingEvent event) {
        String eventUrl = event.getUrl();
        if (!podcastId.equals(eventUrl)) {
            return;
        }

        int state = event.getState();
        int progress = (int) event.getProgress();
        int fileLength = (int) event.getFileLength();
        Episode episode = allEpisodes.get(event.getFilePath());

        if (episode != null) {
            episode.setProgress(progress);
            episode.setState(HttpHandler.State.valueOf(state));
            episode.setFileLength(fileLength);
        }

        episode = unplayedEpisodes.get(event.getFilePath());
        if (episode != null) {
            episode.setProgress(progress);
            episode.setState(HttpHandler.State.valueOf(state));
            episode.setFileLength(fileLength);
        }

        episodeListAdapter.refresh();
    }

    /**
     * Handles a deleted download: first is the podcast id and second the episode id. The episode
     * leaves the downloaded list and map, its progress and state reset in the other maps, and the
     * current filter's list is redrawn with more pages reported.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringPair event) {
        Logger.debug("on downloaded is delete:episode id = %s", event.getSecond());
        if (DeviceUtils.isEmptyString(podcastId) || !(podcastId.equals(event.getFirst()))) {
            return;
        }

        int i = 0;
        for (; i < downloadedTags.size(); i++) {
            EpisodeIdV2WithTag episode = downloadedTags.get(i);

            if (episode.getEpisodeId().equals(event.getSecond())) {
                break;
            }
        }

        if (i < downloadedTags.size()) {
            downloadedTags.remove(i);
            downloadedEpisodes.remove(event.getSecond());
        }

        for (i = 0; i < allEpisodeTags.size(); i++) {
            EpisodeIdV2WithTag episode = allEpisodeTags.get(i);

            if (episode.getEpisodeId().equals(event.getSecond())) {
                break;
            }
        }

        if (i < allEpisodeTags.size()) {
            Episode ep = allEpisodes.get(allEpisodeTags.get(i).getEpisodeId());
            if (ep != null) {
                ep.setProgress(0);
                ep.setState(HttpHandler.State.NULL);
            }
        }

        for (i = 0; i < unplayedTags.size(); i++) {
            EpisodeIdV2WithTag episode = unplayedTags.get(i);

            if (episode.getEpisodeId().equals(event.getSecond())) {
                break;
            }
        }

        if (i < unplayedEpisodes.size()) {
            Episode ep = unplayedEpisodes.get(unplayedTags.get(i).getEpisodeId());
            ep.setProgress(0);
            ep.setState(HttpHandler.State.NULL);
        }

        if (filterType == 0) {
            // With the all filter this passes the full id list instead of the cached prefix that
            // updateEpisodeList uses.
            episodeListAdapter.updateList(allEpisodeTags, allEpisodes, true, filterType);
        } else if (filterType == 1) {
            episodeListAdapter.updateList(downloadedTags, downloadedEpisodes, true, filterType);
        } else if (filterType == 2) {
            episodeListAdapter.updateList(unplayedTags, unplayedEpisodes, true, filterType);
        }
    }

    /**
     * Shows a toast when offline. Online, it fetches podcast info and ids on the IO scheduler and
     * continues in onPodcastInfoLoaded on the main thread.
     */
    public void refreshFromNetwork() {
        if (CommonUtils.isNetworkAvailable(this)) {
            binding.progress.setVisibility(View.VISIBLE);

            addSubscription(Observable.just("")
                    .map(v -> fetchPodcastInfo((String) v))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(info -> onPodcastInfoLoaded(info),
                            throwable -> onPodcastInfoError(throwable)));
        } else {
            CommonUtils.showToastResId(R.string.no_network, PodcastActivity.this);
        }
    }

    /**
     * Opens a new action menu for the tapped episode, tied to the current podcast, which may still
     * be null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EpisodeViewEvent event) {
        playlistDialog = new EpisodeActionMenu(this);
        playlistDialog.setPodcast(podcast);
        playlistDialog.show(event.getEpisode());
    }

    /**
     * The LiveData observer is bound to this activity's lifecycle. Each playing-id change
     * highlights that row.
     */
    private void subscribeEnterPlayer() {
        PlayerManager.INSTANCE.getPlayingMediaId().observe(this, s -> {
            highlightPlayingItem(s);
        });
    }

    /**
     * The left button closes the activity and the right one opens the more menu.
     */
    private void initTitleBar() {
        binding.titleBar.setBackgroundResource(R.drawable.gradient_color_to_down_bg);
        binding.titleBar.setDisplay(3);
        binding.titleBar.init(R.drawable.icon_left_bg,
                R.mipmap.player_more_menu,
                R.string.title_bar_title);
        binding.titleBar.setTitleColor(ContextCompat.getColor(this, R.color.white));
        binding.titleBar.setListener(new TitleBar.TitleClickListener() {
            @Override
            public void onLeftBtnClick(View v) {
                PodcastActivity.this.finish();
            }

            @Override
            public void onRightBtnClick(View v) {
                showMorePopup();
            }
        });
    }

    /**
     * Does nothing until a podcast is loaded. The menu's callback triggers a network refresh.
     */
    public void showMorePopup() {
        if (podcast != null) {
            morePopup = new PodcastMenu(this, () -> onRefreshRequested());
            morePopup.show(podcast);
        }
    }

    /**
     * The next page starts after the cached prefix. For example, 20 loaded requests ids 20–39.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoadMoreEpisodesEvent event) {
        // When every id is already cached, the start equals the list size and loadEpisodePage
        // returns without a request.
        loadEpisodePage(cachedPrefixSize());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NullableEpisodeEvent event) {
        Logger.debug("==PlayerCompletedEvent==");

        // Updates only the finished episode's row, and only when it belongs to the podcast shown
        // here.
        if (event.getEpisode() != null) {
            if (!TextUtils.isEmpty(podcastId) && podcastId.equals(event.getEpisode().getPodcast_id())) {
                episodeListAdapter.refreshEpisode(event.getEpisode());
            }
        }
    }
}
