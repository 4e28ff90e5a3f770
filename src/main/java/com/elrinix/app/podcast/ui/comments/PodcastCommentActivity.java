/*
 * Lists and posts comments for one podcast. onCreate reads the podcast id, id tag, a keyboard flag
 * and an optional comment to reply to from the intent, and it closes the screen if the id is
 * empty. No load is called directly: scheduleRefresh puts the swipe layout into refreshing, which
 * leads to onRefresh and loadComments. loadComments fetches pages of 20 and either replaces or
 * appends, depending on whether the layout is refreshing when the answer arrives. Sending goes
 * through sendComment and postComment, which read the replying flag and replyTarget set by
 * startReply.
 */
package com.elrinix.app.podcast.ui.comments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.model.Comment;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.model.PodcastCommentsResult;
import com.elrinix.app.podcast.model.ReceivedComment;
import com.elrinix.app.podcast.model.json.SendCommentResult;
import com.elrinix.app.podcast.widget.TitleBar;
import com.vanniktech.emoji.EmojiPopup;

import java.util.ArrayList;
import java.util.List;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;

import app.databinding.CommentActivityBinding;

import app.net.ApiClient;
import app.net.CallbackSubscriber;
import app.net.ProgressSubscriber;
import app.net.RequestCallback;

import app.ui.BaseActivity;

import adapter.CommentAdapter;

import app.util.CommonUtils;
import app.util.RxUtils;

import logging.Logger;

