/*
 * Drives the home screens as a signed-in user and checks what their lists show and which screens
 * they start. The tests cover the channels tab found inside MainActivity's pager, the home page,
 * the category grid and its channels screen, a new-episode notification, and links from outside.
 * The channels list is compared through HomeViewModel's items turned into short labels. Started
 * screens are read from Robolectric's record of started intents.
 */
package com.elrinix.app.podcast.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.row;
import static testsupport.AppSteps.until;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.model.HomePageItem;
import com.elrinix.app.podcast.ui.home.biz.MainActivity;
import com.elrinix.app.podcast.ui.newhome.HomePageActivity;
import com.elrinix.app.podcast.ui.player.AudioPlayerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.api.EpisodeRepository;
import app.channels.ChannelsFragment;
import app.channels.HomeViewModel;
import app.events.FollowChangedEvent;
import testsupport.AppSteps;

/** The channels tab, the other home screens and a notification link, as "ada" of "north". */
@RunWith(RobolectricTestRunner.class)
public class BrowseScreensTest {

    @Before
    public void signIn() {
        AppSteps.signIn("ada@north.example", "north-admin-1", "NVR-EMAIL");
    }

    /** Shows MainActivity's pages in turn until the one holding a fragment of the type is laid out. */
    public static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        // Each page is selected without animation and laid out, because ViewPager2 only creates a
        // page's fragment once it is shown.
        ViewPager2 pager = main.findViewById(R.id.vpMain);
        for (int i = 0; i < pager.getAdapter().getItemCount(); i++) {
            pager.setCurrentItem(i, false);
            AppSteps.layOut(main);
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // A fragment can be in the manager without a view yet; only one that has been laid
                // out is returned.
                if (type.isInstance(f) && f.getView() != null) {
                    return type.cast(f);
                }
            }
        }
        // Reached only after every page has been shown without finding the type.
        throw new AssertionError("no tab shows " + type.getSimpleName());
    }

    private static String label(HomePageItem item) {
        // Type 1 rows are podcasts (by id) and type 0 rows are folders (by name); any other type
        // becomes "#" and its number, as with "#2" and "#3" below.
        return item.getType() == 1 ? item.getPodcast().getId()
                : item.getType() == 0 ? item.getCategory().getName() : "#" + item.getType();
    }

    @Test
    public void theChannelsTabListsCategoriesWithTheirPodcastsAndOpensOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChannelsFragment channels = tab(main, ChannelsFragment.class);
        HomeViewModel model = new ViewModelProvider(channels).get(HomeViewModel.class);
        until(() -> model.getHomeItems().getValue() != null);
        List<String> shown = new ArrayList<>();
        model.getHomeItems().getValue().forEach(item -> shown.add(label(item)));
        // The Playlists heading and two other row types come first, then each folder followed by
        // its podcasts; "no-folder" is listed like the others.
        assertEquals(Arrays.asList("Playlists", "#2", "#3", "News", "p1", "p2", "Learning", "p3", "no-folder", "p4"), shown);

        RecyclerView list = channels.getView().findViewById(R.id.rv_categories);
        // the logo, first in the podcast's cell
        ((ViewGroup) row(list, 4)).getChildAt(0).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PodcastActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("p1", opened.getStringExtra("podcast_id"));
    }

    @Test
    public void aFollowChangeElsewhereReloadsTheChannelsTabOnResume() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        HomeViewModel model = new ViewModelProvider(tab(main.get(), ChannelsFragment.class)).get(HomeViewModel.class);
        until(() -> model.getHomeItems().getValue() != null);
        List<HomePageItem> shown = model.getHomeItems().getValue();
        // The follow event is posted while the screen is paused; on resume the tab must reload.
        // Reloading replaces the list, so the test compares references, not contents.
        main.pause();
        EventBus.getDefault().post(new FollowChangedEvent(null));
        main.resume();
        until(() -> model.getHomeItems().getValue() != shown);
    }

    @Test
    public void theHomePageListsCategoriesAndPodcasts() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.rv_categories);
        // News, p1, p2, Learning, p3, no-folder, p4
        until(() -> list.getAdapter().getItemCount() == 7);
    }

    @Test
    public void theCategoryGridOpensTheChannelsOfACategory() {
        CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        RecyclerView list = categories.findViewById(R.id.rv_cate);
        // Two categories; the first row carries the id c1.
        until(() -> list.getAdapter().getItemCount() == 2);
        row(list, 0).performClick();
        Intent opened = shadowOf(categories).getNextStartedActivity();
        assertEquals("c1", opened.getStringExtra("category_id"));

        ChannelsActivity channels = Robolectric.buildActivity(ChannelsActivity.class, opened).setup().get();
        RecyclerView podcasts = channels.findViewById(R.id.rv_channels_list);
        // The channels screen for c1 lists two podcasts.
        until(() -> podcasts.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aNewEpisodeNotificationOpensItsPodcastOverHome() {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), DispatchActivity.class)
                .putExtra("action", "newEpisode")
                .putExtra("podcast_id", "p1").putExtra("podcast_id_tag", "en")
                .putExtra("episode_id", "e1").putExtra("episode_id_tag", "en");
        DispatchActivity dispatch = Robolectric.buildActivity(DispatchActivity.class, link).setup().get();
        // Runs the main looper so the starts that DispatchActivity posts have all happened before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric hands the started intents back newest first; the episode's player may follow.
        List<String> started = new ArrayList<>();
        Intent page = null;
        // Each call takes the newest remaining start, and add(0) puts the list back in start
        // order. page ends up holding the earliest PodcastActivity start.
        for (Intent next; (next = shadowOf(dispatch).getNextStartedActivity()) != null; ) {
            started.add(0, next.getComponent().getClassName());
            page = PodcastActivity.class.getName().equals(next.getComponent().getClassName()) ? next : page;
        }
        // The home screen is started first and the podcast second, so the podcast opens on top of
        // home.
        assertEquals(MainActivity.class.getName(), started.get(0));
        assertEquals(PodcastActivity.class.getName(), started.get(1));
        assertEquals("p1", page.getStringExtra("podcast_id"));
    }

    @Test
    public void linksFromOutsideOpenTheirEpisodeInThePlayerOverHome() throws Exception {
        // The bare app link has no episodeIdTag; the loop adds one, and at the end the bare link
        // must be rejected with a toast.
        String appLink = "elrinixpodcast://applink?action=openEpisode&episodeId=e1&podcastId=p1&podcastIdTag=en";
        // the link that the share menu shows for e1: "e-en-1" names episode "e" + 0x1 with id tag "en"
        String shared = new EpisodeRepository().fetchEpisode("e1", null).getEpisode().getShare_link();
        assertEquals("https://share.publisher.example/episode/e-en-1", shared);
        for (String link : new String[] {appLink + "&episodeIdTag=en", shared}) {
            Activity screen = open(link);
            // Waits until the newest start is the player screen, since the starts arrive after
            // loading.
            until(() -> shadowOf(screen).peekNextStartedActivity() != null && AudioPlayerActivity.class.getName()
                    .equals(shadowOf(screen).peekNextStartedActivity().getComponent().getClassName()));
            List<String> started = new ArrayList<>();
            for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
                started.add(0, next.getComponent().getClassName());
            }
            // The link is the assertion message, so a failure shows which of the two links broke.
            assertEquals(link, Arrays.asList(MainActivity.class.getName(), AudioPlayerActivity.class.getName()), started);
        }
        open(appLink);
        until(() -> "Invalid parameter".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens a link as a browser does: the one activity of the app that Android finds for it takes it. */
    private static Activity open(String link) throws ClassNotFoundException {
        // A VIEW intent in the BROWSABLE category, matched with MATCH_DEFAULT_ONLY, is what a
        // browser sends.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(view, PackageManager.MATCH_DEFAULT_ONLY);
        // Exactly one activity of the app may claim the link; its class name is then loaded and
        // launched with the same intent.
        assertEquals(link, 1, found.size());
        Class<? extends Activity> type = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, view).setup().get();
    }
}
