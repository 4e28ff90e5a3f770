/*
 * Home screen that shows a grid of categories and a side drawer and, when started from a
 * notification, opens the episode it names. onCreate registers for EventBus events (undone in
 * onDestroy), refreshes the push token when needed and handles the launch intent. It then sets up
 * the title bar and grid before loading data. Categories load in two steps: loadCategories fills
 * the grid, then loadCategoriesIfNeeded fetches company categories when the cache holds no update
 * time. Notification episodes are resolved from the local database or the network in an Rx chain,
 * then checked against network rules before the podcast page and player open.
 */
package com.elrinix.app.podcast.ui.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.firebase.iid.FirebaseInstanceId;
import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.model.Category;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.json.EpisodeObject;
import com.elrinix.app.podcast.model.json.PodcastInfo;
import com.elrinix.app.podcast.ui.comments.CommentsActivity;
import com.elrinix.app.podcast.ui.favorite.FavoriteActivity;
import com.elrinix.app.podcast.ui.history.PlayHistoryActivity;
import com.elrinix.app.podcast.ui.personalcenter.SettingsActivity;
import com.elrinix.app.podcast.ui.player.AudioPlayerActivity;
import com.elrinix.app.podcast.ui.player.VPlayerActivityV2;
import com.elrinix.app.podcast.ui.search.EpisodeSearchActivity;
import com.elrinix.app.podcast.widget.TitleBar;

import java.util.List;

import app.api.EpisodeRepository;
import app.api.GcmTokenUpdater;
import app.api.HomeRepository;
import app.api.PodcastRepository;
import app.ui.CommonBaseActivity;
import app.net.RequestCallback;
import app.databinding.CategoryBinding;
import app.db.PodcastDao;
import app.events.ToggleEvent;
import app.util.CommonUtils;
import app.util.DeviceUtils;
import app.util.FileCache;
import app.util.ImageLoader;
import app.util.PrefUtils;
import app.util.RxUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import logging.Logger;

import playback.EpisodeUtils;

import rx.Observable;

public class CategoryActivity extends CommonBaseActivity {

    private CategoryBinding binding;
    private BaseQuickAdapter<Category, BaseViewHolder> categoryAdapter;
    private int itemWidth;
    /**
     * Image views of the four-slot logo grid; index i shows logo i of a category.
     */
    private int[] logoViewIds = new int[]{
            R.id.iv_1,
            R.id.iv_2,
            R.id.iv_3,
            R.id.iv_4,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CategoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        EventBus.getDefault().register(this);
        // The token refresh runs only when Google Play services are present and preferences mark
        // the token as changed.
        if (DeviceUtils.isGooglePlayServicesAvailable(this)) {
            if (PrefUtils.isFcmTokenChanged()) {
                Logger.debug("need update gcm token");
                updateGcmToken();
            }
        }
        Logger.debug("oncreate");
        // Runs before the title bar and grid are set up; it only needs loadingBar, which exists
        // once the binding is set as the content view.
        handleNotification(getIntent());
        initTitleBar();
        initCategoryList();
        loadCategories();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no further events reach this activity, pairing
        // with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initTitleBar() {
        binding.titleBar.setDisplay(5);
        binding.titleBar.init(R.drawable.btn_pdc_icon, R.mipmap.search_icon, R.string.title_bar_title);
        binding.titleBar.setTitleColor(ContextCompat.getColor(this, R.color.white));
        binding.titleBar.setListener(new TitleBar.TitleClickListener() {
            @Override
            public void onLeftBtnClick(View view) {
                // The drawer opened here is closed again by onNavigationItemSelected.
                binding.drawerLayout.openDrawer(Gravity.LEFT);
            }

            @Override
            public void onRightBtnClick(View view) {
                startActivity(new Intent(CategoryActivity.this, EpisodeSearchActivity.class));
            }
        });
    }

