/*
 * Lets the user pick a sleep timer from a list and passes the choice to the player. Timer state
 * lives in static fields of AudioPlayerService, the chosen minutes and the end time. This screen
 * reads them to mark the checked row and show the remaining minutes, and writes them when a row is
 * tapped, before sending a custom action carrying the minutes.
 */
package com.elrinix.app.podcast.ui.player;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.player.AudioPlayerService;
import com.elrinix.app.podcast.widget.TitleBar;

import app.databinding.SleepAlarmBinding;
import app.ui.BaseActivity;
import app.util.DeviceUtils;
import playback.PlayerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SleepAlarmActivity extends BaseActivity implements TitleBar.TitleClickListener {

    private SleepAlarmBinding binding;
    private String[] timerLabels;
    /**
     * Paired by index with the sleep_timer string array; each row's value is the minutes sent to
     * the player.
     */
    private int[] timerMinutes = {0, 5, 10, 15, 30, 45, 60, -1};
    private List<Map<String, Object>> timerItems = new ArrayList<>();
    private SimpleAdapter adapter;
    private long sleepEndMillis = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        playExitTransition();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        DeviceUtils.applyScreenRotation(this);
        binding = SleepAlarmBinding.inflate(getLayoutInflater());
        setContentLayout(binding.getRoot());
        setupToolbar();
        setupList();
        updateRemainingText();
    }

    private void setupList() {
        timerLabels = getResources().getStringArray(R.array.sleep_timer);
        
        // Clear a sleep timer that has already expired.
        if (AudioPlayerService.sleepTimerEndTime > 0 && System.currentTimeMillis() > AudioPlayerService.sleepTimerEndTime) {
            AudioPlayerService.sleepTimerEndTime = 0;
            AudioPlayerService.sleepTimerStartTime = 0;
        }

        // Stops at the shorter of labels and minutes, so extra entries in either are dropped.
        for (int i = 0; i < timerLabels.length && i < timerMinutes.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("name", timerLabels[i]);
            map.put("value", timerMinutes[i]);
            // The row whose minutes equal the stored start value shows the check image; the others
            // get a transparent color resource.
            map.put("checked", timerMinutes[i] == AudioPlayerService.sleepTimerStartTime ? R.mipmap.iv_sleep_checked : R.color.transparent);
            timerItems.add(map);
        }
        adapter = new SimpleAdapter(this, timerItems, R.layout.sleep_item,
            new String[]{"name", "checked"}, new int[]{R.id.sleep_name, R.id.iv_is_checked});
        binding.timeList.setAdapter(adapter);
        binding.timeList.setOnItemClickListener((parent, view, position, id) -> onTimerSelected(parent, view, position, id));
    }

    private void setupToolbar() {
        getTitleBar().setDisplay(5);
        getTitleBar().init(R.drawable.back_btn_bg, 0, R.string.sleep_alarm);
        getTitleBar().setListener(this);
    }

    private void onTimerSelected(AdapterView parent, View view, int position, long id) {
        int minutes = (Integer) timerItems.get(position).get("value");
        updateCheckedState(position);

        // e.g. 15 minutes gives now + 900000 ms, while 0 gives an end of now, so
        // updateRemainingText then hides the label.
        AudioPlayerService.sleepTimerEndTime = System.currentTimeMillis() + minutes * 60 * 1000;
        AudioPlayerService.sleepTimerStartTime = minutes;
        updateRemainingText();

        Bundle bundle = new Bundle();
        bundle.putInt("value", minutes);
        // The static fields are already set when this sends; the player receives only the minutes,
        // under "value".
        PlayerManager.INSTANCE.sendCustomAction("com.elrinix.app.ehthelines.audioplayer.sleep_player_timer", bundle);
    }

    private void updateRemainingText() {
        long now = System.currentTimeMillis();
        sleepEndMillis = AudioPlayerService.sleepTimerEndTime;
        if (sleepEndMillis > now) {
            // e.g. 61000 ms left gives (61000 + 59999) / 60000 = 2 minutes, and exactly 60000
            // gives 1.
            long remaining = sleepEndMillis - now;
            // Round up to whole minutes.
            long minutes = (remaining + 59999L) / 60000L;
            binding.remainingTime.setText(String.format(getString(R.string.remaining_time_to_sleep_timer), minutes));
            binding.remainingTime.setVisibility(View.VISIBLE);
        } else {
            // Hidden when no timer is set or its end time has passed.
            binding.remainingTime.setVisibility(View.GONE);
        }
    }

    private void updateCheckedState(int position) {
        for (int i = 0; i < timerItems.size(); i++) {
            timerItems.get(i).put("checked", position == i ? R.mipmap.iv_sleep_checked : R.color.transparent);
        }
        // The maps are changed in place, so the list is told to redraw its rows.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLeftBtnClick(View view) {
        onBackPressed();
    }

    @Override
    public void onRightBtnClick(View view) {
    }
}
