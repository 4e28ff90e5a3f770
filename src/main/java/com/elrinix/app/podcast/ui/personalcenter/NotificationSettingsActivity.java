/*
 * Shows an on/off list of new-episode notifications per podcast. Each setting is stored as a
 * boolean under a fixed prefix plus the podcast id. onCreate builds the list and then loads
 * podcasts through an Rx chain composed with RxUtils.ioToMainTransformer, delivering to
 * showPodcasts or onPodcastLoadFailed. switchStates maps podcast id to state and is shared with
 * NotificationAdapter: restoreSwitchStates rebuilds it from preferences, a single toggle updates
 * preferences and the adapter directly, and the all-on and all-off actions rewrite every podcast's
 * key and then rebuild the map.
 */
package com.elrinix.app.podcast.ui.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.BaseActivity;
import app.databinding.NotificationSettingsBinding;
import app.api.PodcastRepository;
import app.util.CommonUtils;
import app.util.PrefUtils;
import app.util.RxUtils;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.widget.TitleBar;
import com.suke.widget.SwitchButton;

import logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adapters.NotificationAdapter;

import rx.Observable;

public class NotificationSettingsActivity extends BaseActivity {

    private NotificationSettingsBinding binding;
    private NotificationAdapter adapter;
    /**
     * Used for any podcast with no stored value, so those podcasts show as off.
     */
    boolean defaultNotify = false;
    private List<Podcast> podcasts = new ArrayList<>();
    private Map<String, Boolean> switchStates = new HashMap<>();
    /**
     * Handed to the adapter in initViews; onSwitchToggled reads the podcast id from the toggled
     * switch's tag, so the adapter must tag each switch with that id.
     */
    private SwitchButton.OnCheckedChangeListener switchListener = this::onSwitchToggled;

    private void onPodcastLoadFailed(Throwable e) {
        CommonUtils.showToast(e.getMessage(), NotificationSettingsActivity.this);
    }

    /**
     * A null list leaves the previous map untouched; otherwise the map is cleared and refilled, so
     * podcasts not in the list drop out of it.
     */
    private void restoreSwitchStates(List<Podcast> podcasts) {
        if (podcasts == null) {
            return;
        }
        switchStates.clear();
        for (Podcast podcast : podcasts) {
            boolean rs = PrefUtils.getBooleanOrDefault(this,
                    "new_episode_notification_switch_" + podcast.getId(), defaultNotify);
            switchStates.put(podcast.getId(), rs);
            adapter.setSwitchStates(switchStates);
            adapter.notifyDataSetChanged();
        }
    }

    private void loadPodcasts() {
        // The emitted string is ignored by fetchPodcasts and only starts the chain.
        Observable.just("") /* dummy */
                .map(this::fetchPodcasts)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(this::showPodcasts, this::onPodcastLoadFailed);
    }

    /**
     * Writes every loaded podcast's key and then rereads them all, so the map and the list show
     * the change; with no podcasts loaded, nothing changes on screen.
     */
    private void setAllNotify(boolean checked) {
        for (int i = 0; i < podcasts.size(); i++) {
            PrefUtils.putBoolean(this, "new_episode_notification_switch_" + podcasts.get(i).getId(),
                    checked);
        }
        restoreSwitchStates(podcasts);
    }

    public static void start(Context context) {
        Intent i = new Intent(context, NotificationSettingsActivity.class);
        context.startActivity(i);
    }

    private void initTitleBar() {
        getTitleBar().setDisplay(5);
        getTitleBar().init(R.drawable.back_btn_bg, 0, R.string.new_episode_notification);
        getTitleBar().setListener(new TitleBar.TitleClickListener() {
            @Override
            public void onLeftBtnClick(View v) {
                NotificationSettingsActivity.this.finish();
                playExitTransition();
            }

            @Override
            public void onRightBtnClick(View v) {
            }
        });
    }

    private void initViews() {
        adapter = new NotificationAdapter(this, switchListener);
        binding.channelList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.channelList.setHasFixedSize(true);
        binding.channelList.setAdapter(adapter);

        binding.allOnText.setOnClickListener(this::onAllOnClick);
        binding.allOffText.setOnClickListener(this::onAllOffClick);
    }

    private void onAllOnClick(View v) {
        Logger.debug("all on");
        setAllNotify(true);
    }

    private void onAllOffClick(View v) {
        Logger.debug("all off");
        setAllNotify(false);
    }

    private void onSwitchToggled(SwitchButton view, boolean isChecked) {
        Logger.debug("on switch button click: %b", isChecked);
        // The cast requires the tag to be the podcast id as a String.
        String curPdcId = (String) view.getTag();
        Logger.debug("pdc id = %s, checked = %b", curPdcId, isChecked);
        PrefUtils.putBoolean(this, "new_episode_notification_switch_" + curPdcId, isChecked);
        // Only this one entry is passed to the adapter, rather than rebuilding the whole map from
        // preferences.
        adapter.setSwitchState(curPdcId, isChecked);
    }

    /**
     * The category argument is ignored, and null is passed to the repository.
     */
    private List fetchPodcasts(String category) {
        return PodcastRepository.loadPodcastsByCategory(null);
    }

    private void showPodcasts(List podcasts) {
        // A null or empty result shows the hint text, with the user's name formatted into it, in
        // place of the list.
        if (podcasts != null && podcasts.size() > 0) {
            binding.channelList.setVisibility(View.VISIBLE);
            binding.emptyHintText.setVisibility(View.GONE);
            // Kept so that setAllNotify later iterates the same podcasts that are on screen.
            this.podcasts = podcasts;
            // Read here on the main thread, since it redraws the list.
            restoreSwitchStates(this.podcasts);
            adapter.setSwitchStates(switchStates);
            adapter.setPodcasts(podcasts);
        } else {
            binding.channelList.setVisibility(View.GONE);
            binding.emptyHintText.setVisibility(View.VISIBLE);
            binding.emptyHintText.setText(String.format(
                    getString(R.string.no_podcasts_available), PrefUtils.getUserName()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = NotificationSettingsBinding.inflate(getLayoutInflater());
        setContentLayout(binding.getRoot());
        initTitleBar();
        initViews();
        loadPodcasts();
    }
}
