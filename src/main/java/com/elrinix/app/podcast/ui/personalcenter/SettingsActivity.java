/*
 * Serves as the main settings screen. It reads stored preferences into fields, draws them into the
 * views, and wires switches and menu rows that either write a preference at once or open another
 * settings screen. A login broadcast receiver and an EventBus registration are added in onCreate
 * and removed in onDestroy. An IndexEvent, which ChooseSettingsItemActivity posts after a choice,
 * only sets needsRefresh; the next onResume then reloads preferences and redraws, so choices made
 * on other screens show on return. A ToggleEvent, posted by this screen's own rotation switch,
 * applies the rotation setting to the activity.
 */
package com.elrinix.app.podcast.ui.personalcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.ui.BaseActivity;
import app.databinding.SettingsBinding;
import app.events.IndexEvent;
import app.events.ToggleEvent;
import app.util.CommonUtils;
import app.util.DeviceUtils;
import app.util.Navigator;
import app.util.PrefUtils;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.ui.home.LogoutActivity;
import com.elrinix.app.podcast.ui.license.LicenseActivity;
import com.elrinix.app.podcast.widget.TitleBar;
import com.suke.widget.SwitchButton;

import logging.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.analytics.AnalyticsUtils;

public class SettingsActivity extends BaseActivity {
    private int seekby;
    private int seekbyIndex;
    private int[] seekbyValues;
    String username;
    private int autoplayState;
    private boolean autoDownload;
    private boolean rotationAllowed;
    private boolean deleteAfterPlay;
    private int keepCount;
    private String keepFormat;

    /**
     * Set by an IndexEvent and checked in onResume; nothing here clears it, so once set, every
     * later resume reloads and redraws.
     */
    private boolean needsRefresh = false;

    private SettingsBinding binding;

    /**
     * Any broadcast with the login action closes this screen.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.debug("in SettingsActivity page, receive login broadcast.");
            SettingsActivity.this.finish();
        }
    };

    /**
     * Runs after refreshViews has set the initial checked states, so those setChecked calls
     * neither write preferences nor post a ToggleEvent.
     */
    private void bindSwitches() {
        binding.swNotify.setOnCheckedChangeListener(this::onDeleteToggled);
        binding.swAutoPlay.setOnCheckedChangeListener(this::onAutoplayToggled);
        binding.swDarkMode.setOnCheckedChangeListener(this::onRotationToggled);

        // The privacy row and its divider appear only when isFlagFour returns true.
        if (CommonUtils.isFlagFour()) {
            binding.menuPrivacy.setVisibility(View.VISIBLE);
            binding.vPrivacyDivider.setVisibility(View.VISIBLE);
        }
    }

    private void bindClicks() {
        binding.menuAbout.setOnClickListener(this::onCellularClick);
        binding.menuCache.setOnClickListener(this::onLicenseClick);
        binding.menuFeedback.setOnClickListener(this::onNotificationClick);
        binding.menuPrivacy.setOnClickListener(this::onPrivacyClick);
        binding.menuTerms.setOnClickListener(this::onLanguageClick);
        binding.menuVersion.setOnClickListener(this::onSeekbyClick);

        binding.ibBack.setOnClickListener(this::onKeepIncrease);
        binding.ibKeepDecrease.setOnClickListener(this::onKeepDecrease);
    }

    /**
     * Clears the stored tokens and records the logout first. It then opens the SSO logout screen
     * and clears the SSO flag if the login came through SSO, or goes to the pre-login screen
     * otherwise.
     */
    private void onLogoutClick(View v) {
        PrefUtils.clearTokenInfo(this);
        AnalyticsUtils.trackLogout(this);
        if (PrefUtils.getSsoLoginState()) {
            LogoutActivity.Companion.start(this);
            PrefUtils.saveSsoLoginState(false);
        } else {
            Navigator.INSTANCE.startPreLogin(this, true);
        }
        refreshAppState();
    }

