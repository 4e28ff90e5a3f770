/*
 * Shows the podcast channel list for an optional category, with a title bar, a drawer menu and a
 * notification-settings dialog. Each resume refetches the list once the last non-empty refresh is
 * older than PbConf.CHANNEL_LIST_TIMEOUT_SEC. fetchChannelsFromServer shows any non-empty category
 * result and then calls loadChannels, which fetches the company list unless a cache entry exists
 * for this category. Both paths end in showChannels. The channels field is the baseline that
 * checkNewChannels uses to spot new channels, and at most one dialog is kept in
 * notificationDialog.
 */
package com.elrinix.app.podcast.ui.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.PbConf;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.model.json.CommonBean;
import com.elrinix.app.podcast.ui.customized.ListItemMenu;
import com.elrinix.app.podcast.ui.favorite.FavoriteActivity;
import com.elrinix.app.podcast.ui.history.PlayHistoryActivity;
import com.elrinix.app.podcast.ui.personalcenter.NotificationSettingsActivity;
import com.elrinix.app.podcast.ui.personalcenter.SettingsActivity;
import com.elrinix.app.podcast.ui.search.EpisodeSearchActivity;
import com.elrinix.app.podcast.widget.TitleBar;

import logging.Logger;

import login.ChannelItemViewModel;
import login.PodcastListAdapter;

import app.api.AccountManager;
import app.api.BackgroundServiceHelper;
import app.api.PodcastRepository;

import app.databinding.MainDrawerBinding;

import app.events.ToggleEvent;

import app.net.RequestCallback;

import app.ui.CommonBaseActivity;

import app.util.CommonUtils;
import app.util.DeviceUtils;
import app.util.FileCache;
import app.util.LocaleUtils;
import app.util.PrefUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

import app.analytics.AnalyticsUtils;

public class ChannelsActivity extends CommonBaseActivity {
    private TitleBar titleBar;
    private DrawerLayout drawerLayout;
    private View menuDivider;
    private ListItemMenu sideMenu;
    private PodcastListAdapter adapter;
    /**
     * Last non-empty list shown. checkNewChannels compares fresh results against it before
     * showChannels replaces it, and onResume reuses it to refresh the new-episode badges.
     */
    private List<Podcast> channels;
    private ChannelItemViewModel presenter;
    /**
     * Taken from the "category_id" extra that launchWithCategory sets, and null when the activity
     * is launched without it. It is sent with both list requests and appended to the cache key.
     */
    String categoryId = null;
    private MainDrawerBinding binding;

    /**
     * Holds at most one notification-settings dialog: showNotificationSettingsDialog dismisses any
     * earlier one first, and onPause clears it.
     */
    AlertDialog notificationDialog = null;

    /**
     * Milliseconds of the last refresh that produced a non-empty list. It starts at 0, so the
     * first onResume measures the whole epoch as elapsed time.
     */
    private long lastRefreshTime;

    /**
     * When isRefresh is false and FileCache already holds the category key, only the spinner is
     * hidden and no request is made. Otherwise the company list is fetched. Example: categoryId
     * "7" gives the key "company_channels_update_time7", and null gives the bare prefix.
     */
    private void loadChannels(boolean isRefresh) {
        String channelCacheKey = "company_channels_update_time";
        if (categoryId != null) {
            channelCacheKey += categoryId;
        }

        Logger.debug("channelCacheKey = %s", channelCacheKey);
        if (!isRefresh && FileCache.getDefault(this).getAsString(channelCacheKey) != null) {
            binding.progressBar.setVisibility(View.GONE);
        } else {
            addSubscription(PodcastRepository.fetchCompanyPodcastsAsync(categoryId, new RequestCallback<List<Podcast>>(this) {
                @Override
                public void onError(String errorMsg) {
                    binding.progressBar.setVisibility(View.GONE);
                    CommonUtils.showToast(errorMsg, ChannelsActivity.this);
                }

                @Override
                public void onSuccess(List<Podcast> result) {
                    binding.progressBar.setVisibility(View.GONE);
                    // Must run before showChannels overwrites channels. Run afterwards, the result
                    // would be compared with itself and would never count as new.
                    checkNewChannels(result);
                    showChannels(result);
                }
            }));
        }
    }

