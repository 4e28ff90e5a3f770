/*
 * Runs the comment screens against the real API client: each test opens CommentsActivity or
 * PodcastCommentActivity, acts through its views and popup menu, and checks the outcome by
 * fetching comments from the server with blocking calls rather than trusting the list alone. Tests
 * that post use their own episode (e2, e3, e4) or podcast, so their comments do not shift the rows
 * the e1 tests count on. Waits poll with until, because sends, deletes and likes finish
 * asynchronously.
 */
package com.elrinix.app.podcast.ui.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.row;
import static testsupport.AppSteps.until;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.PbConf;
import com.elrinix.app.podcast.model.Comment;
import com.elrinix.app.podcast.model.ReceivedComment;
import com.elrinix.app.podcast.model.json.CommentResult;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.api.CommentCache;
import app.net.ApiClient;
import testsupport.AppSteps;

import static org.robolectric.Shadows.shadowOf;

/** Episode and podcast comments as a user of "north" writes them. */
@RunWith(RobolectricTestRunner.class)
public class CommentScreensTest {

    @Before
    public void signIn() {
        // Each test acts as the same signed-in user, so comments sent in a test belong to that
        // user and may be deleted by them.
        AppSteps.signIn("ben@north.example", "north-user-2", "NVR-EMAIL");
    }

