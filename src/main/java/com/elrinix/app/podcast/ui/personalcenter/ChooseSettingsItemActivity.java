/*
 * Shows a single-choice list built from a string-array resource and marks the current row with a
 * check icon. On a tap, it saves the choice according to type and posts EventBus events. start
 * passes the array resource, starting index, title and type as extras. onCreate throws on a
 * missing array id or negative type, then loads the entries and the seek-by values and builds a
 * SimpleAdapter over the shared items list. Each tap updates checkedIndex, saves, and rebuilds
 * items so the check moves to the tapped row.
 */
package com.elrinix.app.podcast.ui.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import app.ui.BaseActivity;
import app.databinding.ChooseSettingsItemBinding;
import app.events.IndexEvent;
import app.events.SeekBackEvent;
import app.util.PrefUtils;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.widget.TitleBar;

import logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChooseSettingsItemActivity extends BaseActivity {
    /**
     * String-array resource whose entries become the rows; stays 0 when the extra is absent, which
     * onCreate rejects.
     */
    private int arrayId;
    private int checkedIndex;
    private String title;
    private SimpleAdapter adapter;
    private String[] entries = null;
    /**
     * The adapter holds this same list, so refreshItems must clear and refill it in place rather
     * than assign a new list.
     */
    private List<Map<String, Object>> items = new ArrayList<>();
    private ChooseSettingsItemBinding binding;
    /**
     * Chooses what saveChoice does with a tap: 0 stores a seek-by step, 1 the autoplay setting, 2
     * the storage location, and 3 only posts an event; it is -1 when the extra is absent.
     */
    private int type;
    /**
     * Always loaded from seekby_values whatever the type, and indexed by row position when type is
     * 0, so for that type this array must be at least as long as the entries.
     */
    int[] seekbyValues;

    public static void start(Context context, int arrayId, int curIndex, String title, int type) {
        Intent i = new Intent(context, ChooseSettingsItemActivity.class);
        i.putExtra("array_id", arrayId);
        i.putExtra("cur_checked_index", curIndex);
        i.putExtra("title", title);
        i.putExtra("type", type);
        context.startActivity(i);
    }

    private void setupList() {
        adapter = new SimpleAdapter(this, items, R.layout.sleep_item,
                new String[]{"name", "checked"},
                new int[]{R.id.sleep_name, R.id.iv_is_checked});
        binding.listView.setAdapter(adapter);
        binding.listView.setOnItemClickListener(this::onItemSelected);
    }

    private void initTitleBar() {
        getTitleBar().setDisplay(5);
        getTitleBar().init(R.drawable.back_btn_bg, 0, R.string.settings);
        getTitleBar().setTitle(title);
        getTitleBar().setListener(new TitleBar.TitleClickListener() {
            @Override
            public void onLeftBtnClick(View v) {
                ChooseSettingsItemActivity.this.finish();
                playExitTransition();
            }

            @Override
            public void onRightBtnClick(View v) {
            }
        });
    }

    private void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        checkedIndex = position;
        saveChoice(position);
        refreshItems();
    }

    /**
     * Each case picks one event to post at the end. A type outside 0 to 3 saves nothing and posts
     * nothing.
     */
    private void saveChoice(int i) {
        EventBus eventBus = null;
        Object event = null;

        switch (type) {
            case 0: {
                // Example: for a stored step of 15000, the SeekBackEvent below receives 15000 /
                // 1000 = 15; integer division turns 2500 into 2.
                PrefUtils.saveSkbValue(this, seekbyValues[i]);
                Logger.info("saveSeekbyStep = " + seekbyValues[i]);
                // In this case an IndexEvent is posted here immediately, and the SeekBackEvent
                // follows after the switch.
                EventBus.getDefault().post(new IndexEvent(0));
                eventBus = EventBus.getDefault();
                event = new SeekBackEvent(seekbyValues[i] / 1000);
                break;
            }
            case 1: {
                // The row position itself is stored, so the order of the entries array defines
                // what each stored number means; the storage-location case below works the same
                // way.
                PrefUtils.putInt(this, "autoplay_next_settings_key_v2", i);
                Logger.info("autoplay_next_settings_key_v2 = " + i);
                eventBus = EventBus.getDefault();
                event = new IndexEvent(0);
                break;
            }
            case 2: {
                PrefUtils.saveStorageLocation(i);
                Logger.info("saveStorageLocation = " + i);
                eventBus = EventBus.getDefault();
                event = new IndexEvent(0);
                break;
            }
            case 3:
                eventBus = EventBus.getDefault();
                event = new IndexEvent(0);
                break;
        }
        if (eventBus != null && event != null) {
            eventBus.post(event);
        }
    }

    /**
     * Each map holds the row text and, for the check column, either the check icon or a
     * transparent color; with checkedIndex 2, only the third map gets the icon.
     */
    private void refreshItems() {
        items.clear();
        for (int i = 0; i < entries.length; i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("name", entries[i]);
            if(i == checkedIndex){
                item.put("checked", R.mipmap.iv_sleep_checked);
            }else{
                item.put("checked", R.color.transparent);
            }
            items.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            arrayId = intent.getIntExtra("array_id", 0);
            checkedIndex = intent.getIntExtra("cur_checked_index", 0);
            title = intent.getStringExtra("title");
            type = intent.getIntExtra("type", -1);
        }

        // An intent without the extras leaves arrayId at 0 or type at -1, and the activity throws
        // instead of showing an empty list.
        if (arrayId <= 0 || type < 0) {
            throw new RuntimeException("ChooseSettingsItemActivity:Must with invalid parameter");
        }

        entries = getResources().getStringArray(arrayId);
        seekbyValues = getResources().getIntArray(R.array.seekby_values);
        binding = ChooseSettingsItemBinding.inflate(getLayoutInflater());
        setContentLayout(binding.getRoot());
        initTitleBar();
        // setupList must come before refreshItems, which calls notifyDataSetChanged on the adapter
        // that setupList creates.
        setupList();
        refreshItems();
    }
}
