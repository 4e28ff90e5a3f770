package com.elrinix.app.podcast.ui.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.row;
import static testsupport.AppSteps.until;

import android.content.Intent;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.ui.license.LicenseActivity;
import com.suke.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.PodcastRepository;
import app.util.PrefUtils;
import testsupport.AppSteps;

/** Issue 12: the settings screens store each choice where the code that uses it reads it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @Before
    public void signIn() {
        AppSteps.signIn("ben@north.example", "north-user-2", "NVR-EMAIL");
    }

    @Test
    public void switchesAndCountAreStoredAndReadBack() {
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((SwitchButton) screen.findViewById(R.id.if_delete_played_btn)).toggle(false);
        ((SwitchButton) screen.findViewById(R.id.tb_auto_play_next_episode)).toggle(false);
        ((SwitchButton) screen.findViewById(R.id.toggle_btn_allow_rotation)).toggle(false);
        screen.findViewById(R.id.incre_unplayed_count_btn).performClick();
        assertFalse(PrefUtils.getBooleanOrDefault(screen, "if_del_played_episode", true));
        assertEquals(1, PrefUtils.getIntOrDefault(screen, "autoplay_next_settings_key_v2", 0));
        assertTrue(PrefUtils.getBooleanOrDefault(screen, "allow_screen_rotation", false));
        assertEquals(4, PrefUtils.getIntOrDefault(screen, "keep_unplayed_count_key", 3));

        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(((SwitchButton) again.findViewById(R.id.if_delete_played_btn)).isChecked());
        assertFalse(((SwitchButton) again.findViewById(R.id.tb_auto_play_next_episode)).isChecked());
        assertTrue(((SwitchButton) again.findViewById(R.id.toggle_btn_allow_rotation)).isChecked());
    }

    @Test
    public void aSeekStepOf15SecondsIsStored() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseSettingsItemActivity.class)
                .putExtra("array_id", R.array.seekby_entries).putExtra("title", "Skip by").putExtra("type", 0);
        ChooseSettingsItemActivity screen = Robolectric.buildActivity(ChooseSettingsItemActivity.class, intent).setup().get();
        int[] values = screen.getResources().getIntArray(R.array.seekby_values);
        int index = java.util.Arrays.binarySearch(values, 15000);
        ListView list = screen.findViewById(R.id.lv_menu_items);
        list.performItemClick(null, index, index);
        assertEquals(15000, PrefUtils.getSkbValue(screen));
    }

    @Test
    public void anAutoplayPickIsStoredUnderTheKeyThePlayerReads() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseSettingsItemActivity.class)
                .putExtra("array_id", R.array.seekby_entries).putExtra("title", "Autoplay").putExtra("type", 1);
        ChooseSettingsItemActivity screen = Robolectric.buildActivity(ChooseSettingsItemActivity.class, intent).setup().get();
        ((ListView) screen.findViewById(R.id.lv_menu_items)).performItemClick(null, 1, 1);
        assertEquals(1, PrefUtils.getIntOrDefault(screen, "autoplay_next_settings_key_v2", 0));
    }

    @Test
    public void theNotificationSwitchOfAFollowedPodcastIsStored() {
        new PodcastRepository().fetchPodcastInfo("p1", null);
        NotificationSettingsActivity screen = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_channel_list);
        until(() -> list.getAdapter().getItemCount() > 0);
        ((SwitchButton) row(list, 0).findViewById(R.id.tb_notify)).toggle(false);
        assertTrue(PrefUtils.getBooleanOrDefault(screen, "new_episode_notification_switch_p1", false));
    }

    @Test
    public void theLicenceRowOpensTheLicences() {
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        screen.findViewById(R.id.lm_license_credits).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LicenseActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(LicenseActivity.class, next).setup();
    }
}
