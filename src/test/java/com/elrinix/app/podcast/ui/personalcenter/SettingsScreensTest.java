/*
 * Drives the settings screens as a signed-in user and checks that each choice lands in PrefUtils
 * under the key the rest of the app reads. Where a setting acts on playback, the test also checks
 * the bound player. Switch states are checked twice: read straight from PrefUtils after the
 * change, and shown again by a freshly built screen, so both writing and reading back are covered.
 */
package com.elrinix.app.podcast.ui.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.row;
import static testsupport.AppSteps.until;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.media.session.MediaControllerCompat;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.player.AudioPlayerManager;
import com.elrinix.app.podcast.ui.license.LicenseActivity;
import com.google.android.exoplayer2.ExoPlayer;
import com.suke.widget.SwitchButton;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.PodcastRepository;
import app.util.PrefUtils;
import playback.PlayerManager;
import testsupport.AppSteps;

/** The settings screens store each choice where the code that uses it reads it. */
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
        // One click of the increase button must bring the kept-unplayed count to 4.
        screen.findViewById(R.id.incre_unplayed_count_btn).performClick();
        // Each default passed here is the opposite of the expected value, so a key that was never
        // written fails the check.
        assertFalse(PrefUtils.getBooleanOrDefault(screen, "if_del_played_episode", true));
        assertEquals(0, PrefUtils.getIntOrDefault(screen, "autoplay_next_settings_key_v2", 1));
        assertTrue(PrefUtils.getBooleanOrDefault(screen, "allow_screen_rotation", false));
        assertEquals(4, PrefUtils.getIntOrDefault(screen, "keep_unplayed_count_key", 3));

        // A new screen must show the stored values, not its own defaults.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(((SwitchButton) again.findViewById(R.id.if_delete_played_btn)).isChecked());
        assertFalse(((SwitchButton) again.findViewById(R.id.tb_auto_play_next_episode)).isChecked());
        assertTrue(((SwitchButton) again.findViewById(R.id.toggle_btn_allow_rotation)).isChecked());
    }

    @Test
    public void aSeekStepOf15SecondsChangesThePlayersSeek() {
        AudioPlayerManager audio = AppSteps.boundPlayer();
        // The step starts at 1000 ms, so the switch to 15000 can be seen both in the preference
        // and in the seek.
        PrefUtils.saveSkbValue(RuntimeEnvironment.getApplication(), 1000);
        AppSteps.fetchEpisodes("p1", "e1");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerManager.INSTANCE.playEpisode(page, "e1", null, null, false);
        until(() -> audio.getCurrentPlayer().isPlaying());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.lmSeekstep).performClick();
        ChooseSettingsItemActivity screen = Robolectric.buildActivity(ChooseSettingsItemActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // binarySearch needs seekby_values sorted ascending; it gives a negative index if 15000 is
        // not in the array.
        int index = Arrays.binarySearch(screen.getResources().getIntArray(R.array.seekby_values), 15000);
        ((ListView) screen.findViewById(R.id.lv_menu_items)).performItemClick(null, index, index);
        assertEquals(15000, PrefUtils.getSkbValue(screen));

        // 2.5 s in, a step back of 1 s would leave 1.5 s
        MediaControllerCompat.TransportControls controls = PlayerManager.INSTANCE.getController().getValue().getTransportControls();
        controls.pause();
        controls.seekTo(2500);
        // Pausing first keeps the position from moving on before the seek-back is measured.
        until(() -> audio.getCurrentPlayer().getCurrentPosition() >= 2500);
        controls.sendCustomAction("com.elrinix.app.ehthelines.audioplayer.seekback", null);
        // 2500 minus the 15000 ms step is below zero, so the position must stop at exactly 0.
        until(() -> audio.getCurrentPlayer().getCurrentPosition() == 0);
    }

    @Test
    public void anAutoplayPickReachesThePlayer() {
        AudioPlayerManager audio = AppSteps.boundPlayer();
        // Type 1 makes the chooser screen handle the pick as the autoplay setting.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseSettingsItemActivity.class)
                .putExtra("array_id", R.array.seekby_entries).putExtra("title", "Autoplay").putExtra("type", 1);
        ListView list = Robolectric.buildActivity(ChooseSettingsItemActivity.class, intent).setup().get().findViewById(R.id.lv_menu_items);
        // 1 goes on to the next episode, 0 stops at the end of each
        list.performItemClick(null, 1, 1);
        // Pick 1 must clear ExoPlayer's pause-at-end-of-items flag, and pick 0 must set it again.
        until(() -> !((ExoPlayer) audio.getCurrentPlayer()).getPauseAtEndOfMediaItems());
        list.performItemClick(null, 0, 0);
        until(() -> ((ExoPlayer) audio.getCurrentPlayer()).getPauseAtEndOfMediaItems());
    }

    @Test
    public void theNotificationSwitchOfAFollowedPodcastIsStored() {
        // following turns the switch on in this build
        AppSteps.signIn("cleo@south.example", "south-user-3", "SHM-EMAIL");
        // p5 is marked as followed and sent through followPodcast, so the notification screen
        // lists it as its one followed podcast.
        Podcast podcast = new PodcastRepository().fetchPodcastInfo("p5", null).getPodcast();
        podcast.setIs_follow(1);
        new PodcastRepository().followPodcast(podcast);
        NotificationSettingsActivity screen = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_channel_list);
        until(() -> list.getAdapter().getItemCount() == 1);
        SwitchButton notify = row(list, 0).findViewById(R.id.tb_notify);
        assertTrue(notify.isChecked());
        notify.toggle(false);
        // The switch is stored per podcast, under a key that ends in the podcast id.
        assertFalse(PrefUtils.getBooleanOrDefault(screen, "new_episode_notification_switch_p5", true));
        // A rebuilt screen must read the switch back as off.
        NotificationSettingsActivity again = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
        RecyclerView shown = again.findViewById(R.id.rv_channel_list);
        until(() -> shown.getAdapter().getItemCount() == 1);
        assertFalse(((SwitchButton) row(shown, 0).findViewById(R.id.tb_notify)).isChecked());
    }

    @Test
    public void theLicenceRowOpensTheLicences() {
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        screen.findViewById(R.id.lm_license_credits).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LicenseActivity.class.getName(), next.getComponent().getClassName());
        // Building the licence screen from the started intent checks that it sets up without
        // failing.
        Robolectric.buildActivity(LicenseActivity.class, next).setup();
    }
}