    private void onRotationToggled(SwitchButton view, boolean isChecked) {
        Logger.debug("allow screen rotation: %b", isChecked);
        rotationAllowed = isChecked;
        // The preference is written before the event is posted, so the subscriber that handles the
        // ToggleEvent runs after the new value is stored.
        PrefUtils.putBoolean(this, "allow_screen_rotation", isChecked);
        EventBus.getDefault().post(new ToggleEvent(isChecked));
    }

    private void onDeleteToggled(SwitchButton view, boolean isChecked) {
        Logger.debug("delete played episode: %b", isChecked);
        deleteAfterPlay = isChecked;
        PrefUtils.putBoolean(this, "if_del_played_episode", isChecked);
    }

    private void onAutoplayToggled(SwitchButton view, boolean isChecked) {
        Logger.debug("auto play next: %b", isChecked);
        // Stored as an int under the v2 key; ChooseSettingsItemActivity with type 1 writes a row
        // index under the same key.
        autoplayState = DeviceUtils.booleanToInt(isChecked);
        PrefUtils.putInt(this, "autoplay_next_settings_key_v2", autoplayState);
    }

    private void onCellularClick(View v) {
        CellularControlSettingsActivity.start(this);
    }

    private void onLicenseClick(View v) {
        LicenseActivity.Companion.start(this);
    }

    private void onNotificationClick(View v) {
        NotificationSettingsActivity.start(this);
    }