    private void initCategoryList() {
        binding.categoryMenu.setVisibility(View.GONE);
        binding.divider.setVisibility(View.GONE);
        int spanCount = getResources().getInteger(R.integer.category_column_count);
        // Each cell gets an equal share of the screen width, truncated to whole pixels; for
        // example, 1080 px over 3 columns gives 360.
        itemWidth = (int) (1.0 * CommonUtils.getScreenWidth(this) / spanCount);
        Logger.debug("column count = %d, itemHeight");
        binding.rvCategories.setLayoutManager(new GridLayoutManager(this, spanCount));
        binding.rvCategories.setHasFixedSize(true);
        binding.rvCategories.setAdapter(categoryAdapter);

        categoryAdapter = new BaseQuickAdapter<Category, BaseViewHolder>(R.layout.category_item_layout) {

            @Override
            protected void convert(BaseViewHolder helper, Category item) {
                View root = helper.getView(R.id.root);
                // The grid supplies GridLayoutManager.LayoutParams. The size is written only when
                // the width differs, and the height is the width plus 40 dp, so with an itemWidth
                // of 360 and a density of 3.0 the cell is 360 by 480.
                ViewGroup.MarginLayoutParams layoutParams = (GridLayoutManager.LayoutParams) root.getLayoutParams();
                if (layoutParams.width != itemWidth) {
                    layoutParams.width = itemWidth;
                    layoutParams.height = itemWidth + CommonUtils.dpToPx(getApplicationContext(), 40);
                }

                // Zero or one logo uses the single image, and zero shows the placeholder. Two or
                // more logos use the four-slot grid, which shows the first four.
                if (item.getLogo().length <= 1) {
                    helper.setGone(R.id.iv_cate_logo, true);
                    helper.setGone(R.id.rv_logo_container, false);
                    if (item.getLogo().length > 0) {
                        Logger.debug("logo = %s", item.getLogo()[0]);
                        ImageLoader.loadImage(CategoryActivity.this, item.getLogo()[0], (ImageView) helper.getView(R.id.iv_cate_logo));
                    } else {
                        helper.setImageResource(R.id.iv_cate_logo, R.mipmap.placeholder);
                    }

                } else {
                    helper.setGone(R.id.iv_cate_logo, false);
                    helper.setGone(R.id.rv_logo_container, true);
                    // Example: with three logos, slots 0 to 2 load images and slot 3 shows the
                    // placeholder.
                    for (int i = 0; i < 4; i++) {
                        if (i < item.getLogo().length) {
                            ImageLoader.loadImage(CategoryActivity.this, item.getLogo()[i], (ImageView) helper.getView(logoViewIds[i]));
                        } else {
                            helper.setImageResource(logoViewIds[i], R.mipmap.placeholder);
                        }
                    }
                }
                helper.setText(R.id.tv_cate_title, item.getName());
            }
        };
        categoryAdapter.setOnItemClickListener(this::onCategoryClick);
        binding.rvCategories.setAdapter(categoryAdapter);

    }

    /**
     * Reapplies the screen rotation setting through DeviceUtils whenever a ToggleEvent is posted;
     * ThreadMode.MAIN delivers it on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ToggleEvent event) {
        Logger.error("ScreenRotationEvent");
        DeviceUtils.applyScreenRotation(this);
    }

    /**
     * Uses the saved token and falls back to the token Firebase currently holds. The update runs
     * only when both a push token and an access token are non-empty and CommonUtils.isFlagTen() is
     * false.
     */
    private void updateGcmToken() {
        String gcmToken = PrefUtils.getFcmToken();
        Logger.debug("gcm token present:" + !TextUtils.isEmpty(gcmToken));
        if (TextUtils.isEmpty(gcmToken)) {
            gcmToken = FirebaseInstanceId.getInstance().getToken();
            Logger.debug("gcm token is null, get again token present = %s", !TextUtils.isEmpty(gcmToken));
        }
        String apiKey = PrefUtils.getAccessToken(this);
        if (!TextUtils.isEmpty(gcmToken) && !TextUtils.isEmpty(apiKey) && !CommonUtils.isFlagTen()) {
            GcmTokenUpdater updater1 = new GcmTokenUpdater();
            updater1.updateGcmToken2();
        }
    }

