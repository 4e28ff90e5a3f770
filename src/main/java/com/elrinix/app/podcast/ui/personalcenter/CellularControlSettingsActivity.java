/*
 * Lets the user switch two cellular-data preferences, one for downloads and one for streaming,
 * each stored as a boolean under its own key. onCreate reads both values, sets the switches, and
 * only then attaches the listeners, so the initial setChecked calls never pass through them. After
 * that, every toggle is written to preferences at once, with no separate save step.
 */
package com.elrinix.app.podcast.ui.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.ui.BaseActivity;
import app.databinding.CellularControlSettingsBinding;
import app.util.PrefUtils;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.PbConf;
import com.elrinix.app.podcast.widget.TitleBar;
import com.suke.widget.SwitchButton;

import logging.Logger;

public class CellularControlSettingsActivity extends BaseActivity {

    private CellularControlSettingsBinding binding;
    private boolean allowCellular;
    private boolean allowCellularStream;

    public static void start(Context context) {
        Intent i = new Intent(context, CellularControlSettingsActivity.class);
        context.startActivity(i);
    }

    private void loadSettings() {
        // Downloads default to off when nothing is stored; streaming defaults to
        // PbConf.ALLOW_CELLULAR_STREAMING.
        allowCellular = PrefUtils.getBooleanOrDefault(this, "allow_cellular", false);
        allowCellularStream = PrefUtils.getBooleanOrDefault(this, "allow_cellular_stream",
                PbConf.ALLOW_CELLULAR_STREAMING);
        Logger.info("allowCellular = " + allowCellular);
        Logger.info("allowCellularStream = " + allowCellularStream);
    }

    private void initTitleBar() {
        getTitleBar().setDisplay(5);
        getTitleBar().init(R.drawable.back_btn_bg, 0, R.string.cellular_settings);
        getTitleBar().setListener(new TitleBar.TitleClickListener() {
            @Override
            public void onLeftBtnClick(View v) {
                CellularControlSettingsActivity.this.finish();
                playExitTransition();
            }

            @Override
            public void onRightBtnClick(View v) {
            }
        });
    }

    /**
     * Must run after updateViews; attaching the listeners first would send the programmatic
     * setChecked calls through the save handlers.
     */
    private void bindListeners() {
        binding.downloadSwitch.setOnCheckedChangeListener(this::onAllowCellularChanged);
        binding.streamSwitch.setOnCheckedChangeListener(this::onAllowCellularStreamChanged);
    }

    /**
     * Writes straight to preferences without touching the allowCellular field, which is read only
     * once, when the activity is created.
     */
    private void onAllowCellularChanged(SwitchButton v, boolean isChecked) {
        Logger.debug("allowCellularSpinner = %b", isChecked);
        PrefUtils.putBoolean(this, "allow_cellular", isChecked);
    }

    /**
     * Same pattern as the download switch, under the streaming key; the allowCellularStream field
     * is not updated either.
     */
    private void onAllowCellularStreamChanged(SwitchButton v, boolean isChecked) {
        Logger.debug("allowCellularStreamingSpinner = %b", isChecked);
        PrefUtils.putBoolean(this, "allow_cellular_stream", isChecked);
    }

    private void updateViews() {
        binding.downloadSwitch.setChecked(allowCellular);
        binding.streamSwitch.setChecked(allowCellularStream);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CellularControlSettingsBinding.inflate(getLayoutInflater());
        setContentLayout(binding.getRoot());
        initTitleBar();
        loadSettings();
        updateViews();
        bindListeners();
    }
}