    private void onPrivacyClick(View v) {
        // An empty resource string means there is no privacy link, and the tap does nothing.
        String url = getString(R.string.privacy_notice);
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            this.startActivity(intent);
        }
    }

    private void onLanguageClick(View v) {
        SwitchLanguageActivity.Launcher.start(this);
    }

    /**
     * Passes the current seekbyIndex so the chooser opens with that row checked; type 0 makes the
     * chooser store a seek-by step.
     */
    private void onSeekbyClick(View v) {
        ChooseSettingsItemActivity.start(this, R.array.seekby_entries,
                seekbyIndex, getString(R.string.seek_by), 0);
    }

    private void onKeepIncrease(View v) {
        changeKeepCount(true);
    }

    private void onKeepDecrease(View v) {
        changeKeepCount(false);
    }

    private void loadPrefs() {
        username = PrefUtils.getUserName();
        // A stored v2 int wins; otherwise the old boolean key, default true, is converted to an
        // int, so a value saved under the old key still applies.
        boolean oldAutoplay = PrefUtils.getBooleanOrDefault(this, "autoplay_next_settings_key", true);
        autoplayState = PrefUtils.getIntOrDefault(this, "autoplay_next_settings_key_v2",
                DeviceUtils.booleanToInt(oldAutoplay));
        Logger.debug("settings activity old auto = %b, new auto = %d",
                oldAutoplay, autoplayState);
        seekby = PrefUtils.getSkbValue(this);
        autoDownload = PrefUtils.getBooleanOrDefault(this,
                "auto_download_new_episodes", true);
        rotationAllowed = PrefUtils.getBooleanOrDefault(this, "allow_screen_rotation", false);
        deleteAfterPlay = PrefUtils.getBooleanOrDefault(this, "if_del_played_episode", true);
        // Three unplayed episodes are kept when nothing is stored.
        keepCount = PrefUtils.getIntOrDefault(this, "keep_unplayed_count_key", 3);

        Logger.debug("curAutoplay = %b", autoplayState);
        Logger.debug("curSeekby = %d", seekby);
        Logger.debug("allowAutoDownload = %b", autoDownload);
        Logger.debug("allowRotation = %b", rotationAllowed);
    }

    /**
     * Rereads the seek-by value instead of using the field and finds its position in
     * seekby_values. For example, with values {5000, 15000, 30000} and a stored 15000, seekbyIndex
     * becomes 1 and the second entry's text is shown. If nothing matches, seekbyIndex keeps its
     * previous value, which is 0 on the first draw.
     */
    private void refreshViews() {
        binding.tvTitle.setText(CommonUtils.isGuestUser()? getString(R.string.guest) : username);

        binding.swDarkMode.setChecked(rotationAllowed);
        binding.swAutoPlay.setChecked(autoplayState != 0);

        String[] seekbys = getResources().getStringArray(R.array.seekby_entries);
        seekbyValues = getResources().getIntArray(R.array.seekby_values);
        seekby = PrefUtils.getSkbValue(this);
        for (int i = 0; i < seekbyValues.length; i++) {
            if (seekby == seekbyValues[i]) {
                seekbyIndex = i;
                break;
            }
        }
        String[] seekbyTexts = getResources().getStringArray(R.array.seekby_entries);
        binding.menuVersion.setMenuInfo(seekbyTexts[seekbyIndex]);

        StringBuilder sb = new StringBuilder();
        String verName = "1.0.4", verCode = 104 + "";
        sb.append("v ").append(verName).append(" (build ").append(verCode).append(")");

        binding.swNotify.setChecked(deleteAfterPlay);
        // Needs keepFormat, which onCreate sets before the first call.
        binding.tvCacheSize.setText(String.format(keepFormat, keepCount));
        binding.tvAccountName.setText(sb.toString());
    }

    private void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.elrinix.login.broadcast");
        // From Android 13 a receiver says whether other apps may reach it: this broadcast is the app's own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(loginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(loginReceiver, filter);
        }
    }

    /**
     * A decrease stops at 0, so the count never goes negative. Each accepted change is saved and
     * redrawn at once.
     */
    private void changeKeepCount(boolean increase) {
        if (increase) {
            if (keepCount + 1 <= Integer.MAX_VALUE) {
                keepCount += 1;
            } else {
                return;
            }
        } else {
            if (keepCount - 1 >= 0) {
                keepCount -= 1;
            } else {
                return;
            }
        }
        PrefUtils.putInt(this, "keep_unplayed_count_key", keepCount);
        binding.tvCacheSize.setText(String.format(keepFormat, keepCount));
    }

    private void bindLogout() {
        binding.btnLogout.setText(R.string.logout);
        binding.btnLogout.setOnClickListener(this::onLogoutClick);
    }

    private void initTitleBar() {
        getTitleBar().setDisplay(5);
        getTitleBar().init(R.drawable.back_btn_bg, 0, R.string.settings);
        getTitleBar().setListener(new TitleBar.TitleClickListener() {
            @Override
            public void onLeftBtnClick(View v) {
                SettingsActivity.this.finish();
                playExitTransition();
            }

            @Override
            public void onRightBtnClick(View v) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 500 with RESULT_OK triggers a redraw.
        if (500 == requestCode && resultCode == RESULT_OK) {
            Logger.debug("REQUEST_STORAGE==");
            PrefUtils.getStorageLocation();
            refreshViews();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SettingsBinding.inflate(getLayoutInflater());
        setContentLayout(binding.getRoot());

        boolean isFlagEight = CommonUtils.isFlagEight();
        // Must be set before refreshViews, which formats keepCount with this string.
        keepFormat = getString(isFlagEight ? R.string.settings_keep_download_num
                : R.string.settings_keep_download_normal);

        initTitleBar();
        loadPrefs();
        refreshViews();
        bindSwitches();
        bindClicks();
        bindLogout();

        // Both registrations are paired with the unregister calls in onDestroy.
        registerLoginReceiver();
        EventBus.getDefault().register(this);

        // On API 25 and above, the two dividers are hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            binding.vDivider1.setVisibility(View.GONE);
            binding.vDivider2.setVisibility(View.GONE);
        }

        if (CommonUtils.isFlagEight()) {
            binding.menuTerms.setVisibility(View.VISIBLE);
            binding.vLanguageDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        unregisterReceiver(loginReceiver);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ToggleEvent event) {
        Logger.debug("ScreenRotationEvent");
        DeviceUtils.applyScreenRotation(SettingsActivity.this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IndexEvent event) {
        // Only marks the screen stale; the reload waits for onResume, when the screen is visible
        // again.
        Logger.debug("onEventMainThread\u00a3\u00bain settings");
        needsRefresh = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsRefresh) {
            loadPrefs();
            refreshViews();
        }
    }
}