    private void checkNewChannels(List<Podcast> result) {
        // The loop stops at the first result missing from channels. While channels is still null,
        // any non-empty result counts as new, and an empty result never raises the dialog.
        if (CommonUtils.isFlagFour()) {
            // a channel that is not in the current list counts as new
            boolean hasNewChannel = false;
            for (int i = 0; i < result.size(); i++) {
                if (channels == null || !channels.contains(result.get(i))) {
                    hasNewChannel = true;
                    break;
                }
            }

            if (hasNewChannel) {
                showNotificationSettingsDialog();
            } else {
                Logger.debug("no new channels");
            }
        }
    }

    public static void launchWithLanguageChange(Context context, Boolean isNeedChange) {
        Intent newIntent = new Intent(context, ChannelsActivity.class);
        newIntent.putExtra("isNeedChangeLan", isNeedChange);
        context.startActivity(newIntent);
    }

    public static void launchWithCategory(String cateId, Context context) {
        Intent newIntent = new Intent(context, ChannelsActivity.class);
        newIntent.putExtra("category_id", cateId);
        context.startActivity(newIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_channels);
        categoryId = getIntent().getStringExtra("category_id");

        Logger.debug("category id = %s", categoryId);

        drawerLayout = binding.drawerLayout;
        titleBar = binding.titleBar;

        setupTitleBar();
        setupSideMenu();

        //listview setting.
        adapter = new PodcastListAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.listView.setLayoutManager(linearLayoutManager);
        binding.listView.setAdapter(adapter);

        presenter = new ChannelItemViewModel(this);

        binding.setViewModel(presenter);
        // Paired with the unregister in onDestroy, so ToggleEvent posts reach this activity
        // between those two calls.
        EventBus.getDefault().register(this);
        changeLanguageIfRequested();
        BackgroundServiceHelper.INSTANCE.restartBackgroundService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: if the timeout were 60, a last refresh 90,000 ms ago gives 90,000 > 60,000, so
        // the list is fetched again. lastRefreshTime only advances on a non-empty result, so after
        // an empty or failed load every resume retries.
        if (System.currentTimeMillis() - lastRefreshTime > PbConf.CHANNEL_LIST_TIMEOUT_SEC * 1000L) {
            fetchChannelsFromServer();
        }

        // Badge counts are read from preferences, so they are reread on each resume for the list
        // already on screen.
        if (channels != null) {
            updateNewEpisodeCounts(channels);
        }

        AnalyticsUtils.trackActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        dismissNotificationDialog();
    }

