/*
 * Shows, posts and moderates the comments of one episode, identified by the intent extras
 * "episode_id" and "id_tag". Comment pages come from the REST API in batches of 20 through
 * loadComments, or at first display from CommentCache through loadCache, and are held in
 * commentResult, whose list is copied into CommentAdapter by refreshList. Liked comment ids live
 * in likedCommentIds, are read from the cache in onCreate and written back before each like or
 * unlike request, while like counts change locally before the request is sent. A bottom popup menu
 * sets selectedComment, which reply mode, delete and block then read. onStop writes commentResult
 * back to the disk cache only when a network load has succeeded since the last stop, tracked by
 * savedToCache.
 */
package com.elrinix.app.podcast.ui.comments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.PbConf;
import com.elrinix.app.podcast.model.Comment;
import com.elrinix.app.podcast.model.json.CommentResult;
import com.elrinix.app.podcast.model.json.CommonBean;
import com.elrinix.app.podcast.model.json.SendCommentResult;
import com.elrinix.app.podcast.ui.customized.ListItemMenu;
import com.elrinix.app.podcast.utils.SimpleDiskCache;
import com.elrinix.app.podcast.widget.TitleBar;
import com.vanniktech.emoji.EmojiPopup;
import com.vanniktech.emoji.EmojiTextView;

import app.ui.BaseActivity;
import app.api.CommentCache;
import app.databinding.CommentsBinding;
import logging.Logger;
import app.net.ApiClient;
import app.net.CallbackSubscriber;
import app.net.ProgressSubscriber;
import app.net.RequestCallback;
import retrofit2.Response;
import rx.Observable;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import transform.AvatarTransform;
import app.util.CommonUtils;
import app.util.RxUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the refresh and load-more listener of the swipe layout; both callbacks end in
 * loadComments, which decides between replacing and appending by which indicator is active.
 */
