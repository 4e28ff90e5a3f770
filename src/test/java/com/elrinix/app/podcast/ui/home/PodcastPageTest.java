/*
 * Tests the podcast page: newest-first paging, the old-to-new order and its persistence, and
 * follow and unfollow. It also tests the tag list that leads back to the same page. podcast builds
 * the shared intent and title reads an episode row's title text. longFormPage signs in as the east
 * user and returns p6's first page once it has loaded. Server effects are checked by polling
 * repository calls, while labels that change on a click are checked at once.
 */
package com.elrinix.app.podcast.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.row;
import static testsupport.AppSteps.until;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.model.PodcastId;
import com.elrinix.app.podcast.model.PodcastIdListResult;
import com.elrinix.app.podcast.ui.podcasttag.PodcastTagListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.api.PodcastRepository;
import testsupport.AppSteps;

/** The podcast page (episodes, order, pages, follow) and a podcast's tags. */
@RunWith(RobolectricTestRunner.class)
public class PodcastPageTest {

    private static Intent podcast(String id) {
        // Every podcast opened here uses the id tag "en".
        return new Intent(RuntimeEnvironment.getApplication(), PodcastActivity.class)
                .putExtra("podcast_id", id).putExtra("podcast_id_tag", "en");
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_episode_title)).getText().toString();
    }

    /** "dan" of "east": his podcast p6 has 25 chapters, more than one page of 20. */
    private static RecyclerView longFormPage() {
        AppSteps.signIn("dan@east.example", "east-user-4", "ERS-EMAIL");
        // p6 has 25 chapters with 20 to a page, so the first load is expected to give 20 episode
        // rows and one "load more" row.
        PodcastActivity page = Robolectric.buildActivity(PodcastActivity.class, podcast("p6")).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_episodes);
        // 20 episodes and the "load more" row
        until(() -> list.getAdapter().getItemCount() == 21);
        return list;
    }

    @Test
    public void aPodcastShowsItsNewestEpisodesFirstAndLoadsTheNextPage() {
        RecyclerView list = longFormPage();
        // Newest first, so the top row is the last chapter.
        assertEquals("Chapter 25", title(list, 0));
        // Row 20 is the "load more" row. Afterwards the remaining 5 episodes join and the row is
        // gone: 20 + 5 = 25, so Chapter 1 sits at index 24.
        row(list, 20).performClick();
        until(() -> list.getAdapter().getItemCount() == 25);
        assertEquals("Chapter 1", title(list, 24));
    }

    @Test
    public void oldToNewShowsTheFirstChapterFirstAndIsKeptForTheNextVisit() {
        RecyclerView list = longFormPage();
        ((View) list.getRootView().findViewById(R.id.iv_filter_btn)).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_old_to_new).performClick();
        // The expected count is 25, not 21, so the reordered list is expected to show every
        // chapter with no "load more" row.
        until(() -> list.getAdapter().getItemCount() == 25 && "Chapter 1".equals(title(list, 0)));

        // A new page for p6 is opened without touching the filter. Chapter 1 coming first shows
        // that the chosen order was kept.
        PodcastActivity again = Robolectric.buildActivity(PodcastActivity.class, podcast("p6")).setup().get();
        RecyclerView next = again.findViewById(R.id.rv_episodes);
        until(() -> next.getAdapter().getItemCount() == 25 && "Chapter 1".equals(title(next, 0)));
    }

    private static boolean followedOnServer(String id) {
        // Scans the server's list of followed ids in order and returns false when the id is absent
        // or the list is empty.
        PodcastIdListResult result = new PodcastRepository().fetchFollowingIds();
        for (PodcastId p : result.getPodcasts()) {
            if (id.equals(p.getId())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void followAndUnfollowReachTheServerAndShow() {
        AppSteps.signIn("ben@north.example", "north-user-2", "NVR-EMAIL");
        PodcastActivity page = Robolectric.buildActivity(PodcastActivity.class, podcast("p1")).setup().get();
        View button = page.findViewById(R.id.ll_follow_btn_container);
        TextView label = button.findViewById(R.id.tv_text);
        // The page starts by showing "Follow", since this user does not yet follow p1.
        until(() -> "Follow".equals(label.getText().toString()));
        button.findViewById(R.id.ll_root).performClick();
        // The label is checked right after the click, with no polling, while the server change is
        // polled below.
        assertEquals("Following", label.getText().toString());
        until(() -> followedOnServer("p1"));
        button.findViewById(R.id.ll_root).performClick();
        assertEquals("Follow", label.getText().toString());
        until(() -> !followedOnServer("p1"));
    }

    @Test
    public void aTagListsItsEpisodes() {
        AppSteps.signIn("ada@north.example", "north-admin-1", "NVR-EMAIL");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PodcastTagListActivity.class)
                .putExtra("podcast_id", "p1").putExtra("podcast_id_tag", "en");
        PodcastTagListActivity tags = Robolectric.buildActivity(PodcastTagListActivity.class, intent).setup().get();
        RecyclerView tagList = tags.findViewById(R.id.rv_tags);
        // p1 has two tags. The first one passes tag_id t1.
        until(() -> tagList.getAdapter().getItemCount() == 2);
        row(tagList, 0).performClick();
        Intent local = shadowOf(tags).getNextStartedActivity();
        assertEquals("t1", local.getStringExtra("tag_id"));

        // The tag's intent opens PodcastActivity, which must list that tag's 3 episodes, with the
        // first and last titles checked.
        PodcastActivity page = Robolectric.buildActivity(PodcastActivity.class, local).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_episodes);
        until(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Weekend weather", title(list, 0));
        assertEquals("Valley roads reopen", title(list, 2));
    }
}