    private void dismissNotificationDialog() {
        if (notificationDialog != null) {
            if (notificationDialog.isShowing()) {
                notificationDialog.dismiss();
            }
            // Cleared even when the dialog was already hidden, so the next caller and onPause
            // start from null.
            notificationDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        Logger.debug("dev channels activity on destroy");
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ToggleEvent event) {
        Logger.verbose("ScreenRotationEvent");
        DeviceUtils.applyScreenRotation(this);
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the first back press; only a back press with the drawer closed
        // leaves the activity.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    private void setupTitleBar() {
        titleBar.setDisplay(5);
        titleBar.init(R.drawable.back_btn_bg,
                R.mipmap.search_icon,
                R.string.title_bar_title);
        titleBar.setTitleColor(ContextCompat.getColor(this, R.color.white));
        titleBar.setListener(new TitleBar.TitleClickListener() {
            @Override
            public void onLeftBtnClick(View v) {
                ChannelsActivity.this.finish();
            }

            @Override
            public void onRightBtnClick(View v) {
                Intent intent = new Intent(ChannelsActivity.this, EpisodeSearchActivity.class);
                startActivity(intent);
            }
        });
    }

    private void setupSideMenu() {
        sideMenu = binding.downloadMenu;
        menuDivider = binding.divider;

        sideMenu.setVisibility(View.GONE);
        menuDivider.setVisibility(View.GONE);
    }

    /**
     * Dispatches drawer clicks by view id. Unknown ids only log, and the drawer closes in every
     * case.
     */
    public void onNavigationItemSelected(View view) {
        int id = view.getId();
        if (id == R.id.like_menu) {
            Intent intent = new Intent(this, FavoriteActivity.class);
            startActivity(intent);
        } else if (id == R.id.playhistory_menu) {
            Intent intent = new Intent(this, PlayHistoryActivity.class);
            startActivity(intent);
        } else if (id == R.id.settings_menu) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        } else {
            Logger.debug("===on navigation item selected==");
        }
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    private void fetchChannelsFromServer() {
        binding.progressBar.setVisibility(View.VISIBLE);

        // The category request runs first, and loadChannels(false) follows in onSuccess whatever
        // was returned. On error, neither the cache check nor the company request runs.
        Subscription subscription = PodcastRepository.loadPodcastsByCategoryAsync(categoryId, new RequestCallback<List<Podcast>>(this) {
            @Override
            public void onError(String errorMsg) {
                binding.progressBar.setVisibility(View.GONE);
                CommonUtils.showToast(errorMsg, ChannelsActivity.this);
            }

            @Override
            public void onSuccess(List<Podcast> result) {
                // A null or empty result leaves the current list on screen instead of switching to
                // the empty message.
                if (result != null && result.size() > 0) {
                    showChannels(result);
                }

                loadChannels(false);
            }
        });

        subscriptions.add(subscription);
    }

    private void updateNewEpisodeCounts(List<Podcast> result) {
        Map<String, Integer> newEpisodeCountMap = new HashMap<>();
        for (int i = 0; i < result.size(); i++) {
            // Each channel's count has its own preference key; for example, id "42" reads
            // "count_new_episode_of_42". The map is keyed by id, so a repeated id keeps the last
            // count read.
            String key = String.format("count_new_episode_of_%s", result.get(i).getId());
            int count = PrefUtils.getIntDefault(this, key);
            newEpisodeCountMap.put(result.get(i).getId(), count);
            Logger.debug("count = %d", count);
        }
        adapter.setNewEpisodeCounts(newEpisodeCountMap);
    }

    private void showChannels(List<Podcast> result) {
        // A non-empty list replaces channels, the adapter data and the badges. A null or empty
        // list hides the list and shows the no-podcasts text, formatted with the user name.
        if (result != null && result.size() > 0) {
            if (CommonUtils.isFlagFour()) {
                // May fire right after checkNewChannels already showed the dialog.
                // showNotificationSettingsDialog dismisses the first one, so only one stays on
                // screen.
                showNotificationSettingsHintOnce();
            }
            Logger.debug("refresh ui: list.size > 0");
            binding.listView.setVisibility(View.VISIBLE);
            binding.versionText.setVisibility(View.GONE);
            channels = result;
            adapter.setData(channels);
            updateNewEpisodeCounts(channels);

            if (channels != null && channels.size() > 0) {
                // The only place the refresh time is stamped, and it is what the onResume timeout
                // measures against.
                lastRefreshTime = System.currentTimeMillis();
            }
        } else {
            Logger.debug("refresh ui: list.size <= 0");
            binding.listView.setVisibility(View.GONE);
            binding.versionText.setVisibility(View.VISIBLE);
            binding.versionText.setText(String.format(getString(R.string.no_podcasts_available), PrefUtils.getUserName()));
        }
    }

    private void changeLanguageIfRequested() {
        // The locale is saved locally only after the server accepts it. On error nothing is saved
        // and nothing is shown.
        if (getIntent().getBooleanExtra("isNeedChangeLan", false)) {
            Locale locale = LocaleUtils.INSTANCE.resolveLocale(this);
            addSubscription(AccountManager.changeLanguage2(locale, new RequestCallback<CommonBean>(this) {
                @Override
                public void onSuccess(CommonBean result) {
                    LocaleUtils.INSTANCE.saveLocale(ChannelsActivity.this, locale);
                }

                @Override
                public void onError(String errorMsg) {
                }
            }));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent() calls read the new extras; onCreate does
        // not run again for it.
        setIntent(intent);
        Logger.debug("onNewIntent");
    }

    private void showNotificationSettingsDialog() {
        dismissNotificationDialog();
        notificationDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.notification_settings)
                .setMessage(R.string.notification_settings_for_new_channel)
                .setPositiveButton(R.string.yes, (dialog, which) -> onNotificationSettingsConfirmed(dialog, which))
                .setNegativeButton(R.string.cancel, (dialog, which) -> onNotificationSettingsCancelled(dialog, which))
                .create();
        notificationDialog.show();
    }

    private void onNotificationSettingsConfirmed(DialogInterface dialog, int which) {
        Logger.debug("yes is clicked");
        NotificationSettingsActivity.start(this);
    }

    private static void onNotificationSettingsCancelled(DialogInterface dialog, int which) {
        Logger.debug("cancel is clicked");
    }

    private void showNotificationSettingsHintOnce() {
        // The flag reads 0 until the first display, and writing 1 after showing keeps the hint
        // from appearing again while the preference is kept.
        if (PrefUtils.getIntOrDefault(this, "new_episode_notification_settings_hint", 0) != 0) {
            return;
        }

        showNotificationSettingsDialog();
        PrefUtils.putInt(this, "new_episode_notification_settings_hint", 1);
    }
}