public class CommentsActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    private CommentsBinding binding;
    private CommentAdapter adapter;
    /**
     * Holds the loaded comments, the user's rights and the has_more flag. It stays null until the
     * cache or the network fills it, and onResume reads that null to detect the first display.
     */
    private CommentResult commentResult;
    /**
     * Taken from the intent. showKeyboard() resets it to false, so the keyboard is opened only
     * once even though refreshList runs after every load.
     */
    private boolean showKeyboard = false;
    /**
     * While true, focus changes on the input and taps on comments are ignored.
     */
    private boolean busy = false;
    private String episodeId, idTag;
    /**
     * Set to false by each successful network load and to true at every onStop, so the cache is
     * written at most once per fresh load.
     */
    private boolean savedToCache = false;
    public PopupWindow popupWindow;
    private View menuView;
    private View deleteDivider;
    private View blockDivider;
    /**
     * The comment that reply, delete and block act on; set by showMenu or, at start, from
     * intentComment.
     */
    private Comment selectedComment;
    /**
     * True while the next send is a reply to selectedComment. It is cleared when the input loses
     * focus or a reply is sent.
     */
    private boolean replyMode = false;
    private EmojiPopup emojiPopup;
    private InputMethodManager inputMethodManager;
    private ListItemMenu deleteMenuItem;
    private ListItemMenu blockMenuItem;
    /**
     * Ids the user has liked. Membership picks the praise icon in bind and whether a praise tap
     * likes or unlikes.
     */
    private List<String> likedCommentIds = new ArrayList<>();
    private CommentCache commentCache = new CommentCache();

    /**
     * Every menu item, cancel included, dismisses the popup first; cancel then falls to the
     * default branch and does nothing more.
     */
    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismissMenu();
            switch (v.getId()) {
                case R.id.comment_reply:
                    if (selectedComment != null) {
                        startReply();
                    }
                    break;
                case R.id.comment_delete:
                    if (selectedComment != null) {
                        deleteComment(selectedComment.getId());
                    }
                    break;
                case R.id.comment_block:
                    if (selectedComment != null) {
                        blockComment(selectedComment.getId());
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Optional serializable extra "comment". When it is present, onResume opens a reply to it. The
     * start helpers never put this extra.
     */
    private Comment intentComment;

    /**
     * Sends a block request and shows the success text when the response carries a message, or the
     * response's error text otherwise. The local list is left unchanged.
     */
    private void blockComment(String id) {
        addSubscription(ApiClient.getRestApi().blockOneComment(id, "")
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ProgressSubscriber<>(new ProgressSubscriber.ResultCallback<CommonBean>() {
                    @Override
                    public void onNext(CommonBean h) {
                        if (h != null) {
                            CommonUtils.showToastWithGravity(h.getMsg() != null ? getString(R.string.success) : h.getError(),
                                    CommentsActivity.this, Toast.LENGTH_SHORT, Gravity.CENTER);
                        }
                    }

                    @Override
                    public void onError2(String error) {
                        Logger.d("blockOneComment:onFailure");
                        showToast(error);
                    }
                }, this)));
    }

    /**
     * Lowers the count of the first comment with the given id, never below zero: 3 becomes 2, and
     * 0 stays 0. commentResult must already be loaded.
     */
    private void decrementLikeCount(String id) {
        for (Comment comment : commentResult.getComments()) {
            if (!comment.getId().equals(id)) continue;
            if (comment.getLike_count() > 0) {
                comment.setLike_count(comment.getLike_count() - 1);
            }
            break;
        }
    }

    /**
     * On a response without an error, drops the comment from commentResult and pushes the list
     * again. The adapter keeps its own copy, so removing it locally alone would not change the
     * screen.
     */
    private void deleteComment(final String id) {
        addSubscription(ApiClient.getRestApi().deleteOneComment(id, "")
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ProgressSubscriber<>(new ProgressSubscriber.ResultCallback<CommonBean>() {
                    @Override
                    public void onNext(CommonBean h) {
                        Logger.i("delete one comment:%s", h.toString());
                        if (h.getError() == null) {
                            removeCommentLocally(id);
                            adapter.setData(commentResult.getComments());
                        }
                    }

                    @Override
                    public void onError2(String error) {
                        showToast(error);
                    }
                }, this)));
    }

    /**
     * popupWindow is created in initMenu, so this may only run after initViews.
     */
    private void dismissMenu() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Opens the screen without raising the keyboard; the third argument is stored as the "id_tag"
     * extra.
     */
    public static void start(Context activity, String episodeId, String auth) {
        startWithKeyboard(activity, episodeId, auth, false);
    }

    /**
     * The extra keys written here must match the ones onCreate reads; an empty episode id makes
     * the new screen close at once.
     */
    public static void startWithKeyboard(Context activity, String episodeId, String idTag, boolean showKeyboard) {
        Intent intent = new Intent(activity, CommentsActivity.class);
        intent.putExtra("episode_id", episodeId);
        intent.putExtra("id_tag", idTag);
        intent.putExtra("show_keyboard", showKeyboard);
        activity.startActivity(intent);
    }

    /**
     * Raises the count of the first comment with a matching id by one, with no upper bound.
     */
    private void incrementLikeCount(String commentId) {
        for (Comment comment : commentResult.getComments()) {
            if (comment.getId().equals(commentId)) {
                comment.setLike_count(comment.getLike_count() + 1);
                break;
            }
        }
    }

    /**
     * Inflates the popup menu once and keeps the delete and block items and their dividers, so
     * showMenu can toggle them for each comment.
     */
    private void initMenu() {
        menuView = LayoutInflater.from(this).inflate(R.layout.comments_pop_menu_layout, null);
        ListItemMenu replyMenuItem = menuView.findViewById(R.id.comment_reply);
        replyMenuItem.setOnClickListener(menuClickListener);
        deleteMenuItem = menuView.findViewById(R.id.comment_delete);
        deleteMenuItem.setOnClickListener(menuClickListener);
        blockMenuItem = menuView.findViewById(R.id.comment_block);
        blockMenuItem.setOnClickListener(menuClickListener);

        View cancelMenuItem = menuView.findViewById(R.id.cancel_menu);
        cancelMenuItem.setOnClickListener(menuClickListener);

        deleteDivider = menuView.findViewById(R.id.comment_delete_divider);
        blockDivider = menuView.findViewById(R.id.comment_block_divider);

        // -1 and -2 are the platform's MATCH_PARENT and WRAP_CONTENT, giving a full-width popup as
        // tall as its content.
        popupWindow = new PopupWindow(menuView, -1, -2);
        // A focusable popup with a background drawable closes on an outside touch or the back key.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.popwin_menu_anim);
    }

    private void initTitleBar() {
        getTitleBar().setDisplay(5);
        getTitleBar().init(R.drawable.icon_left_bg, 0, R.string.comments);
        titleBar.setListener(new TitleBar.TitleClickListener() {
            @Override
            public void onLeftBtnClick(View v) {
                finish();
            }

            @Override
            public void onRightBtnClick(View v) {
            }
        });
    }

    /**
     * Sets up the list, the swipe listeners, the input's focus and send handling, the emoji popup
     * and the menu. It must run before loadCache or refreshList touch the adapter.
     */
    private void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.commentList.setLayoutManager(linearLayoutManager);
        adapter = new CommentAdapter(this);
        binding.commentList.setAdapter(adapter);
        binding.swipeRefresh.setOnRefreshListener(this);
        binding.swipeRefresh.setOnLoadMoreListener(this);
        binding.commentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Logger.d("onFocusChange:" + hasFocus);
                if (busy) {
                    return;
                }
                if (hasFocus) {
                    // The reply hint reads the nickname from selectedComment's profile, so a reply
                    // target needs a user profile.
                    if (replyMode) {
                        binding.commentInput.setHint(getString(R.string.comment_reply) + " " + selectedComment.getUser_profile().getNickname() + ":");
                    } else {
                        binding.commentInput.setHint(getString(R.string.leave_your_comments));
                    }
                    // Moves the cursor to the end of any text already typed.
                    binding.commentInput.setSelection(binding.commentInput.getText().toString().length());
                } else {
                    // Losing focus, for instance through a tap outside the input in
                    // dispatchTouchEvent, cancels a pending reply.
                    replyMode = false;
                    binding.commentInput.setHint(getString(R.string.leave_your_comments));
                }
            }
        });

        binding.commentInput.setOnEditorActionListener(this::onEditorAction);
        // The emoji popup is anchored to the bottom bar and types into commentInput.
        emojiPopup = EmojiPopup.Builder.fromRootView(binding.bottomBar).build(binding.commentInput);
        binding.emojiButton.setOnClickListener(this::onCommentBoxClick);
        initMenu();

        binding.sendButton.setOnClickListener(this::onSendClick);

    }

    /**
     * Only the keyboard's send action is consumed; other actions return false and keep the default
     * handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEND:
                sendOrCancelReply();
                return true;
            default:
                return false;
        }
    }

    /**
     * Focuses the input before toggling, so chosen emoji go into the comment box.
     */
    private void onCommentBoxClick(View v) {
        Logger.d("on comment brow opened...");
        binding.commentInput.requestFocus();
        emojiPopup.toggle();
    }

    private void onSendClick(View v) {
        sendOrCancelReply();
    }

    /**
     * Runs inside the Rx map of likeComment, so the blocking execute() call stays off the caller.
     * The liked ids are saved before the request, so the local state persists even when it fails.
     * After a response the cached page for the episode is dropped, so the next open reloads the
     * counts. It returns null on an IOException.
     */
    private CommonBean requestLike(String id, String value) {
        commentCache.saveLikedCommentIds(likedCommentIds);
        CommonBean commonBean = null;
        try {
            Response<CommonBean> response = ApiClient.getRestApi().likeOneComment(id, "").execute();
            commonBean = response.body();
            commentCache.removeCachedComments(episodeId);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return commonBean;
    }

    /**
     * Only logs; the local count and liked state set before the request stay as they are whatever
     * the outcome.
     */
    private static void onLikeSuccess(CommonBean result) {
        Logger.d("like result: %s", result);
    }

    private static void onLikeError(Throwable t) {
        Logger.e("error: %s", t);
    }

    private void showRefreshing() {
        binding.swipeRefresh.setRefreshing(true);
    }

    /**
     * Used once after refreshList when the intent asked for the keyboard; resetting the flag stops
     * later refreshes from reopening it.
     */
    private void showKeyboard() {
        binding.commentInput.requestFocus();
        inputMethodManager.showSoftInput(binding.commentInput, InputMethodManager.SHOW_IMPLICIT);
        showKeyboard = false;
    }

    /**
     * Posted by startReply so the keyboard is requested after the focus change has taken effect.
     */
    private void showSoftInput() {
        inputMethodManager.showSoftInput(binding.commentInput, InputMethodManager.SHOW_IMPLICIT);
    }

    private static void onUnlikeSuccess(CommonBean result) {
        Logger.d("unlike result: %s", result);
    }

    private static void onUnlikeError(Throwable t) {
        Logger.e("error: %s", t);
    }

    /**
     * Same flow as requestLike for the unlike call: saves the liked ids first, then blocks on
     * execute() and returns null on an IOException.
     */
    private CommonBean requestUnlike(String id, String value) {
        commentCache.saveLikedCommentIds(likedCommentIds);
        Response<CommonBean> response;
        CommonBean commonBean = null;
        try {
            response = ApiClient.getRestApi().unlikeOneComment(id, "").execute();
            commonBean = response.body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return commonBean;
    }

    /**
     * A refresh always reloads the first page: skip 0, limit 20.
     */
    @Override
    public void onRefresh() {
        Logger.d("===on onRefresh");
        loadComments(0, 20);
    }

    /**
     * Uses the count already loaded as the offset; with 40 comments loaded it asks for skip 40,
     * limit 20. Nothing happens before the first page has arrived.
     */
    @Override
    public void onLoadMore() {
        Logger.d("===on loadmore");
        if (commentResult != null && commentResult.getComments() != null) {
            loadComments(commentResult.getComments().size(), 20);
        }
    }

    /**
     * Touches on the back button, the emoji button or the send button never count as outside, so
     * they keep the input focus and keyboard. For a focused EditText it returns true when the
     * point lies outside the view's window rectangle. For example, an input at left 0, top 1500,
     * width 1080 and height 120 makes a touch at y 1400 outside. Any other focus returns false.
     */
    @Override
    public boolean isTouchOutside(View view, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        if (CommonUtils.isPointInView(x, y, titleBar.leftBtn)) {
            Logger.d("===========================-3-3");
            return false;
        }
        if (CommonUtils.isPointInView(x, y, binding.emojiButton)) {
            Logger.d("===========================-2-2");
            return false;
        }
        if (CommonUtils.isPointInView(x, y, binding.sendButton)) {
            Logger.d("===========================-1-1");
            return false;
        }

        Logger.d("===========================00");
        if (view != null && view instanceof EditText) {
            Logger.d("===========================11");
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside.
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        Logger.d("===========================33");
        return false;
    }

    /**
     * On ACTION_DOWN outside the focused input, it closes the emoji popup, hides the keyboard,
     * clears the focus and consumes the event, so that tap does not reach the view below. All
     * other events go straight to the window and then to onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutside(view, event)) {
                if (emojiPopup.isShowing()) {
                    emojiPopup.dismiss();
                }

                if (inputMethodManager != null) {
                    // view is not null here, because isTouchOutside returns true only for a
                    // non-null EditText.
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    binding.commentInput.clearFocus();
                    return true;
                }
            }

            return super.dispatchTouchEvent(event);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    /**
     * Reads the intent first and finishes before inflating the layout when the episode id is
     * missing, so no later step runs without it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        episodeId = getIntent().getStringExtra("episode_id");
        idTag = getIntent().getStringExtra("id_tag");
        showKeyboard = getIntent().getBooleanExtra("show_keyboard", false);
        intentComment = (Comment) getIntent().getSerializableExtra("comment");
        if (TextUtils.isEmpty(episodeId)) {
            CommonUtils.showToastWithGravityResId(R.string.invalid_param, this, 0);
            finish();
            return;
        }
        Logger.d("in comments activity:episode id= %s", episodeId);
        Logger.d("in comments activity:showKeyboard=%b", showKeyboard);
        binding = CommentsBinding.inflate(getLayoutInflater());
        setContentLayout(binding.getRoot());
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initTitleBar();
        initViews();
        loadLikedIds();

    }

    /**
     * Replaces the in-memory liked ids only when the cache returns a non-empty list; otherwise the
     * list stays empty.
     */
    private void loadLikedIds() {
        List<String> ids = commentCache.getLikedCommentIds();
        if (ids != null && ids.size() > 0) {
            likedCommentIds.clear();
            likedCommentIds.addAll(ids);
        }
    }

    /**
     * A reply passes selectedComment's id as the parent. Reply mode ends as soon as the request is
     * started, whatever its result.
     */
    private void sendOrCancelReply() {
        if (replyMode) {
            sendComment(selectedComment.getId());
            replyMode = false;
        } else {
            sendComment(null);
        }
    }

    /**
     * Stops both indicators and disposes all subscriptions, so no callback touches the views after
     * pausing; pending like, unlike or send requests are disposed too.
     */
    @Override
    protected void onPause() {
        if (binding.swipeRefresh.isRefreshing()) {
            binding.swipeRefresh.setRefreshing(false);
        }
        if (binding.swipeRefresh.isLoadingMore()) {
            binding.swipeRefresh.setLoadingMore(false);
        }
        RxUtils.disposeQuietly(subscriptions);
        hideKeyboard();
        super.onPause();
    }

    /**
     * The cache, the list and the intent reply are handled only while commentResult is still null,
     * normally on the first resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        binding.headerText.setVisibility(View.GONE);
        binding.inputContainer.setVisibility(View.VISIBLE);
        if (commentResult == null) {
            loadCache();
            if (commentResult != null) {
                refreshList();
            }
            if (intentComment != null) {
                selectedComment = intentComment;
                startReply();
            }
        }
    }

    /**
     * Writes the cache only when fresh network data arrived since the last stop. The flag is set
     * to true even when nothing was written.
     */
    @Override
    protected void onStop() {
        if (commentResult != null && !savedToCache && commentResult.getComments() != null) {
            commentCache.saveCachedComments(episodeId, commentResult);
            Logger.d("on stop:comments size = %d", commentResult.getComments().size());
        }
        savedToCache = true;
        dismissMenu();
        super.onStop();
    }

    /**
     * Parses the cached JSON into commentResult and returns without a refresh only when the
     * entry's update_time plus PbConf.EPISODE_COMMENTS_CACHE_TIME_MS is at or after the current
     * time. A missing entry, missing metadata, null comments or a parse error all fall through to
     * the refresh, while any stale data that did parse stays shown.
     */
    private void loadCache() {
        try {
            SimpleDiskCache.CacheEntry cacheEntry = commentCache.getCachedComments(episodeId);
            if (null != cacheEntry) {
                Type type = new TypeToken<CommentResult>() {
                }.getType();
                commentResult = new Gson().fromJson(cacheEntry.getValue(), type);
                if (commentResult != null && commentResult.getComments() != null && cacheEntry.getMetadata() != null) {
                    Logger.d("read cache: comments size = %d", commentResult.getComments().size());
                    // A missing "update_time" fails on unboxing; the catch below logs it and the
                    // refresh still starts.
                    long updateTime = (Long) cacheEntry.getMetadata().get("update_time");
                    // cached comments are still fresh, no refresh needed
                    if (updateTime + PbConf.EPISODE_COMMENTS_CACHE_TIME_MS >= System.currentTimeMillis()) {
                        return;
                    }
                }
            }
        } catch (Exception e) {
            Logger.d("e = %s", e);
        }
        // Posted so the indicator is set once the layout is attached; loadComments then treats the
        // refreshing state as a full replace.
        binding.swipeRefresh.post(this::showRefreshing);
    }

    /**
     * Copies the comments into the adapter and shows the empty text in place of the list when
     * there are none. It also schedules the one-time keyboard 100 ms later.
     */
    private void refreshList() {
        if (commentResult != null && adapter != null) {
            adapter.setData(commentResult.getComments());
            if (commentResult.getComments().size() <= 0) {
                binding.emptyText.setVisibility(View.VISIBLE);
                binding.swipeRefresh.setVisibility(View.GONE);
            } else {
                binding.emptyText.setVisibility(View.GONE);
                binding.swipeRefresh.setVisibility(View.VISIBLE);
            }
        }

        if (showKeyboard && binding.commentInput != null) {
            binding.commentInput.postDelayed(this::showKeyboard, 100);
        }
    }

    /**
     * Uses the iterator's remove so the list can change during the loop, and stops at the first
     * matching id.
     */
    private void removeCommentLocally(String id) {
        Logger.d("removeOneCommen:" + id);
        Iterator<Comment> it = commentResult.getComments().iterator();
        while (it.hasNext()) {
            Comment comment = it.next();
            if (comment.getId().equals(id)) {
                it.remove();
                Logger.d("removeOneCommen: comment.getId() = " + comment.getId());
                break;
            }
        }
    }

    /**
     * Marks the comment liked and bumps its count on screen at once, then sends the request
     * through Rx. The emitted empty string arrives as requestLike's second argument.
     */
    private void likeComment(String id) {
        likedCommentIds.add(id);
        incrementLikeCount(id);
        adapter.notifyDataSetChanged();
        addSubscription(Observable.just("")
                .map(token -> requestLike(id, token))
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(CommentsActivity::onLikeSuccess,
                        CommentsActivity::onLikeError));
    }

    /**
     * Mirror of likeComment: clears the liked state and lowers the count first, then sends the
     * unlike request.
     */
    private void unlikeComment(String id) {
        likedCommentIds.remove(id);
        decrementLikeCount(id);
        adapter.notifyDataSetChanged();
        addSubscription(Observable.just(id)
                .map(token -> requestUnlike(id, token))
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(CommentsActivity::onUnlikeSuccess, CommentsActivity::onUnlikeError));
    }

    /**
     * Sets reply mode before requesting focus, so the focus listener shows the reply hint with the
     * target's nickname.
     */
    private void startReply() {
        replyMode = true;
        binding.commentInput.requestFocus();
        binding.commentInput.post(this::showSoftInput);
    }

    /**
     * Delete shows only when the loaded rights contain "delete". Block is hidden when
     * CommonUtils.isFlagTwelve() is true or the rights lack "block". The popup opens at the bottom
     * of the bottom bar's window.
     */
    private void showMenu(Comment comment) {
        selectedComment = comment;
        if (commentResult.getRights().contains("delete")) {
            deleteMenuItem.setVisibility(View.VISIBLE);
            deleteDivider.setVisibility(View.VISIBLE);
        } else {
            deleteMenuItem.setVisibility(View.GONE);
            deleteDivider.setVisibility(View.GONE);
        }
        if (CommonUtils.isFlagTwelve() || !commentResult.getRights().contains("block")) {
            blockMenuItem.setVisibility(View.GONE);
            blockDivider.setVisibility(View.GONE);
        } else {
            blockMenuItem.setVisibility(View.VISIBLE);
            blockDivider.setVisibility(View.VISIBLE);
        }
        if (popupWindow != null) {
            popupWindow.showAtLocation(binding.bottomBar, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * An inner class, so holders can read likedCommentIds and call likeComment, unlikeComment and
     * showMenu on the activity.
     */
    public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
        private Context context;
        private List<Comment> data = new ArrayList<>();
        private LayoutInflater inflater;

        public CommentAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Logger.d("====onCreateViewHolder");
            View itemView = inflater.inflate(R.layout.comment_list_item_layout, parent, false);
            return new CommentViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CommentViewHolder holder, int pos) {
            holder.bind(data.get(pos));
        }

        @Override
        public int getItemCount() {
            Logger.d("data.size=" + data.size());
            return data.size();
        }

        /**
         * Replaces the whole copy and redraws every row; newData must not be null.
         */
        public void setData(List<Comment> newData) {
            data.clear();
            data.addAll(newData);
            Logger.d("setdata: data= " + newData.toString());
            notifyDataSetChanged();
        }

        /**
         * The comment field is reassigned on each bind, so the click handlers always act on the
         * row's current comment.
         */
        public class CommentViewHolder extends RecyclerView.ViewHolder {
            public ImageView avatar;
            public TextView nicknameView;
            public TextView timeView;
            public TextView praiseCountView;
            public ImageView praiseIcon;
            public EmojiTextView contentView;
            public LinearLayout usernameContainer;
            public LinearLayout contentContainer;
            public EmojiTextView parentContentView;
            private Comment comment;

            public CommentViewHolder(View itemView) {
                super(itemView);
                avatar = itemView.findViewById(R.id.iv_user_head);
                nicknameView = itemView.findViewById(R.id.tv_user_nickname);
                timeView = itemView.findViewById(R.id.tv_create_time);
                praiseCountView = itemView.findViewById(R.id.tv_praise_count);
                praiseIcon = itemView.findViewById(R.id.iv_praise_label);
                contentView = itemView.findViewById(R.id.tv_comment_content);
                parentContentView = itemView.findViewById(R.id.tv_parent_content);

                contentContainer = itemView.findViewById(R.id.ll_comment_content_container);
                usernameContainer = itemView.findViewById(R.id.ll_username_container);
                praiseIcon.setOnClickListener(this::onPraiseClick);
                View.OnClickListener clickListener = this::onCommentClick;
                usernameContainer.setOnClickListener(clickListener);
                contentContainer.setOnClickListener(clickListener);
            }

            private SpannableString buildReplyTitle() {
                SpannableString str = null;
                if (comment != null && comment.getContent() != null && comment.getParent_comment() != null) {
                    String atUser = String.format("%s", comment.getParent_comment().getUser_profile().getNickname());
                    atUser = "@" + atUser;
                    str = new SpannableString("Reply " + atUser + ":" + comment.getContent());
                    str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.elrinix_color)),
                            6, atUser.length() + 6, 0);
                    str.setSpan(new RelativeSizeSpan(1.1f), 6, atUser.length() + 6, 0);

                }
                return str;
            }

            private SpannableString buildParentContent() {
                SpannableString str = null;
                if (comment != null && comment.getContent() != null && comment.getParent_comment() != null) {
                    String atUser = String.format("%s", comment.getParent_comment().getUser_profile().getNickname());
                    atUser = "@" + atUser;
                    str = new SpannableString(atUser + ":" + comment.getParent_comment().getContent());
                    str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.elrinix_color)),
                            0, atUser.length(), 0);
                    str.setSpan(new RelativeSizeSpan(1.1f), 0, atUser.length(), 0);

                }
                return str;
            }

            /**
             * A tap toggles: an id not yet liked sends a like, and a liked one sends an unlike.
             */
            private void onPraiseClick(View v) {
                if (!likedCommentIds.contains(comment.getId())) {
                    likeComment(comment.getId());
                } else {
                    unlikeComment(comment.getId());
                }
            }

            private void onCommentClick(View v) {
                if (!busy) {
                    showMenu(comment);
                }
            }

            /**
             * Loads the avatar through Glide with a default image and shows "me" when the comment
             * has no profile. A reply shows the reply title plus the quoted parent, and a
             * top-level comment hides the parent view. A negative like count hides both praise
             * views.
             */
            public void bind(Comment comment1) {
                Logger.d("comment = " + comment1.toString());
                comment = comment1;
                if (comment1.getUser_profile() != null) {
                    Glide.with(CommentAdapter.this.context)
                            .load(comment1.getUser_profile().getPhoto())
                            .placeholder(R.mipmap.my_pdc_logo_default)
                            .error(R.mipmap.my_pdc_logo_default)
                            .transform(new AvatarTransform(CommentAdapter.this.context))
                            .into(avatar);
                    nicknameView.setText(comment1.getUser_profile().getNickname());
                } else {
                    nicknameView.setText("me");
                }
                if (comment1.getParent_comment() == null) {
                    contentView.setText(comment1.getContent());
                    parentContentView.setVisibility(View.GONE);
                } else {
                    contentView.setText(buildReplyTitle());

                    parentContentView.setVisibility(View.VISIBLE);
                    parentContentView.setText(buildParentContent());
                }

                Date now = new Date();
                // create_time is in seconds; multiplying by 1000L gives milliseconds in long
                // arithmetic. A comment made 1000 s ago gives a 1,000,000 ms age to
                // formatRelativeTime.
                Date createTime = new Date(comment1.getCreate_time() * 1000L);
                timeView.setText(CommonUtils.formatRelativeTime(CommentsActivity.this, now.getTime() - createTime.getTime()));

                if (comment1.getLike_count() < 0) {
                    praiseCountView.setVisibility(View.GONE);
                    praiseIcon.setVisibility(View.GONE);
                } else {
                    praiseCountView.setVisibility(View.VISIBLE);
                    praiseIcon.setVisibility(View.VISIBLE);
                    if (likedCommentIds.contains(comment1.getId())) {
                        praiseIcon.setImageResource(R.mipmap.comments_zan_pressed);
                        praiseCountView.setTextColor(getResources().getColor(R.color.playing_item_color));
                    } else {
                        praiseIcon.setImageResource(R.mipmap.comments_zan);
                        praiseCountView.setTextColor(getResources().getColor(R.color.list_item_little));
                    }
                    praiseCountView.setText(String.valueOf(comment1.getLike_count()));
                }
            }
        }
    }

    /**
     * Trims the text first. Over 2000 characters it shows a toast; empty text is dropped silently.
     * On success it clears and unfocuses the input, hides the keyboard and sets the refreshing
     * state. The cached page is removed right after the request is started, whatever its outcome.
     */
    private void sendComment(String parentCommentId) {
        String comment = binding.commentInput.getText().toString().trim();
        if (comment.length() > 2000) {
            CommonUtils.showToastWithGravity(getString(R.string.comment_too_long), this, Toast.LENGTH_SHORT, Gravity.CENTER);
            return;
        }
        if (comment.length() < 1) {
            return;
        }

        addSubscription(ApiClient.getRestApi().sendOneComment(episodeId, idTag, comment, parentCommentId)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ProgressSubscriber<>(new ProgressSubscriber.ResultCallback<SendCommentResult>() {
                    @Override
                    public void onNext(SendCommentResult h) {
                        binding.commentInput.setText("");
                        binding.commentInput.clearFocus();
                        hideKeyboard();
                        CommonUtils.showToastWithGravity(getString(R.string.success), CommentsActivity.this,
                                Toast.LENGTH_SHORT, Gravity.CENTER);
                        binding.swipeRefresh.setRefreshing(true);
                    }

                    @Override
                    public void onError2(String error) {
                        showToast(error);
                    }
                }, this)));
        commentCache.removeCachedComments(episodeId);
    }

    /**
     * When the server reported no more comments and the user is loading more, it shows a toast,
     * stops the indicators and disables load-more; a later successful refresh enables it again. On
     * success a refresh replaces commentResult, while load-more appends the page and updates the
     * rights and has_more flag.
     */
    private void loadComments(int skip, int limit) {
        if (commentResult != null && !commentResult.isHas_more() && binding.swipeRefresh.isLoadingMore()) {
            CommonUtils.showToastWithGravity(getString(R.string.no_more_comments), this, Toast.LENGTH_SHORT, Gravity.CENTER);
            binding.swipeRefresh.setRefreshing(false);
            binding.swipeRefresh.setLoadingMore(false);
            binding.swipeRefresh.setLoadMoreEnabled(false);
            return;
        }
        addSubscription(ApiClient.getRestApi().requestCommentsOfEpisode(skip, limit, episodeId, idTag)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new CallbackSubscriber<>(new RequestCallback<CommentResult>(this) {
                    @Override
                    public void onComplete() {
                        binding.swipeRefresh.setRefreshing(false);
                        binding.swipeRefresh.setLoadingMore(false);
                    }

                    @Override
                    public void onError(String error) {
                        showToast(error);
                    }

                    @Override
                    public void onSuccess(CommentResult result) {
                        if (result != null) {
                            if (binding.swipeRefresh.isRefreshing()) {
                                commentResult = result;
                            } else if (binding.swipeRefresh.isLoadingMore()) {
                                commentResult.setRights(result.getRights());
                                commentResult.getComments().addAll(result.getComments());
                                commentResult.setHas_more(result.isHas_more());
                            }
                            refreshList();
                            savedToCache = false;
                        }
                        // These checks read the indicator state that onComplete clears. After a
                        // refresh, load-more is enabled again and the list scrolls back to the
                        // newest page's first item.
                        if (binding.swipeRefresh.isRefreshing()) {
                            binding.swipeRefresh.setLoadMoreEnabled(true);
                            binding.commentList.scrollToPosition(0);
                        }
                    }
                }, this)));
    }
}
