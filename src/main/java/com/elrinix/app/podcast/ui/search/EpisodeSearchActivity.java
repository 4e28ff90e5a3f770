/*
 * Searches episodes by text and plays the one the user taps. Typing three or more characters
 * restarts a 500 ms timer, and the keyboard's search action restarts it at 10 ms with trimmed
 * text; both store the text in query and post the same runnable, which searches from start 0.
 * search requests up to 50 episodes through SearchRepository and replaces the shared episodes list
 * that the adapter shows, toggling between the result list and an empty-results text. A tapped
 * episode is saved locally, its podcast is looked up or fetched, and its ids are handed to
 * PlayerManager. The constructor prepares the handler and runnable before onCreate binds the
 * layout and wires the listeners and list.
 */
package com.elrinix.app.podcast.ui.search;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.exception.DbException;
import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.model.json.EpisodeList;
import com.elrinix.app.podcast.model.json.PodcastInfo;

import app.api.PodcastRepository;
import app.api.SearchRepository;

import app.ui.BaseActivity;

import app.databinding.SearchFragmentBaseBinding;

import app.db.PodcastDao;

import logging.Logger;

import app.net.RequestCallback;

import playback.PlayerManager;

import app.util.CommonUtils;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class EpisodeSearchActivity extends BaseActivity {
    private SearchRepository episodeSearchApi;
    /**
     * Holds the latest search request; each call to search overwrites it.
     */
    private Subscription searchSubscription;

    private EpisodeListAdapter episodeAdapter;
    /**
     * With this delay, typing "abc" and then "abcd" within 500 ms removes the first pending run,
     * so only "abcd" is searched.
     */
    private long searchDelayMs = 500;
    /**
     * The same instance is given to the adapter, so a clear or addAll followed by
     * notifyDataSetChanged updates the view.
     */
    private List<Episode> episodes = new ArrayList<>();

    private SearchFragmentBaseBinding binding;
    private Runnable searchRunnable;
    private Handler handler;
    /**
     * Written by the text watcher and the editor action and read by doSearch when the runnable
     * fires, so a search uses the text current at firing time, not at posting time.
     */
    private String query = "";

    public EpisodeSearchActivity() {
        searchRunnable = () -> doSearch();

        // A Handler built with no arguments binds to the constructing thread's looper, which is
        // the main thread for an activity, so doSearch runs on the UI thread.
        handler = new Handler();
    }

    private void setupRecyclerView() {
        binding.resultList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.resultList.setHasFixedSize(true);
        episodeAdapter = new EpisodeListAdapter(R.layout.downloading_item);
        episodeAdapter.setNewData(episodes);
        binding.resultList.setAdapter(episodeAdapter);
        episodeAdapter.setOnItemClickListener((adapter, view, position) -> onEpisodeClick(adapter, view, position));
    }

    private void setupListeners() {
        binding.clearQueryIcon.setOnClickListener(v -> clearSearch(v));
        // Starts hidden because the field starts empty.
        binding.clearQueryIcon.setVisibility(View.GONE);
        binding.queryEditText.setOnEditorActionListener(this::onEditorAction);
        binding.queryEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.d("s = " + s + ", start=" + start + ", before=" + before + ", count=" + count);
                String currentQuery = s.toString();
                // Debounce searches once the query is long enough
                if (currentQuery.length() >= 3) {
                    query = currentQuery;
                    // Removing the pending run before posting restarts the delay on every
                    // qualifying keystroke.
                    handler.removeCallbacks(searchRunnable);
                    // Progress stays hidden while waiting; search shows it when the request
                    // actually starts.
                    binding.searchingProgress.setVisibility(View.INVISIBLE);
                    handler.postDelayed(searchRunnable, searchDelayMs);
                } else {
                    binding.searchResultLayout.setVisibility(View.INVISIBLE);
                }

                // The clear icon follows whether there is any text at all, independently of the
                // three-character threshold.
                if (TextUtils.isEmpty(currentQuery)) {
                    binding.clearQueryIcon.setVisibility(View.GONE);
                } else {
                    binding.clearQueryIcon.setVisibility(View.VISIBLE);
                }
            }
        });

        binding.cancelButton.setOnClickListener(v -> onBackClick(v));
    }

    /**
     * when click the episode, open it
     */
    private void onEpisodeClick(BaseQuickAdapter adapter, View view, int position) {
        Logger.d("position = %d", position);
        // getItem reads from the episodes list, the adapter's data.
        Episode episode = episodeAdapter.getItem(position);
        openEpisode(episode);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;

        // Only the search action is consumed; returning false for other actions leaves them to
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // No minimum length applies here; text that is empty after trimming is stopped by
            // search's emptiness check.
            query = v.getText().toString().trim();
            handler.removeCallbacks(searchRunnable);
            binding.searchingProgress.setVisibility(View.INVISIBLE);
            // The 10 ms delay is near immediate but goes through the same runnable, so any pending
            // typed search is dropped first.
            handler.postDelayed(searchRunnable, 10);
            handled = true;
        }

        return handled;
    }

    private void onBackClick(View v) {
        finish();
        overridePendingTransition(R.anim.fade_forward, R.anim.slide_out_right);
    }

    private void clearSearch(View v) {
        // Setting empty text fires onTextChanged, which hides the result area and the clear icon.
        binding.queryEditText.setText("");
        episodes.clear();
        episodeAdapter.notifyDataSetChanged();
    }

    private void doSearch() {
        // Always requests the first page.
        search(query, 0);
    }

    private void cancelSearch() {
        if (searchSubscription != null && !subscriptions.isUnsubscribed()) {
            searchSubscription.unsubscribe();
        }
    }

    private void search(String query, int start) {
        // An empty query sends no request and leaves the progress indicator as it was.
        if (TextUtils.isEmpty(query)) {
            return;
        }

        // The repository is created on the first real search and reused afterwards.
        if (episodeSearchApi == null) {
            episodeSearchApi = new SearchRepository();
        }
        binding.searchingProgress.setVisibility(View.VISIBLE);
        cancelSearch();
        // start is passed through unchanged and 50 is the page size.
        searchSubscription = episodeSearchApi.searchEpisodes(query, start, 50, new RequestCallback<EpisodeList>(this) {
            @Override
            public void onSuccess(EpisodeList episodeList) {
                Logger.d("on search episodes:success, %s", episodeList.toString());
                binding.searchResultLayout.setVisibility(View.VISIBLE);
                // A null or empty episode list hides the result list and shows the empty-results
                // text, leaving the previous data in the list.
                if (episodeList.getEpisodes() != null && episodeList.getEpisodes().size() > 0) {
                    episodes.clear();
                    episodes.addAll(episodeList.getEpisodes());
                    episodeAdapter.notifyDataSetChanged();
                    // Jumps back to the top only for a first-page search, which is every search
                    // made through doSearch.
                    if (start == 0) {
                        binding.resultList.scrollToPosition(0);
                    }
                    binding.resultList.setVisibility(View.VISIBLE);
                    binding.emptyResultsText.setVisibility(View.GONE);
                } else {
                    binding.resultList.setVisibility(View.INVISIBLE);
                    binding.emptyResultsText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String error) {
                Logger.d("on search episodes:failed");
                episodes.clear();
                // After the list is cleared, setting the adapter again redraws it empty.
                binding.resultList.setAdapter(episodeAdapter);
                episodeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
                Logger.d("on search episodes:complete");
                // The progress indicator is hidden here and in no other callback.
                binding.searchingProgress.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Stores the episode and plays it, fetching its podcast first when it is not stored yet.
     */
    public void openEpisode(Episode episode) {
        try {
            // A failed save is printed and ignored, and playback is still attempted.
            PodcastDao.getInstance().saveEpisodeIfNotExist(episode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Podcast podcast = PodcastDao.getInstance().getPodcast(episode.getPodcast_id());
            // With no local podcast, the info is fetched first and playback starts only on
            // success; a failure shows loading_failed and plays nothing.
            if (podcast == null) {
                PodcastRepository api = new PodcastRepository();
                addSubscription(api.fetchPodcastInfoAsync(episode.getPodcast_id(), episode.getPodcast_id_tag(),
                        new RequestCallback<PodcastInfo>(EpisodeSearchActivity.this) {
                            @Override
                            public void onError(String error) {
                                EpisodeSearchActivity.this.dismissLoadingDialog();
                                CommonUtils.showToastResId(R.string.loading_failed, EpisodeSearchActivity.this);

                            }

                            @Override
                            public void onSuccess(PodcastInfo podcastInfo) {
                                EpisodeSearchActivity.this.dismissLoadingDialog();
                                PlayerManager.INSTANCE.play(EpisodeSearchActivity.this, episode.getId(), episode.getId_tag());
                            }
                        }));
            } else {
                // A podcast that is already stored lets playback start at once with the episode's
                // id and id_tag.
                PlayerManager.INSTANCE.play(this, episode.getId(), episode.getId_tag());
            }
        } catch (DbException e) {
            // A database error during the lookup is printed and nothing plays.
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is assigned before setupListeners and setupRecyclerView, which both use it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_episode_search);
        hideTitleBar();
        setupListeners();
        setupRecyclerView();
    }

    public class EpisodeListAdapter extends BaseQuickAdapter<Episode, BaseViewHolder> {

        public EpisodeListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Episode item) {
            ImageLoader.loadImage(EpisodeSearchActivity.this, item.getLogo(),
                    (ImageView) helper.getView(R.id.iv_episode_logo));
            helper.setText(R.id.tv_episode_title, item.getTitle());
            // publish_time and duration are stored as strings and parsed to long here, so a
            // non-numeric value throws NumberFormatException while the row is bound.
            helper.setText(R.id.tv_episode_publishdate,
                    CommonUtils.formatDate(Long.parseLong(item.getPublish_time())));
            helper.setText(R.id.tv_loading_status, CommonUtils.formatDuration(Long.valueOf(item.getDuration())));
            // The row layout is reused from the download list, so its download button is hidden
            // for search results.
            helper.getView(R.id.iv_download_btn).setVisibility(View.INVISIBLE);

        }
    }
}
