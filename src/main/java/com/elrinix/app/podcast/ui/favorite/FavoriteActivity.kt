/*
 * Shows the user's favorite episodes in a vertical list driven by FavoriteViewModel. onCreate sets
 * up the view model's LiveData observers first, then the title bar and list, and only then asks
 * the view model to load, so every value it publishes reaches the views. Tapping a row starts
 * playback with the ids of the whole list, and the playing id from PlayerManager is forwarded to
 * the adapter. A long-press context menu removes a favorite from both the view model and the
 * adapter. An EventBus subscription, held from onCreate to onDestroy, marks an episode as played
 * when a NullableEpisodeEvent arrives.
 */
package com.elrinix.app.podcast.ui.favorite

import android.os.Bundle
import android.view.ContextMenu
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.elrinix.app.ehthelines.R
import com.elrinix.app.podcast.model.Episode
import com.elrinix.app.podcast.widget.TitleBar
import app.databinding.FavoriteListBinding
import app.events.NullableEpisodeEvent
import app.favorites.FavoriteAdapter
import app.favorites.FavoriteViewModel
import logging.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import playback.PlayerManager
import app.ui.CommonBaseActivity
import app.util.CommonUtils

class FavoriteActivity : CommonBaseActivity() {

    private var binding: FavoriteListBinding? = null
    private var viewModel: FavoriteViewModel? = null
    private var adapter: FavoriteAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_favorite)
        observeViewModel()
        setupTitleBar()
        setupRecyclerView()

        // load favorite data now
        viewModel?.loadFavorites()

        // Registration is paired with the unregister in onDestroy. Until then the bus keeps a
        // reference to this activity and delivers events to it.
        EventBus.getDefault().register(this)
    }

    private fun setupRecyclerView() {

        val layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        binding?.favoriteList?.apply {
            setHasFixedSize(true)
            setLayoutManager(layoutManager)
            // With no item animator, removals and full refreshes redraw at once instead of
            // animating.
            itemAnimator = null
        }

        if (adapter == null)
            adapter = FavoriteAdapter(this)
        binding?.favoriteList?.adapter = adapter

        adapter?.listener = object : FavoriteAdapter.OnEpisodeClickListener {
            override fun onEpisodeClick(episode: Episode) {
                // Playback starts only when the view model holds a non-empty list. The tapped
                // episode's id and id_tag are passed along with the ids of every listed episode,
                // in list order. For a list A, B, C and a tap on B, the call gets B plus [A, B,
                // C].
                viewModel?.episodes?.value?.let { episodes ->
                    if (episodes.isNotEmpty()) {
                        PlayerManager.playEpisode(
                            this@FavoriteActivity,
                            episode.id,
                            episode.id_tag,
                            episodes.map { it.id }.toTypedArray(),
                            false
                        )
                    }
                }
            }
        }
    }

    private fun setupTitleBar() {
        binding?.titleBar?.setDisplay(5)
        binding?.titleBar?.init(R.drawable.back_btn_bg, 0, R.string.favorite_menu_text)
        binding?.titleBar?.setListener(object : TitleBar.TitleClickListener {
            override fun onLeftBtnClick(v: View) {
                finish()
                overridePendingTransition(R.anim.fade_forward, R.anim.slide_out_right)
            }

            override fun onRightBtnClick(v: View) {
            }
        })
    }

    private fun observeViewModel() {
        viewModel = ViewModelProviders.of(this).get(FavoriteViewModel::class.java)

        viewModel?.loading?.observe(this, Observer<Boolean> { show ->
            binding?.loading?.visibility = if (show == true) View.VISIBLE else View.GONE
        })

        viewModel?.keyword?.observe(this, Observer<String> { message ->
            if (message != null)
                CommonUtils.showToast(message, this)
        })

        viewModel?.episodes?.observe(this, Observer { episodes ->
            Logger.d("data is changed!")
            // A null or empty list switches to the empty layout, and the adapter keeps whatever
            // items it already had.
            if (episodes == null || episodes.isEmpty()) {
                showEmptyView()
            } else {
                adapter?.replaceItems(episodes)
            }
        })
        // PlayerManager's playing id is observed for this activity's lifetime and passed straight
        // to the adapter, including null.
        PlayerManager.playingMediaId.observe(this, Observer { playingID ->
            updatePlayingState(playingID)
        })

        binding?.setViewModel(viewModel)

    }

    private fun updatePlayingState(playingId: String?) {
        adapter?.updateCurrentEpisodeId(playingId)
    }

    /**
     * Hides the list and fills the empty layout with the favorites hint text and image. Nothing
     * here makes the list visible again.
     */
    private fun showEmptyView() {
        binding?.favoriteList?.visibility = View.GONE
        binding?.emptyLayout?.visibility = View.VISIBLE
        val messageTextView =
            binding?.emptyLayout?.findViewById(R.id.hintMessage) as TextView?
        messageTextView?.text = getString(R.string.no_epi_ilike)
        val imageView = binding?.emptyLayout?.findViewById(R.id.empty) as ImageView?
        imageView?.setImageResource(R.mipmap.no_ilike)
    }

    override fun onCreateContextMenu(
        menu: ContextMenu?,
        v: View?,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        if (menu != null)
            // The menu item id carries the pressed row's adapter position, which
            // onContextItemSelected reads back. The view's tag must be a FavoriteViewHolder or the cast
            // throws.
            menu.add(
                Menu.NONE,
                (v?.tag as FavoriteAdapter.FavoriteViewHolder).adapterPosition,
                Menu.NONE,
                R.string.delete
            )
        super.onCreateContextMenu(menu, v, menuInfo)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        Logger.d("onContextItemSelected==$itemId")
        // The menu item id is an adapter position, and it is used only when it is below the
        // adapter's episode count. A null adapter or list counts as 0, so nothing is removed.
        // Example: with 3 episodes, id 1 syncs episode 1's id, removes index 1 and leaves 2 rows.
        if (itemId < adapter?.episodes?.size ?: 0) {
            // The id is read before removeAt, because afterwards the same index points at the
            // following episode.
            viewModel?.syncFavorites(adapter?.episodes?.get(itemId)?.id)

            adapter?.episodes?.removeAt(itemId)
            adapter?.notifyItemRemoved(itemId)
        }
        // `!= true` also treats a null adapter or list as empty, so the empty view appears in that
        // case too.
        if (adapter?.episodes?.isNotEmpty() != true) {
            showEmptyView()
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: NullableEpisodeEvent) {
        Logger.d("==PlayerCompletedEvent==")
        if (event.episode != null) {
            if (adapter?.episodes != null) {
                // Only the first episode with a matching id is marked. The loop stops after one
                // full-list refresh.
                for (episodeInList in adapter?.episodes!!) {
                    if (episodeInList.id == event.episode?.id) {
                        episodeInList.playedCompleted = true
                        adapter?.notifyDataSetChanged()
                        break
                    }
                }
            }
        }
    }

}
