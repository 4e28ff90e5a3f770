/*
 * Shows the tags of one podcast, named by the ids in the launch extras, under a header with the
 * podcast's logo, title and a blurred copy of the logo. onCreate reads the ids, builds the title
 * bar and tag list, then calls loadTags, which starts two independent subscriptions: a tag request
 * through PodcastTagsLoader and a podcast lookup that reads the local database on an io thread and
 * falls back to the server. Tag results replace the shared tags list that both the adapter and the
 * click handler read. The more-menu appears only after the podcast has loaded, and its callback
 * forces a tag reload.
 */
package com.elrinix.app.podcast.ui.podcasttag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.exception.DbException;
import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.model.PodcastTag;
import com.elrinix.app.podcast.model.json.PodcastInfo;
import com.elrinix.app.podcast.model.json.TagsResult;
import com.elrinix.app.podcast.ui.home.PodcastActivity;
import com.elrinix.app.podcast.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import app.api.PodcastRepository;
import app.api.PodcastTagsLoader;

import app.ui.CommonBaseActivity;

import app.databinding.PodcastTagListBinding;

import app.db.PodcastDao;

import app.dialog2.PodcastMenu;

import rx.functions.Action1;
import rx.functions.Func1;

import com.bumptech.glide.Glide;

import logging.Logger;

import rx.android.schedulers.AndroidSchedulers;

import app.net.RequestCallback;

import rx.Observable;

import rx.schedulers.Schedulers;

import transformation.BlurFilter;

import app.util.CommonUtils;
import app.util.ImageLoader;

public class PodcastTagListActivity extends CommonBaseActivity {

    /**
     * Both come from the extras "podcast_id" and "podcast_id_tag" and are passed unchanged to
     * every tag request, podcast lookup and launch call.
     */
    private String podcastId;
    private String podcastTagId;

    /**
     * Holds the most recently shown menu so onDestroy can dismiss it; each call to showMoreMenu
     * replaces it.
     */
    private PodcastMenu moreMenu;

    private PodcastTagListBinding binding;

    /**
     * The adapter is given this same list instance through setNewData, so a position in the
     * adapter is also an index into this list.
     */
    private List<PodcastTag> tags = new ArrayList<>();
    private PodcastTagsAdapter tagsAdapter;
    private PodcastTagsLoader tagApi;

    /**
     * Stays null until loadPodcast delivers a non-null result; showMoreMenu and bindPodcastHeader
     * both check it.
     */
    private Podcast podcast;

    /**
     * The extra keys must match the ones read in onCreate, or both ids arrive as null.
     */
    public static void start(Context c, String podcastId, String podcastTagId) {
        Intent i = new Intent(c, PodcastTagListActivity.class);
        i.putExtra("podcast_id", podcastId);
        i.putExtra("podcast_id_tag", podcastTagId);
        c.startActivity(i);
    }

    @Override
    protected void applyStatusBarColor() {
        // Intentionally empty.
    }

    private void setupTitleBar() {
        binding.pdcTitleBar.setBackgroundResource(R.drawable.gradient_color_to_down_bg);
        binding.pdcTitleBar.setDisplay(5);
        binding.pdcTitleBar.init(R.drawable.icon_left_bg, R.mipmap.player_more_menu, R.string.title_bar_title);
        binding.pdcTitleBar
                .setListener(new TitleBar.TitleClickListener() {
                    @Override
                    public void onLeftBtnClick(View v) {
                        finish();
                    }

                    @Override
                    public void onRightBtnClick(View v) {
                        showMoreMenu();
                    }
                });
    }