    /**
     * Each of the three menu ids opens its screen, and any other view only logs. The drawer closes
     * in every case.
     */
    public void onNavigationItemSelected(View v) {
        Intent intent;
        if (v.getId() == R.id.like_menu) {
            intent = new Intent(this, FavoriteActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.settings_menu) {
            intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.playhistory_menu) {
            intent = new Intent(this, PlayHistoryActivity.class);
            startActivity(intent);
        } else {
            Logger.debug("===on navigation item selected==");
        }
        binding.drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Reads the "action" extra and compares it ignoring case. "newEpisode" resolves the episode in
     * the background while the loading bar shows, and "new_comment_received" opens comments
     * directly. Any other value, or a missing action, does nothing beyond logging.
     */
    private void handleNotification(Intent intent) {
        Logger.debug("handleNotification");
        String action = intent.getStringExtra("action");
        if (action != null) {
            Logger.debug("action is not newEpisode:%s", action);
            if (action.equalsIgnoreCase("newEpisode")) {
                String episodeId = intent.getStringExtra("episode_id");
                String episodeIdTag = intent.getStringExtra("episode_id_tag");
                String podcastId = intent.getStringExtra("podcast_id");
                String podcastIdTag = intent.getStringExtra("podcast_id_tag");
                Logger.debug("in channels activity:%s,%s,%s,%s", episodeId, episodeIdTag, podcastId, podcastIdTag);
                binding.loadingBar.show();
                // just("") only starts the chain; the string is passed on as the last argument of
                // resolveEpisode. The result or error comes back through onEpisodeResolved or
                // onEpisodeError.
                addSubscription(Observable.just("")
                        .map(v -> resolveEpisode(episodeId, podcastId, podcastIdTag, episodeIdTag, v))
                        .compose(RxUtils.ioToMainTransformer())
                        .subscribe(value -> onEpisodeResolved(action, value), this::onEpisodeError));
            } else if (action.equalsIgnoreCase("new_comment_received")) {
                String episodeId = intent.getStringExtra("episode_id");
                String episodeIdTag = intent.getStringExtra("episode_id_tag");
                Logger.debug("episode id:%s, episode id tag:%s", episodeId, episodeIdTag);
                CommentsActivity.startWithKeyboard(this, episodeId, episodeIdTag, false);
            }
        } else {
            Logger.debug(" action is null!");
        }
    }

    /**
     * Tries sources in order: first the local episode; then, if the podcast itself is not stored,
     * a fetch that saves it and searches its episode list; then, if nothing is found yet, a fetch
     * of the episode alone. Any exception is logged and turns into a null result, so failures in
     * this step reach onEpisodeResolved rather than onEpisodeError.
     */
    private Episode resolveEpisode(String episodeId, String podcastId, String podcastIdTag, String episodeIdTag, String value) {
        Episode episode = null;
        try {
            episode = PodcastDao.getInstance().getEpisode(episodeId);
            if (PodcastDao.getInstance().getPodcast(podcastId) == null) {
                PodcastInfo podcastInfo = PodcastRepository.fetchAndSavePodcast(podcastId, podcastIdTag);
                FileCache.getDefault(getApplication()).remove("company_channels_update_time");
                Logger.debug("handleNotification1");
                if (podcastInfo != null) {
                    List<Episode> data = podcastInfo.getPodcast().getEpisodes();
                    if (data != null) {
                        Logger.debug("handleNotification2");
                        // The loop does not stop at a match, so the last episode with that id wins
                        // and replaces any local copy.
                        for (int lo = 0; lo < data.size(); lo++) {
                            if (data.get(lo).getId().equals(episodeId)) {
                                episode = data.get(lo);
                            }
                        }
                    }
                }
            }
            // Reached when neither the database nor the podcast's list had the episode.
            if (episode == null) {
                EpisodeObject episodeObject = new EpisodeRepository().fetchEpisode(episodeId, episodeIdTag);
                Logger.debug("handleNotification3");
                if (episodeObject != null && episodeObject.getEpisode() != null) {
                    episode = episodeObject.getEpisode();
                }
            }
        } catch (Exception e) {
            Logger.error("error:%s", e.toString());
        }
        return episode;
    }

    private void onEpisodeResolved(String action, Episode call) {
        Logger.debug("call = %s", call);
        binding.loadingBar.hide();
        // A null episode ends the flow after the loading bar hides, with no message shown.
        if (call != null) {
            checkNetworkAndOpen(call, action);
        }
    }

    private void onEpisodeError(Throwable throwable) {
        binding.loadingBar.hide();
        Logger.error(" throwable = %s ", throwable);
    }

    /**
     * Only an episode without a local file needs the network: with no network a toast is shown
     * instead of opening it. An episode whose local file is present opens directly.
     */
    private void checkNetworkAndOpen(final Episode episode, final String action) {
        if (EpisodeUtils.isLocalFileMissing(episode, this) && !CommonUtils.isNetworkAvailable(this)) {
            CommonUtils.showToast(getString(R.string.no_network), this);
        } else if (EpisodeUtils.isLocalFileMissing(episode, this) && !CommonUtils.isNetAllowStreaming(this)) {
            // not downloaded, and streaming over the current network is not allowed
            CommonUtils.showWarningDialog(this, getString(R.string.cellular_warning),
                    true, (dialog, which) -> onCellularConfirmed(episode, action, dialog, which));
        } else {
            openEpisode(episode, action);
        }
    }

    /**
     * Confirming the dialog opens the episode just as if no warning had been needed.
     */
    private void onCellularConfirmed(Episode episode, String action, DialogInterface dialog, int which) {
        openEpisode(episode, action);
    }


    /**
     * Builds an intent for the podcast page and one for the player. "newEpisode" starts both
     * together so the player sits above the podcast page in the back stack, "showEpisode" starts
     * only the player, and any other action starts nothing.
     */
    private void openEpisode(Episode episode, String action) {
        Intent podcastPageIntent = new Intent(this, PodcastActivity.class);
        podcastPageIntent.putExtra("podcast_id", episode.getPodcast_id());
        podcastPageIntent.putExtra("podcast_id_tag", episode.getPodcast_id_tag());
        podcastPageIntent.putExtra("from", "");
        Intent playerActivity;
        // The player is chosen by whether the episode is audio: the audio player gets the id as an
        // extra with empty playlist values, and the video player gets it through a Bundle.
        if (CommonUtils.isAudioEpisode(episode)) {
            Logger.debug("enterPlayer:Audio");
            playerActivity = new Intent(this, AudioPlayerActivity.class);
            playerActivity.putExtra("episode_id", episode.getId());
            playerActivity.putExtra("playlistType", "");
            playerActivity.putExtra("playlist_id", "");
        } else {
            Logger.debug("enterPlayer:Video");
            playerActivity = new Intent(this, VPlayerActivityV2.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("episode_id", episode.getId());
            playerActivity.putExtras(bundle);
        }
        if (action.equalsIgnoreCase("newEpisode")) {
            startActivities(new Intent[]{podcastPageIntent, playerActivity});
        } else if (action.equalsIgnoreCase("showEpisode")) {
            startActivity(playerActivity);
        }
    }

    /**
     * Maps the clicked position to its Category and opens the channel list for that category's id.
     */
    private void onCategoryClick(BaseQuickAdapter adapter, View view, int position) {
        Category category = categoryAdapter.getItem(position);
        ChannelsActivity.launchWithCategory(category.getId(), this);
    }

    /**
     * Shows the loading bar for the first request. A non-empty result fills the grid and hides the
     * title text, while an empty one leaves the screen unchanged. Success and failure both
     * continue to loadCategoriesIfNeeded.
     */
    private void loadCategories() {
        binding.loadingBar.show();
        addSubscription(new HomeRepository().loadCategories(new RequestCallback<List<Category>>(this) {
            @Override
            public void onError(String errorMsg) {
                binding.loadingBar.hide();
                loadCategoriesIfNeeded();
            }

            @Override
            public void onSuccess(List<Category> body) {
                binding.loadingBar.hide();
                if (body != null && body.size() > 0) {
                    categoryAdapter.setNewData(body);
                    binding.rvCategories.setVisibility(View.VISIBLE);
                    binding.tvTitle.setVisibility(View.GONE);
                }
                loadCategoriesIfNeeded();
            }
        }));
    }

    private void loadCategoriesIfNeeded() {
        // A missing value for this cache key is the only case that triggers the second fetch; when
        // it is present, the grid keeps what loadCategories showed.
        String flag = FileCache.getDefault(this).getAsString("company_category_update_time");
        Logger.debug("timeout flag = %s",flag);
        if (flag == null) {
            binding.loadingBar.show();
            addSubscription(new HomeRepository().fetchCompanyCategories(new RequestCallback<List<Category>>(this) {
                @Override
                public void onError(String errorMsg) {
                    binding.loadingBar.hide();
                    Logger.debug("on failed:%s", errorMsg);
                    CommonUtils.showToast(errorMsg, getApplicationContext());
                }

                @Override
                public void onSuccess(List<Category> categoryObject) {
                    binding.loadingBar.hide();
                    Logger.debug("on success:%s", categoryObject);
                    // A non-empty list replaces the grid; an empty one hides the grid and shows
                    // no_category_available formatted with the user's name. Errors are shown as a
                    // toast.
                    if (categoryObject != null && categoryObject.size() > 0) {
                        categoryAdapter.setNewData(categoryObject);
                        binding.rvCategories.setVisibility(View.VISIBLE);
                        binding.tvTitle.setVisibility(View.GONE);
                    } else {
                        binding.rvCategories.setVisibility(View.GONE);
                        binding.tvTitle.setVisibility(View.VISIBLE);
                        binding.tvTitle.setText(String.format(getString(R.string.no_category_available), PrefUtils.getUserName()));
                    }
                }
            }));
        }
    }

}
