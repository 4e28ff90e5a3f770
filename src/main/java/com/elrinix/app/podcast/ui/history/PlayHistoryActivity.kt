/*
 * Shows the user's play history as a list and keeps it in step with playback. onCreate sets the
 * layout and wires the ViewModel's LiveData. It then sets up the title bar and RecyclerView, asks
 * the ViewModel to load the history and registers on EventBus. The episode list from the ViewModel
 * fills the adapter, and PlayerManager's playing media id marks the current row. A tap plays an
 * episode with the loaded list as context. A long press offers delete, and completion events mark
 * an episode as played.
 */
package com.elrinix.app.podcast.ui.history

import android.os.Bundle
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.CommonBaseActivity
import com.elrinix.app.ehthelines.R
import com.elrinix.app.podcast.model.Episode
import com.elrinix.app.podcast.widget.TitleBar
import app.databinding.TitledListBinding
import app.viewmodel.HistoryViewModel
import app.events.NullableEpisodeEvent
import app.favorites.FavoriteAdapter
import logging.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import playback.PlayerManager
import app.util.CommonUtils

/**
 * 播放历史列表界面
 *
 */
class PlayHistoryActivity : CommonBaseActivity() {

    private var binding: TitledListBinding? = null
    private var viewModel: HistoryViewModel? = null
    private var adapter: FavoriteAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding is set first because every later step reaches views through it; with it
        // null, the safe calls would silently do nothing.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_play_history)
        // Must run before loadHistory below, since it is where viewModel is created; if the order
        // changed, viewModel?.loadHistory() would be skipped.
        observeViewModel()
        initTitleBar()
        initRecyclerView()

        viewModel?.loadHistory()
        // Paired with the unregister in onDestroy so the bus drops this activity when it is
        // destroyed.
        EventBus.getDefault().register(this)
    }

    private fun initRecyclerView() {
    
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        binding?.listView?.setHasFixedSize(true)
        binding?.listView?.layoutManager = layoutManager
        // With no item animator, the full refresh in onEventMainThread redraws rows without change
        // animations.
        binding?.listView?.itemAnimator = null

        // Reuses an existing adapter instead of building a second one.
        if (adapter == null) {
            adapter = FavoriteAdapter(this)
        }

        binding?.listView?.adapter = adapter
        adapter?.listener = object : FavoriteAdapter.OnEpisodeClickListener {
            override fun onEpisodeClick(episode: Episode) {
                // Acts only when the ViewModel holds a non-empty list, so a tap before loading
                // finishes does nothing.
                viewModel?.episodes?.value?.let { episodes ->
                    if (episodes.isNotEmpty()) {
                        // Collects the ids of every loaded episode in list order, e.g. three
                        // loaded episodes give a three-id array passed alongside the tapped
                        // episode's own id.
                        val episodeIds = Array(episodes.size) { episodes[it].id }
                        val id = episode.getId_tag()
                        PlayerManager.playEpisode(this@PlayHistoryActivity, episode.id, id,
                                episodeIds, false)
                    }
                }
            }
        }
    }

    private fun initTitleBar() {
        binding?.titleBar?.setDisplay(5)
        binding?.titleBar?.init(R.drawable.back_btn_bg, 0, R.string.play_history)
        binding?.titleBar?.setListener(TitleBar.simpleListener(this, true))
        // The listening-analysis button is added only when this CommonUtils check returns true.
        if (CommonUtils.isFlagThree()) {
            binding?.titleBar?.setRightBtn(R.drawable.listening_analysis_btn_bg)
            binding?.titleBar?.setRightBtnListener {
                ListeningAnalysisActivity.start(this)
            }
        }
    }



    private fun observeViewModel() {
        // ViewModelProviders scopes the ViewModel to this activity, so it outlives configuration
        // changes.
        viewModel = ViewModelProviders.of(this).get(HistoryViewModel::class.java)
        viewModel?.loading?.observe(this, Observer { setLoadingVisible(it) })
        viewModel?.messages?.observe(this, Observer { showMessage(it) })
        viewModel?.episodes?.observe(this, Observer { onEpisodesChanged(it) })
        // Each change of the playing media id goes to the adapter so it can mark the current
        // episode; a null id is passed through as is.
        PlayerManager.playingMediaId.observe(this, Observer { onSearchKeywordChanged(it) })
        binding?.setViewModel(viewModel)
    }


    private fun setLoadingVisible(b: Boolean?) {
        // Comparing against true treats a null value as hidden.
        binding?.loadingProgress?.visibility = if (true == b) View.VISIBLE else View.GONE
    }

    private fun showMessage(s: String?) {
        s?.let {
            CommonUtils.showToast(s, this)
        }
    }



    private fun onEpisodesChanged(episodes: List<Episode>?) {
        Logger.d("data is changed!")
        // A null or empty list shows the empty view; otherwise the adapter's items are replaced.
        if (episodes == null || episodes.isEmpty()) {
            showEmptyView()
        } else {
            adapter?.replaceItems(episodes)
        }
    }

    private fun onSearchKeywordChanged(s: String?) {
        filterEpisodes(s)
    }

    private fun filterEpisodes(mediaId: String?) {
        adapter?.updateCurrentEpisodeId(mediaId)
    }

    private fun showEmptyView() {
        binding?.listView?.visibility = View.GONE
        binding?.divider?.visibility = View.VISIBLE
        // The hint text and image sit inside the divider view, so they are looked up there.
        binding?.divider?.findViewById<TextView>(R.id.hintMessage)?.setText(getString(R.string.no_playing_history))
        binding?.divider?.findViewById<ImageView>(R.id.empty)?.setImageResource(R.mipmap.icon_noplayhistory)
    }

    override fun onCreateContextMenu(menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        if (menu != null) {
            // The menu item id carries the row's adapter position so onContextItemSelected can
            // read it back as the index. The view's tag must be a FavoriteViewHolder or the cast throws.
            menu.add(0, (v?.tag as FavoriteAdapter.FavoriteViewHolder).adapterPosition, 0, R.string.delete)
        }
        super.onCreateContextMenu(menu, v, menuInfo)
    }

    /**
     * The item id is the adapter position stored in onCreateContextMenu, checked against the
     * adapter's current size before use. The episode is removed from the ViewModel's history
     * first, then from the adapter's list. For example, deleting index 2 of 5 leaves 4 rows.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        val index: Int = item.itemId
        Logger.d("onContextItemSelected==$index")
        if (index < (adapter?.episodes?.size ?: 0)) {
            viewModel?.removeFromHistory(adapter?.episodes?.get(index)?.id)
            adapter?.episodes?.removeAt(index)
            adapter?.notifyItemRemoved(index)
        }
        // Once the last row is deleted, the empty view is shown; both paths return true to mark
        // the selection as handled.
        if ((adapter?.episodes?.size ?: 0) > 0) {
            return true
        }
        showEmptyView()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread, so adapter changes are safe for the UI. Only the first episode with
     * a matching id is marked completed, followed by a full refresh; if there is no match, nothing
     * changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: NullableEpisodeEvent) {
        Logger.d("==PlayerCompletedEvent==")
        if (event.episode != null) {
            adapter?.episodes?.find { it.id == event.episode?.id }?.let {
                it.setPlayedCompleted(true)
                adapter?.notifyDataSetChanged()
            }
        }
    }
}