    public void dismissMoreMenu() {
        // Any exception from dismissing is printed and dropped so that onDestroy still completes.
        try {
            if (moreMenu != null) {
                moreMenu.dismissDialog();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void showMoreMenu() {
        // A tap before loadPodcast has produced a podcast, or after it produced none, does
        // nothing.
        if (podcast != null) {
            // The menu's callback runs reloadTags, which repeats the tag request with the force
            // flag set.
            moreMenu = new PodcastMenu(this, () -> {
                PodcastTagListActivity.this.reloadTags();
            });
            moreMenu.show(podcast);
        }
    }

    /**
     * Opens the podcast screen for the clicked tag.
     */
    private void onTagClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes tags directly, which holds because the adapter's data is that list;
        // the third argument is an empty string.
        PodcastActivity.launchWithTag(this, podcastId, podcastTagId, "",
                tags.get(position).getId(), tags.get(position).getName());
    }

    private void reloadTags() {
        // Passes true as the force flag, whereas the first load from onCreate passes false.
        requestTags(true);
    }

    private void loadTags() {
        // The two loads run as separate subscriptions, so either may finish first.
        requestTags(false);
        loadPodcast();
    }

    private void bindPodcastHeader() {
        if (podcast == null) {
            return;
        }
        ImageLoader.loadImage(this, podcast.getLogo(), binding.podcastInfoHeader.ivLogo);
        binding.podcastInfoHeader.tvTitle.setText(podcast.getTitle());
        // Loads the same logo a second time as the blurred background, showing a thumbnail at one
        // tenth of full size while the full image loads.
        Glide.with(this)
                .load(podcast.getLogo())
                .thumbnail(0.1f)
                .transform(new BlurFilter(this, 25, 2))
                .into(binding.ivBlurBg);
    }

    // Reads the podcast from the local database, falling back to the server.
    private void loadPodcast() {
        // The empty string only starts the chain and map ignores it; subscribeOn runs map on an io
        // thread, and observeOn delivers the result on the main thread.
        addSubscription(Observable.just("")
                .map(new Func1<String, Podcast>() {
                         @Override
                         public Podcast call(String s) {
                             Podcast podcast = null;
                             // A DbException is printed and treated like a missing row, so the
                             // code goes on to the server fetch.
                             try {
                                 podcast = PodcastDao.getInstance().getPodcast(podcastId);
                             } catch (DbException e) {
                                 e.printStackTrace();
                             }
                             if (podcast == null) {
                                 // This is a blocking fetch, which is acceptable only because it
                                 // runs on the io thread; a null reply leaves podcast null.
                                 PodcastInfo podcastInfo = new PodcastRepository().fetchPodcastInfo(podcastId, podcastTagId);
                                 if (podcastInfo != null) {
                                     podcast = podcastInfo.getPodcast();
                                 }
                             }
                             Logger.d("podcast = %s", podcast);
                             return podcast;
                         }
                     }
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<Podcast>() {
                            @Override
                            public void call(Podcast podcast) {
                                // A null result leaves the field and header untouched, so the
                                // more-menu stays inactive.
                                if (podcast != null) {
                                    PodcastTagListActivity.this.podcast = podcast;
                                    bindPodcastHeader();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        }
                )
        );
    }

    private void requestTags(boolean force) {
        // Both callbacks dismiss this loading dialog, whether the request fails or succeeds.
        showLoadingRes(R.string.loading);
        addSubscription(tagApi.loadTags(force, podcastId, podcastTagId, new RequestCallback<TagsResult>(this) {
            @Override
            public void onError(String error) {
                CommonUtils.showToast(error, PodcastTagListActivity.this);
                PodcastTagListActivity.this.dismissLoadingDialog();
            }

            @Override
            public void onSuccess(TagsResult tagsResult) {
                // A result that carries an error keeps the previous tags on screen but still
                // dismisses the loading dialog.
                if (tagsResult.getError() == null) {
                    Logger.d("request tag success:%s", tagsResult);
                    // Clearing and refilling, rather than assigning a new list, keeps the instance
                    // shared with the adapter and onTagClick.
                    tags.clear();
                    tags.addAll(tagsResult.getTags());
                    tagsAdapter.setNewData(tags);
                }
                PodcastTagListActivity.this.dismissLoadingDialog();
            }
        }));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent launchIntent = getIntent();
        podcastId = launchIntent.getStringExtra("podcast_id");
        podcastTagId = launchIntent.getStringExtra("podcast_id_tag");

        // The binding must exist before setupTitleBar and the list setup, which both reach views
        // through it.
        binding = PodcastTagListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupTitleBar();

        tagsAdapter = new PodcastTagsAdapter(R.layout.tag_item_layout);
        tagsAdapter.setOnItemClickListener((adapter, view, position) -> PodcastTagListActivity.this.onTagClick(adapter, view, position));
        binding.rvTags.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.rvTags.setHasFixedSize(true);
        binding.rvTags.setAdapter(tagsAdapter);

        tagApi = new PodcastTagsLoader();
        new PodcastRepository();

        // Runs last so that tagApi and tagsAdapter exist before any request callback uses them.
        loadTags();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the menu dialog so that it does not outlive this activity.
        dismissMoreMenu();
    }

    public class PodcastTagsAdapter extends BaseQuickAdapter<PodcastTag, BaseViewHolder> {

        public PodcastTagsAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, PodcastTag item) {
            // Each row shows only the tag's name.
            helper.setText(R.id.tv_tag_name, item.getName());
        }
    }
}