    private CommentsActivity episodeComments(String episodeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class).putExtra("episode_id", episodeId);
        CommentsActivity screen = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
        // the first frame starts the load of the first page, which is in before the user acts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The list's parent is the SwipeToLoadLayout that reports refresh and load-more state.
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) screen.findViewById(R.id.swipe_target).getParent();
        until(() -> !swipe.isRefreshing());
        return screen;
    }

    private List<Comment> serverComments(String episodeId) {
        // One page of up to 100 comments, fetched synchronously; a comment beyond the first 100
        // would not be found.
        CommentResult result = ApiClient.getRestApi().requestCommentsOfEpisode(0, 100, episodeId, null).toBlocking().first();
        return result.getComments();
    }

    private Comment find(List<? extends Comment> comments, String content) {
        // Returns the first comment whose content matches exactly, or null if none does.
        for (Comment comment : comments) {
            if (content.equals(comment.getContent())) {
                return comment;
            }
        }
        return null;
    }

    private void send(CommentsActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.et_comments)).setText(text);
        screen.findViewById(R.id.btn_send).performClick();
    }

    private void chooseFromMenu(CommentsActivity screen, RecyclerView list, int position, int item) {
        // Tapping a comment's body opens the screen's popup menu, in which the item is then
        // clicked.
        row(list, position).findViewById(R.id.ll_comment_content_container).performClick();
        screen.popupWindow.getContentView().findViewById(item).performClick();
    }

    @Test
    public void showsTheFirstPageThenTheRestOnScrolling() {
        CommentsActivity screen = episodeComments("e1");
        RecyclerView list = screen.findViewById(R.id.swipe_target);
        until(() -> list.getAdapter().getItemCount() == 20);
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) list.getParent();
        swipe.setLoadingMore(true);
        // 25 after one load-more: the first page of 20 plus the remaining 5.
        until(() -> list.getAdapter().getItemCount() == 25);
        // A further load-more finds nothing new and shows the no-more-comments toast.
        swipe.setLoadingMore(true);
        assertEquals(screen.getString(R.string.no_more_comments), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendsACommentAndAReply() throws Exception {
        CommentsActivity screen = episodeComments("e2");
        RecyclerView list = screen.findViewById(R.id.swipe_target);
        send(screen, "Roads look fine today");
        // The new comment is listed first, so row 0 is the one replied to below.
        until(() -> list.getAdapter().getItemCount() > 0);
        Comment sent = find(serverComments("e2"), "Roads look fine today");
        chooseFromMenu(screen, list, 0, R.id.comment_reply);
        send(screen, "Agreed");
        until(() -> find(serverComments("e2"), "Agreed") != null);
        // The reply's parent must be the comment sent first, matched by server id.
        assertEquals(sent.getId(), find(serverComments("e2"), "Agreed").getParent_comment().getId());
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        CommentsActivity screen = episodeComments("e3");
        int before = serverComments("e3").size();
        // Whitespace only: the send must not reach the server.
        send(screen, "   ");
        // Runs any work the click posted, so a send that was queued would show up in the count.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, serverComments("e3").size());
        // The text box is left as typed, not cleared.
        assertEquals("   ", ((EditText) screen.findViewById(R.id.et_comments)).getText().toString());
    }

    @Test
    public void deletesOwnComment() throws Exception {
        CommentsActivity screen = episodeComments("e4");
        RecyclerView list = screen.findViewById(R.id.swipe_target);
        send(screen, "Posted by mistake");
        until(() -> {
            List<Comment> onServer = serverComments("e4");
            // Waiting until the list matches the server count makes sure row 0 is the new comment
            // before it is deleted.
            return find(onServer, "Posted by mistake") != null && list.getAdapter().getItemCount() == onServer.size();
        });
        chooseFromMenu(screen, list, 0, R.id.comment_delete);
        until(() -> find(serverComments("e4"), "Posted by mistake") == null);
    }

    @Test
    public void anotherUsersCommentStaysWhenTheServerRefusesItsDeletion() {
        CommentsActivity screen = episodeComments("e1");
        RecyclerView list = screen.findViewById(R.id.swipe_target);
        until(() -> list.getAdapter().getItemCount() == 20);
        // the second row is Ada's
        chooseFromMenu(screen, list, 1, R.id.comment_delete);
        // The server's refusal is shown as this toast text.
        until(() -> "Only its author or an administrator can delete this comment.".equals(ShadowToast.getTextOfLatestToast()));
        // The refused row stays, so the list still shows the full first page.
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void likeAndUnlikeToggleOnTheServer() throws Exception {
        CommentsActivity screen = episodeComments("e1");
        RecyclerView list = screen.findViewById(R.id.swipe_target);
        until(() -> list.getAdapter().getItemCount() > 0);
        // The id and like count come from the server's first comment, which is also row 0 of the
        // list.
        String id = serverComments("e1").get(0).getId();
        int likes = serverComments("e1").get(0).getLike_count();
        View praise = row(list, 0).findViewById(R.id.iv_praise_label);
        praise.performClick();
        until(() -> serverComments("e1").get(0).getLike_count() == likes + 1);
        // A liked comment's id is also kept locally by CommentCache.
        assertTrue(new CommentCache().getLikedCommentIds().contains(id));
        assertEquals("com.elrinix.likedcomment.ids.list", PbConf.CACHE_LIKED_COMMENT_ID_LIST_KEY);
        // The view is looked up again because the row may have been rebound after the first click.
        row(list, 0).findViewById(R.id.iv_praise_label).performClick();
        until(() -> serverComments("e1").get(0).getLike_count() == likes);
    }

    @Test
    public void podcastCommentsListSendAndReply() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PodcastCommentActivity.class).putExtra("podcast_id", "p1");
        PodcastCommentActivity screen = Robolectric.buildActivity(PodcastCommentActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.swipe_target);
        until(() -> !((SwipeToLoadLayout) list.getParent()).isRefreshing() && list.getAdapter().getItemCount() > 0);
        ((EditText) screen.findViewById(R.id.et_comments)).setText("A good show");
        screen.findViewById(R.id.btn_send).performClick();
        // The comment just sent appears first in the podcast list.
        until(() -> "A good show".equals(((TextView) row(list, 0).findViewById(R.id.tv_comment_content)).getText().toString()));
        // tv_more starts a second PodcastCommentActivity for replies, whose intent is built here
        // by hand.
        row(list, 0).findViewById(R.id.tv_more).performClick();
        Intent replyIntent = shadowOf(screen).getNextStartedActivity();
        PodcastCommentActivity reply = Robolectric.buildActivity(PodcastCommentActivity.class, replyIntent).setup().get();
        ((EditText) reply.findViewById(R.id.et_comments)).setText("Thanks");
        reply.findViewById(R.id.btn_send).performClick();
        until(() -> podcastComment("Thanks") != null);
        // The reply's parent comment is the one sent above, matched by content.
        assertEquals("A good show", podcastComment("Thanks").getParent_comment().getContent());
    }

    private ReceivedComment podcastComment(String content) {
        // Podcast comments are cast to ReceivedComment so the tests can read their parent comment.
        return (ReceivedComment) find(ApiClient.getRestApi().requestCommentsOfPodcast(0, 100, "p1", null).toBlocking().first().getComments(), content);
    }
}
