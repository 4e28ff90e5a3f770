/*
 * Drives the search tab of MainActivity: each test signs in, builds the activity and keeps the
 * search fragment's view and its result list, search types a keyword and fires the keyboard's
 * search action, and until polls because results arrive asynchronously.
 */
package app.channels;

import static org.junit.Assert.assertEquals;
import static testsupport.AppSteps.row;
import static testsupport.AppSteps.until;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.ui.customized.SectionGroup;
import com.elrinix.app.podcast.ui.home.BrowseScreensTest;
import com.elrinix.app.podcast.ui.home.biz.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppSteps;

/** The search tab of MainActivity, as "ada" of "north". */
@RunWith(RobolectricTestRunner.class)
public class SearchTabTest {

    private View tab;
    private RecyclerView results;

    @Before
    public void openSearch() {
        AppSteps.signIn("ada@north.example", "north-admin-1", "NVR-EMAIL");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // BrowseScreensTest.tab supplies the fragment for the given class; its view holds the
        // search box, the section bar and the lists.
        tab = BrowseScreensTest.tab(main, SearchFragment.class).getView();
        results = tab.findViewById(R.id.rv_search_result);
    }

    private void search(String keyword) {
        EditText box = tab.findViewById(R.id.pb_search_view);
        box.setText(keyword);
        // Sending IME_ACTION_SEARCH starts the search just as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Podcast rows, episode rows and suggestions all show their text in tv_episode_title, so one
     * reader serves every list.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_episode_title)).getText().toString();
    }

    @Test
    public void aKeywordFindsPodcastsAndEpisodes() {
        search("morning");
        // On the first section the keyword matches exactly one row, "Morning Brief".
        until(() -> results.getVisibility() == View.VISIBLE && results.getAdapter().getItemCount() == 1
                && "Morning Brief".equals(title(results, 0)));

        ((SectionGroup) tab.findViewById(R.id.sg_bar)).setIndex(1);
        search("river");
        // After the section bar switches to index 1, the same list must hold two matches, in this
        // order.
        until(() -> results.getAdapter().getItemCount() == 2 && "River levels rising".equals(title(results, 0)));
        assertEquals("Talk: why rivers bend", title(results, 1));
    }

    @Test
    public void anUnknownKeywordShowsTheEmptyState() {
        search("zebra");
        // The empty state is a single row holding hintMessage, so a count of 1 alone is not enough
        // and the view is checked too.
        until(() -> results.getVisibility() == View.VISIBLE && results.getAdapter().getItemCount() == 1
                && row(results, 0).findViewById(R.id.hintMessage) != null);
        assertEquals("No data", ((TextView) row(results, 0).findViewById(R.id.hintMessage)).getText().toString());
    }

    @Test
    public void typingSuggestsPodcastsThenKeywordsAndASearchedKeywordJoinsTheHistory() {
        EditText box = tab.findViewById(R.id.pb_search_view);
        RecyclerView suggestions = tab.findViewById(R.id.rv_auto_completed);
        box.setText("notes");
        // Plain text entry fills the suggestion list: a podcast title comes first, then the typed
        // word as a keyword.
        until(() -> suggestions.getVisibility() == View.VISIBLE && suggestions.getAdapter().getItemCount() == 2);
        assertEquals("Field Notes Video", title(suggestions, 0));
        assertEquals("notes", title(suggestions, 1));
        // a keyword suggestion is searched: "notes" is in one podcast's title and another's description
        row(suggestions, 1).performClick();
        until(() -> results.getVisibility() == View.VISIBLE && results.getAdapter().getItemCount() == 2);

        box.setText("");
        ViewGroup history = tab.findViewById(R.id.flex_box_history);
        // Emptying the box brings back the history chips, with the last searched keyword as the
        // first child.
        until(() -> history.getChildCount() > 0 && "notes".equals(((TextView) history.getChildAt(0)).getText().toString()));
    }
}
