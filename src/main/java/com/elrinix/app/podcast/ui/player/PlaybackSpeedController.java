/*
 * Wires the playback speed dialog: each seek bar step adds 0.1x to a 0.5x base, drags update the
 * value label and notify a listener, and the final value is saved on release. A switch saves
 * whether that speed applies to all episodes, and syncSpeedUi runs the mapping backwards to place
 * the bar for a given speed.
 */
package com.elrinix.app.podcast.ui.player;

import android.content.Context;
import android.widget.SeekBar;

import com.suke.widget.SwitchButton;

import app.databinding.PlayerSpeedDialogBinding;
import app.util.PrefUtils;

import logging.Logger;

public class PlaybackSpeedController {
    private Context context;
    private PlayerSpeedDialogBinding binding;

    interface SpeedChangeListener {
        void onSpeedChanged(float speed);
    }

    public PlaybackSpeedController(final Context context, final PlayerSpeedDialogBinding binding, final SpeedChangeListener listener) {
        this.binding = binding;
        this.context = context;
        binding.speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each seek bar step is 0.1x, starting at 0.5x.
                float speed = progress / 10.0F + 0.5F;
                binding.valueText.setText(speed + "x");
                // Only user drags notify the listener, so setProgress from syncSpeedUi updates the
                // label without reporting a change.
                if (fromUser && listener != null) {
                    listener.onSpeedChanged(speed);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saved only when the drag ends, not on each step.
                float value = seekBar.getProgress() / 10.0F + 0.5F;
                Logger.debug("speed value:%f", value);
                PrefUtils.putFloat(context, "playing_speed_value", value);
            }
        });

        binding.toggleSwitch.setOnCheckedChangeListener((button, isChecked) -> onApplyAllChanged(context, binding, button, isChecked));
    }

    private static void onApplyAllChanged(Context context, PlayerSpeedDialogBinding binding, SwitchButton btn, boolean ok) {
        Logger.debug("apply all episodes:%b", ok);
        // Saves the switch's own checked state under the apply-all key.
        PrefUtils.putBoolean(context, "playing_speed_value_apply_all_episodes", binding.toggleSwitch.isChecked());
    }

    public void syncSpeedUi(float speed, boolean applyAll, boolean force) {
        boolean applyAllEpisodes = PrefUtils.getBooleanOrDefault(context, "playing_speed_value_apply_all_episodes", false);
        binding.toggleSwitch.setChecked(applyAllEpisodes);
        // When apply-all is saved, the stored speed, or 0.5 if none is stored, replaces the passed
        // speed.
        if (applyAllEpisodes) {
            speed = PrefUtils.getFloatOrDefault(context, "playing_speed_value", 0.5F);
        }
        // Inverse of the bar mapping: speed times 10 minus 5, then truncated, e.g. 1.5x gives 15 -
        // 5 = 10.
        speed = speed * 10;
        speed = speed - 5.0F;
        int progress = (int) speed;
        Logger.debug("speed dialog progress = %d", progress);
        binding.speedSeekBar.setProgress(progress);
    }
}
