/*
 * Displays a playlist opened from the home screen. The list holds episode id strings that the view
 * model loads page by page, and each row is drawn from the Episode cached in the view model's
 * episode map. onCreate reads the playlist id, name and id/tag pairs from the intent and closes
 * the screen when the id or the pairs are missing. Otherwise it builds the adapter, then the view
 * model, whose observers drive the adapter's load-more state. EventBus events from the player and
 * downloads change the cached Episode objects in place and redraw the list, and onStop saves the
 * view model's cache.
 */
package com.elrinix.app.podcast.ui.playlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lidroid.xutils.exception.DbException
import com.lidroid.xutils.http.HttpHandler
import com.elrinix.app.ehthelines.R
import com.elrinix.app.podcast.model.Episode
import com.elrinix.app.podcast.model.IDTagPair
import com.elrinix.app.podcast.model.Podcast
import com.elrinix.app.podcast.widget.LiveListLoadMoreView
import com.elrinix.app.podcast.widget.TitleBar
import app.databinding.PlaylistFromHomeBinding
import app.playlist.PlaylistHomeViewModel
import app.playlist.PlaylistHomeViewModelFactory
import app.events.DownloadingEvent
import app.events.EpisodeChangedEvent
import app.events.EpisodeEvent
import app.events.NullableEpisodeEvent
import app.events.PlayerPlayedEvent
import app.events.StringPair
import app.dialog2.EpisodeActionMenu
import app.db.PodcastDao
import app.ui.CommonBaseActivity
import app.util.CommonUtils
import app.util.ImageLoader
import playback.PlayerManager
import logging.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlaylistFromHomeActivity : CommonBaseActivity() {

    /**
     * Items are episode ids, not Episode objects. convert looks each id up in viewModel.episodeMap
     * and returns without binding when the id has no entry.
     */
    private lateinit var adapter: BaseQuickAdapter<String, BaseViewHolder>

    companion object {
        // These extra keys must match the ones onCreate reads. A null or empty id, or a null or
        // empty pair list, makes the activity show a toast and finish.
        fun start(context: Context, playlistId: String?, playlistName: String?, idTagPairs: ArrayList<IDTagPair>?) {
            val intent = Intent(context, PlaylistFromHomeActivity::class.java)
            intent.putExtra("playlist_id", playlistId)
            intent.putExtra("playlist_name", playlistName)
            intent.putParcelableArrayListExtra("id_lists", idTagPairs)
            context.startActivity(intent)
        }
    }

    /**
     * Set from PlayerManager.playingMediaId. The row whose episode id equals it gets its title
     * tinted with elrinix_color.
     */
    private var playingEpisodeId: String? = null
    private var idTagPairs: ArrayList<IDTagPair>? = null

    private lateinit var viewModel: PlaylistHomeViewModel
    private var playlistId: String? = null
    private var playlistName: String? = null
    private lateinit var binding: PlaylistFromHomeBinding
    /**
     * Created on the first info-button tap and reused for later taps.
     */
    private var moreDialog: EpisodeActionMenu? = null

    private fun initEmptyView() {
        val layoutInflater: LayoutInflater = LayoutInflater.from(this)
        val emptyView: View = layoutInflater.inflate(R.layout.no_data_placeholder_layout, null)
        emptyView.findViewById<ImageView>(R.id.empty)?.setImageResource(R.mipmap.no_playlist)
        emptyView.findViewById<TextView>(R.id.hintMessage)?.text = getString(R.string.no_episode)
        emptyView.visibility = View.VISIBLE
        // The adapter shows this view whenever its data list is empty.
        adapter.emptyView = emptyView
    }

    private fun initLoadMore() {
        val loadMoreView: LiveListLoadMoreView = LiveListLoadMoreView()
        adapter.setLoadMoreView(loadMoreView)
        // Fires when the list reaches its end. The result is reported back through
        // loadMoreComplete or loadMoreFail in the observers set up in initViewModel.
        adapter.setOnLoadMoreListener({
            viewModel.loadNextPage()
        }, binding.recyclerView)
    }


    private fun updatePlayingEpisode(episodeId: String?) {
        playingEpisodeId = episodeId
        // Redraws everything because both the old and the new playing rows need a new title color,
        // and their positions are not tracked.
        adapter.notifyDataSetChanged()
    }

    private fun initTitleBar() {
        binding.titleBar.init(R.drawable.back_btn_bg, 0, 0)
        binding.titleBar.setListener(TitleBar.simpleListener(this))
        // The title is set only for a non-empty name; otherwise the title bar keeps whatever it
        // already shows.
        if (!TextUtils.isEmpty(playlistName)) {
            binding.titleBar.setTitle(playlistName)
        }
    }

    private fun initAdapter() {
        // Reads binding, so it must run after onCreate has set the content view.
        initTitleBar()
        adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.playlist_episode_layout) {
            override fun convert(helper: BaseViewHolder, item: String?) {
                val episode = viewModel.episodeMap.get(item) ?: return
                // The download indicator appears only when the episode's download state is
                // SUCCESS.
                if (episode.state == HttpHandler.State.SUCCESS) {
                    helper.getView<ImageView>(R.id.ivDlInd).visibility = View.VISIBLE
                } else {
                    helper.getView<ImageView>(R.id.ivDlInd).visibility = View.GONE
                }
                ImageLoader.loadImage(this@PlaylistFromHomeActivity, episode.logo,
                    helper.getView<ImageView>(R.id.iv_episode_logo))
                helper.setText(R.id.tv_episode_title, episode.title)
                val textColor: Int = if (playingEpisodeId == episode.id) {
                    resources.getColor(R.color.elrinix_color)
                } else {
                    resources.getColor(R.color.default_text_color)
                }
                helper.setTextColor(R.id.tv_episode_title, textColor)

                // A null publish time is formatted as 0.
                val dateTime = episode.publish_time?.toLong() ?: 0
                helper.setText(R.id.tv_episode_publishdate, CommonUtils.formatDate(dateTime))

                // An episode that is not downloading (NULL) or is fully downloaded (SUCCESS) shows
                // its duration. If the duration string does not parse, the row shows the loading
                // text instead.
                if (episode.state == HttpHandler.State.NULL || episode.state == HttpHandler.State.SUCCESS) {
                    try {
                        val duration = episode.duration?.toLong() ?: 0
                        helper.setText(R.id.tv_loading_status, CommonUtils.formatDuration(duration))
                    } catch (e: NumberFormatException) {
                        helper.setText(R.id.tv_loading_status, R.string.item_loading_status_text)
                    }

                } else {
                    // The percentage is downloaded bytes from the database over fileLength, so
                    // 2,500,000 of 10,000,000 gives 25. With fileLength 0, a positive numerator
                    // gives infinity, which toInt turns into Int.MAX_VALUE; that falls outside
                    // 0..100, so the row shows the plain downloading text.
                    val progress = (PodcastDao.getInstance().getDownloadedProgress(episode.id) * 100.0f / episode.fileLength).toInt()
                    if (progress in 0..100) {
                        helper.setText(R.id.tv_loading_status, getString(R.string.downloading_percent, progress))
                    } else {
                        helper.setText(R.id.tv_loading_status, R.string.downloading)
                    }
                }
                Logger.d("adapter item title = ${episode.title}, is played completed = ${episode.isPlayedCompleted}")
                helper.setVisible(R.id.tv_played_completion, episode.isPlayedCompleted)
                // Registers the info button so setOnItemChildClickListener receives taps on it.
                helper.addOnClickListener(R.id.iv_info_btn)
            }
        }
        adapter.bindToRecyclerView(binding.recyclerView)
        initEmptyView()
        initLoadMore()
        adapter.setOnItemClickListener { adapter, view, position ->
            val episodeId = adapter.data[position] as String
            // Plays the tapped id with its id_tag, passing every playlist id with nulls removed as
            // the queue.
            PlayerManager.playEpisode(this, episodeId, viewModel.episodeMap[episodeId]?.id_tag, viewModel.getIdArray()?.filterNotNull()?.toTypedArray(),
                    false
            )
        }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view!!.id == R.id.iv_info_btn) {
                val episodeId = adapter.data[position] as String
                showEpisodeMenu(viewModel.episodeMap[episodeId])
            }
        }
    }

    private fun initViewModel() {
        // The factory passes the intent values in, so the view model starts with this playlist's
        // id, name and pairs.
        viewModel = ViewModelProvider(this, PlaylistHomeViewModelFactory(application, playlistId, playlistName, idTagPairs)).get(PlaylistHomeViewModel::class.java)

        // Needed so LiveData bound in the layout through the viewModel variable updates while this
        // activity is alive.
        binding.setLifecycleOwner(this)
        binding.viewModel = viewModel

        PlayerManager.playingMediaId.observe(this, Observer {
            Logger.d("playing episode id = $it")
            updatePlayingEpisode(it)
        })

        viewModel.loadedIdsLiveData.observe(this, Observer {
            Logger.d("playlist from home adapter list size = ${it?.size}")
            // Replaces the whole list with the ids loaded so far.
            adapter.setNewData(it)
            val total = viewModel.idTagPairs
            // Stops further paging once every pair is loaded. For a playlist of 45 pairs, the
            // footer keeps requesting pages until this list holds 45 ids.
            if (total != null && it.size == total.size) {
                adapter.loadMoreEnd()
            }
        })

        viewModel.episodeListLiveData.observe(this, Observer {
            Logger.d("playlist from home req result = $it")
            // A null result, or a result with no error, counts as a finished page.
            if (it?.error == null) {
                adapter.loadMoreComplete()
            } else {
                adapter.loadMoreFail()
            }
        })

        viewModel.errorLiveData.observe(this, Observer {
            // Any non-empty error message marks the pending page load as failed.
            if (it != null && it.isNotEmpty()) {
                adapter.loadMoreFail()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_playlist_from_home)

        playlistId = intent.getStringExtra("playlist_id")
        playlistName = intent.getStringExtra("playlist_name")
        idTagPairs = intent.getParcelableArrayListExtra("id_lists")
        Logger.d("playlist from home id = $playlistId, name = $playlistName, list size = ${idTagPairs?.size}")
        // Rejects a missing id or an empty pair list before any view or view model is built.
        if (TextUtils.isEmpty(playlistId) || (idTagPairs?.size ?: 0) == 0) {
            CommonUtils.showToastResId(R.string.invalid_param, this)
            finish()
            return
        }

        // The adapter must exist first because the observers added in initViewModel call into it.
        // The first page is then requested explicitly, since nothing else triggers it.
        initAdapter()
        initViewModel()
        viewModel.loadNextPage()

        // Registration happens only after setup succeeds, so the early finish path never
        // subscribes.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEpisodeLiked(event: EpisodeEvent) {
        // Only episodes already in the map are updated; the like flag is copied onto the cached
        // object.
        val episode = viewModel.episodeMap[event.episode.id]
        if (episode != null) {
            episode.is_like = event.episode.is_like
            adapter.notifyDataSetChanged()
        }
    }


    private fun updateEpisodeProgress(filePath: String?, progress: Long, fileLength: Long, state: Int) {
        // The download event's filePath is used directly as the key into the episode map.
        val episode = viewModel.episodeMap[filePath]
        if (episode != null) {
            episode.progress = progress
            // The event carries the state as an Int, which is converted here to the
            // HttpHandler.State that convert checks.
            episode.state = HttpHandler.State.valueOf(state)
            episode.fileLength = fileLength
            adapter.notifyDataSetChanged()
        }
    }

    private fun showEpisodeMenu(episode: Episode?) {
        if (moreDialog == null) {
            moreDialog = EpisodeActionMenu(this)
        }
        // If the database lookup fails, the podcast is null, but the menu is still shown for the
        // episode.
        val podcast: Podcast? = try {
            PodcastDao.getInstance().getPodcast(episode?.podcast_id)
        } catch (e: DbException) {
            e.printStackTrace()
            null
        }
        moreDialog?.setPodcast(podcast)
        moreDialog?.show(episode)
    }

    /**
     * downloading update
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DownloadingEvent?) {
        if (event != null) {
            val filePath = event.filePath
            // Events without a filePath cannot be matched to a row and are dropped.
            if (filePath != null) {
                updateEpisodeProgress(filePath, event.progress, event.fileLength, event.state)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EpisodeChangedEvent?) {
        Logger.d("EpisodeChangedEvent = $event")
        if (event != null) {
            val episode = event.episode
            if (episode != null) {
                val episodeId = episode.id
                if (episodeId != null) {
                    val item = viewModel.episodeMap[episodeId]
                    if (item != null) {
                        // Copies the duration and play position from the event onto the cached
                        // episode.
                        item.duration = event.episode.duration
                        item.play_position = event.episode.play_position
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: StringPair?) {
        // A StringPair is handled as a deletion, with its second value as the episode id.
        // Resetting progress to 0 and state to NULL makes the row hide its download indicator and
        // show its duration again.
        Logger.d("EpisodeDeletedEvent event = $event")
        if (event != null) {
            val episodeId = event.second
            if (episodeId != null) {
                val episode = viewModel.episodeMap[episodeId]
                if (episode != null) {
                    episode.progress = 0
                    episode.state = HttpHandler.State.NULL
                    adapter.notifyDataSetChanged()
                }
            }
        }

    }

    /**
     * refresh episode state as play complete
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: NullableEpisodeEvent?) {
        Logger.d("==PlayerCompletedEvent==, is played completed = ${event?.episode?.isPlayedCompleted}")
        val episode = viewModel.episodeMap[event?.episode?.id]
        if (episode != null) {
            // A null completion flag on the event's episode is stored as false.
            episode.isPlayedCompleted = event != null && event.episode?.isPlayedCompleted ?: false
            adapter.notifyDataSetChanged()
        }
    }


    /**
     * update episode duration and play position
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayerPlayedEvent(event: PlayerPlayedEvent?) {
        Logger.d("==PlayerPlayedEvent = $event")
        if (event != null) {
            val episode = event.episode
            if (episode != null) {
                val episodeId = episode.id
                if (episodeId != null) {
                    //update duration
                    val episodeDb = viewModel.episodeMap[episodeId]
                    if (episodeDb != null) {
                        // Stored as a string, which convert later parses with toLong for the
                        // duration text.
                        episodeDb.duration = event.duration.toString()
                    }

                    //update play_position
                    val realEpisode = viewModel.episodeMap[episodeId]
                    // Updates the play position on the same cached object looked up just above,
                    // then redraws the list.
                    realEpisode?.play_position = event.playPosition
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Runs every time the activity leaves the foreground, not only when it is destroyed.
        viewModel.saveCache()
    }

}