public class PodcastCommentActivity extends BaseActivity implements OnRefreshListener,
    OnLoadMoreListener {
  private CommentActivityBinding binding;
  private String podcastId;
  private String idTag;
  private EmojiPopup emojiPopup;
  
  /**
   * Feeds the adapter, and its size is the offset for the next page, so it must hold exactly the
   * loaded items in order.
   */
  private List<ReceivedComment> comments = new ArrayList<>();
  private CommentAdapter commentAdapter;
  /**
   * Comment being answered. It is read only while replying is true, to build the hint and the
   * parent id.
   */
  private Comment replyTarget;
  /**
   * True from startReply until a send or a loss of focus on the input field.
   */
  private boolean replying;
  /**
   * Last answer from the server. It starts true so the first load is never blocked.
   */
  private boolean hasMore = true;
  private InputMethodManager inputMethodManager;
  /**
   * One-shot request from the starting intent to open the keyboard once the list has been filled;
   * showKeyboard() resets it.
   */
  private boolean showKeyboard = false;
  
  
  private void setupViews() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    binding.rvComments.setLayoutManager(layoutManager);
    commentAdapter = new CommentAdapter(this);
    binding.rvComments.setAdapter(commentAdapter);
    
    binding.swipeLayout.setOnRefreshListener(this);
    binding.swipeLayout.setOnLoadMoreListener(this);
    
    // Losing focus ends reply mode, so a tap elsewhere turns the next send into a top-level
    // comment.
    binding.etComment.setOnFocusChangeListener((v, hasFocus) -> {
      Logger.info("onFocusChange:%b", hasFocus);
      if (hasFocus) {
        if (replying) {
          binding.etComment.setHint(getString(R.string.comment_reply) + " " +
              replyTarget.getUser_profile().getNickname() + ":");
        } else {
          binding.etComment.setHint(getString(R.string.leave_your_comments));
        }
        // Puts the cursor after any text already typed.
        binding.etComment.setSelection(binding.etComment.getText().toString().length());
      } else {
        replying = false;
        binding.etComment.setHint(getString(R.string.leave_your_comments));
      }
    });
    // The keyboard's send key posts the same way as the send button, and returning true consumes
    // that action.
    binding.etComment.setOnEditorActionListener(
        (v, actionId, event) -> {
          if(actionId == EditorInfo.IME_ACTION_SEND){
            sendComment();
            return true;
          }
          return false;
        });
    emojiPopup = EmojiPopup.Builder.fromRootView(binding.commentRoot).build(binding.etComment);
    binding.btnEmoji.setOnClickListener(view -> {
      Logger.debug("on comment brow opened...");
      // Focus comes first so emoji go into the comment field and the focus listener sets the hint.
      binding.etComment.requestFocus();
      emojiPopup.toggle();
    });
    binding.btnSend.setOnClickListener(view -> sendComment());
  }
  
  private void startRefreshing() {
    binding.swipeLayout.setRefreshing(true);
  }
  
  private void showKeyboard() {
    Logger.debug("==========show keyboard==22===========");
    binding.etComment.requestFocus();
    inputMethodManager.showSoftInput(binding.etComment, InputMethodManager.SHOW_IMPLICIT);
    showKeyboard = false;
  }
  
  private void showSoftInputNow() {
    inputMethodManager.showSoftInput(binding.etComment, InputMethodManager.SHOW_IMPLICIT);
  }
  
  private void scheduleRefresh() {
    // Posted to the view's queue so refreshing starts once the layout is attached. Setting the
    // refreshing state is what leads to onRefresh and the first load.
    binding.swipeLayout.post(this::startRefreshing);
  }
  
  private void sendComment() {
    // replying is cleared as soon as postComment returns. This includes the case where postComment
    // rejected empty or too long text without sending.
    if (replying) {
      postComment(replyTarget.getId());
      replying = false;
    } else {
      postComment(null);
    }
  }
  
  private void updateCommentList() {
    if (null != comments && null != commentAdapter) {
      commentAdapter.setData(comments);
      // An empty list swaps the whole swipe layout for the empty view.
      if (comments.size() <= 0) {
        binding.emptyView.setVisibility(View.VISIBLE);
        binding.swipeLayout.setVisibility(View.GONE);
      } else {
        binding.emptyView.setVisibility(View.GONE);
        binding.swipeLayout.setVisibility(View.VISIBLE);
      }
    }
    // The keyboard opens 100 ms after the list fills, and showKeyboard clears the flag so this
    // happens only once.
    if (showKeyboard) {
      if (binding != null) {
        binding.etComment.postDelayed(this::showKeyboard, 100);
      }
    }
  }
  
  private void loadComments(int offset, int limit) {
    // The guard only stops load-more. A refresh still asks for page 0 even when hasMore is false.
    // When the guard fires, load-more stays off until a successful refresh turns it back on.
    if (!hasMore && binding.swipeLayout.isLoadingMore()) {
      CommonUtils.showToastWithGravityResId(R.string.no_more_comments,this,0);
      binding.swipeLayout.setRefreshing(false);
      binding.swipeLayout.setLoadingMore(false);
      binding.swipeLayout.setLoadMoreEnabled(false);
      return;
    }
   
    Logger.debug("comments list activity:offset=%d", offset);
    Logger.debug("comments list activity:limit=%d", limit);
    Logger.debug("comments list activity:podcast_id=%s", podcastId);
    Logger.debug("comments list activity:id_tag=%s", idTag);
    addSubscription(ApiClient.getRestApi()
        .requestCommentsOfPodcast(offset, limit, podcastId, idTag)
        .compose(RxUtils.ioToMainTransformer())
        .subscribe(
            new CallbackSubscriber<>(new RequestCallback<PodcastCommentsResult>(
                this) {
              @Override
              public void onError(String msg) {
                binding.swipeLayout.setRefreshing(false);
                binding.swipeLayout.setLoadingMore(false);
                showToast(msg);
              }
              
              @Override
              public void onSuccess(PodcastCommentsResult result) {
                Logger.debug("podcast comments result = %s", result);
                if (null != result) {
                  // Refreshing means page 0 was asked for, so old items are dropped first; during
                  // load-more items are appended. For example, 20 items plus a page of 15 gives
                  // 35, which becomes the next offset.
                  if (binding.swipeLayout.isRefreshing()) {
                    comments.clear();
                  }
                  comments.addAll(result.getComments());
                  hasMore = result.isHasMore();
                  updateCommentList();
                }
                // Turns load-more back on in case the no-more guard switched it off, and scrolls
                // back to the top.
                if (binding.swipeLayout.isRefreshing()) {
                  binding.swipeLayout.setLoadMoreEnabled(true);
                  binding.rvComments.scrollToPosition(0);
                }
                // Both indicators are reset on every success, even when the result is null.
                binding.swipeLayout.setRefreshing(false);
                binding.swipeLayout.setLoadingMore(false);
              }
            }, this)));
  }
  
  private void postComment(String reply_id) {
    Logger.debug("sendOneComment:enter");
    // Checks use the trimmed text. Over 2000 characters shows a toast and keeps the text, and
    // empty text is dropped silently.
    String content = binding.etComment.getText().toString().trim();
    if (content.length() > 2000) {
      CommonUtils.showToastWithGravityResId(R.string.comment_too_long, this,0);
      return;
    }
    if (content.length() < 1) {
      return;
    }
    
    Logger.debug("sendOneComment:podcast_id=%s", podcastId);
    Logger.debug("sendOneComment:content=%s", content);
    Logger.debug("sendOneComment:parent_comment_id=%s", reply_id);
    
    // reply_id is null for a top-level comment and the replied comment's id otherwise.
    addSubscription(ApiClient.getRestApi()
        .sendOnePdcComment(podcastId, idTag, content, reply_id)
        .compose(RxUtils.ioToMainTransformer())
        .subscribe(
            new ProgressSubscriber<SendCommentResult>(new ProgressSubscriber.ResultCallback<SendCommentResult>() {
              @Override
              public void onError2(String apiError) {
              }
              
              @Override
              public void onNext(SendCommentResult sendCommentResult) {
                // A returned comment id means the post worked. Clearing focus also ends reply mode
                // through the focus listener, and setting refreshing reloads from offset 0 so the
                // new comment shows up.
                if (sendCommentResult.getComment_id() != null) {
                  binding.etComment.setText("");
                  binding.etComment.clearFocus();
                  hideKeyboard();
                  CommonUtils.showToastWithGravityResId(R.string.success, PodcastCommentActivity.this,0);
                  binding.swipeLayout.setRefreshing(true);
                } else if (sendCommentResult.getError() != null) {
                  CommonUtils.showToastWithGravity(sendCommentResult.getError(), PodcastCommentActivity.this,0, Gravity.CENTER);
                }
              }
            }, this)));
  }
  
  
  /**
   * replying is set before focus is requested so the focus listener builds the reply hint from
   * replyTarget. The keyboard is shown through post, after the focus change has been handled.
   */
  private void startReply() {
    Logger.debug("start reply comment");
    replying = true;
    binding.etComment.requestFocus();
    binding.etComment.post(this::showSoftInputNow);
  }
  
  /**
   * No show_keyboard or comment extra is set here, so a screen opened this way starts with no
   * keyboard and no reply mode.
   */
  public static void start(Context context, Podcast podcast, String idTag) {
    Intent intent = new Intent(context, PodcastCommentActivity.class);
    intent.putExtra("podcast_id", podcast.getId());
    intent.putExtra("podcast_title", podcast.getTitle());
    intent.putExtra("id_tag", idTag);
    context.startActivity(intent);
  }
  
  private void setupTitleBar() {
    getTitleBar().setDisplay(5);
    getTitleBar().init(R.drawable.icon_left_bg, 0, R.string.comments);
    getTitleBar().setListener(new TitleBar.TitleClickListener() {
      @Override
      public void onLeftBtnClick(View view) {
        finish();
      }
      
      @Override
      public void onRightBtnClick(View view) {
      
      }
    });
  }
  
  
  @Override public void onRefresh() {
    Logger.debug("===on onRefresh");
    // A refresh always reloads the first 20 comments.
    loadComments(0, 20);
  }
  
  @Override public void onLoadMore() {
    Logger.debug("===on loadmore");
    // Load-more uses the current number of comments as its offset.
    loadComments(comments.size(), 20);
  }
  
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    podcastId = getIntent().getStringExtra("podcast_id");
    String title = getIntent().getStringExtra("podcast_title");
    idTag = getIntent().getStringExtra("id_tag");
    boolean showKbd = getIntent().getBooleanExtra("show_keyboard", false);
    showKeyboard = showKbd;
    Comment commentToReply = getIntent().getParcelableExtra("comment");
    // A missing or empty podcast id shows a toast and closes the screen before any view is
    // inflated, so binding stays null.
    if (TextUtils.isEmpty(podcastId)) {
      CommonUtils.showToastWithGravityResId(R.string.invalid_param, this, 0);
      finish();
      return;
    }
    
    Logger.info("in comments activity:podcast id=%s, commentToReply = %s", podcastId, commentToReply);
    binding = CommentActivityBinding.inflate(getLayoutInflater());
    setContentLayout(binding.getRoot());
    
    inputMethodManager = (InputMethodManager) getSystemService(
        Context.INPUT_METHOD_SERVICE);
    setupTitleBar();
    setupViews();
    scheduleRefresh();
    // A comment passed in the intent puts the screen straight into reply mode.
    if (commentToReply != null) {
      replyTarget = commentToReply;
      startReply();
    }
  }
  
  @Override protected void onResume() {
    super.onResume();
    // The comment input bar is made visible again on every resume.
    binding.commentBar.setVisibility(View.VISIBLE);
  }
}
