/*
 * Shows downloaded episodes in a RecyclerView and swaps to an inflated empty-state view when the
 * list is empty. It shares DownloadedViewModel with its activity and observes that model's
 * LiveData for the list, the remove mode and two integer command signals. It also observes
 * PlayerManager's playing id and progress to highlight the current row and update its position.
 * EventBus events for finished downloads and played episodes trigger a reload or an in-place
 * removal, and a context-menu delete goes to the view model. The view model is assigned in
 * onViewCreated, so onResume and the event handlers rely on that having run first.
 */
package app.downloads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.FragmentDownloadedBinding
import app.events.DownloadingEvent
import app.events.NullableEpisodeEvent
import app.events.PlaybackEvent
import playback.PlayerManager
import app.ui.BaseFragment
import androidx.collection.ArrayMap
import com.lidroid.xutils.http.HttpHandler
import com.elrinix.app.ehthelines.R
import com.elrinix.app.podcast.model.Episode
import logging.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Displays the list of downloaded episodes
 */
class DownloadedFragment : BaseFragment() {
    /**
     * Created in setupRecycler and null until the view exists, hence the safe calls in the
     * observers.
     */
    private var adapter: DownloadsAdapter? = null
    private lateinit var binding: FragmentDownloadedBinding
    private lateinit var viewModel: DownloadedViewModel
    /**
     * Inflated from the view stub on the first showEmptyState call and reused afterwards.
     */
    private var emptyView: View? = null
    /**
     * Set when a download finishes while the fragment is not resumed, so the next onResume reloads
     * the list.
     */
    private var pendingRefresh = false

    companion object {
        fun newInstance(): DownloadedFragment {
            val args = Bundle()
            val fragment = DownloadedFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDownloadedBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Registration happens in onViewCreated behind an isRegistered check, so a recreated view does
     * not register twice, and unregistering waits until the fragment itself is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Reloads when the list is empty or null, as on first display, or when a finished download
        // was flagged while the fragment was paused.
        if (viewModel.episodes.value?.size ?: 0 <= 0 || pendingRefresh) {
            viewModel.refresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupRecycler()
        observeViewModel()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun observeViewModel() {
        // Scoped to the activity, so the list and signals survive fragment recreation and anyone
        // using the activity's provider gets the same instance.
        viewModel = ViewModelProvider(requireActivity()).get(DownloadedViewModel::class.java)

        viewModel.episodes.observe(viewLifecycleOwner) { episodes ->
            applyEpisodeList(episodes)
        }

        viewModel.removeMode.observe(viewLifecycleOwner) { isRemove ->
            onRemoveModeChanged(isRemove)
        }

        // actionState and selectionCount work as one-shot commands: 0 requests the action and the
        // handler writes -1 back.
        viewModel.actionState.observe(viewLifecycleOwner) { action ->
            onActionStateCleared(action)
        }

        viewModel.selectionCount.observe(viewLifecycleOwner) { count ->
            onDeleteFinished(count)
        }

        PlayerManager.apply {
            playingMediaId.observe(viewLifecycleOwner) { id ->
                onPlayingIdChanged(id)
            }
            progress.observe(viewLifecycleOwner) { event ->
                onProgressChanged(event)
            }
        }
    }

    private fun applyEpisodeList(episodes: List<Episode>) {
        if (episodes.size <= 0) {
            showEmptyState(show = true)
        } else {
            showEmptyState(show = false)
            adapter?.setEpisodes(episodes, viewModel.playPositions, PlayerManager.playingMediaId.value)
        }
    }

    private fun onRemoveModeChanged(isRemove: Boolean) {
        Logger.debug("is remove mode = $isRemove")
        adapter?.setRemoveMode(isRemove)
    }

    private fun onActionStateCleared(action: Int?) {
        if (action == 0) {
            adapter?.toggleSelectAll()
            // Writing -1 runs this observer again with -1, which falls through and does nothing.
            viewModel.actionState.value = -1
        }
    }

    private fun onDeleteFinished(count: Int?) {
        if (count == 0) {
            Logger.debug("delete selected downloads")
            deleteSelected()
            viewModel.selectionCount.value = -1
        }
    }

    private fun onPlayingIdChanged(mediaId: String?) {
        highlightPlayingItem(mediaId)
    }

    private fun onProgressChanged(event: PlaybackEvent?) {
        Logger.debug("progress event: progress = %s", event)
        if (event != null) {
            // Progress is divided by 1000, and the adapter is updated only on multiples of ten:
            // 25300 gives 25 and is skipped, while 30999 gives 30 and is pushed.
            val progress = event.getProgress() / 1000
            if (progress % 10 == 0L) {
                adapter?.setPlayingPosition(event.getEpisodeId()!!, progress)
            }
        }
    }

    private fun deleteSelected() {
        // Selection type 0 targets the downloaded list, and the adapter's checked-state map
        // selects which episodes go.
        viewModel.deleteSelected(0, adapter!!.checkedStates)
    }

    private fun setupRecycler() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        adapter = DownloadsAdapter(requireContext()).also {
            binding.recyclerView.adapter = it
        }
        binding.recyclerView.setHasFixedSize(true)
        // With no item animator, frequent position and highlight updates redraw rows without
        // change animations.
        binding.recyclerView.itemAnimator = null
    }

    private fun showEmptyState(show: Boolean) {
        if (emptyView == null) {
            // viewStub is null once the stub has been inflated, so this inflates only on the first
            // call.
            emptyView = binding.emptyStub.viewStub?.inflate()
            emptyView?.apply {
                findViewById<ImageView>(R.id.empty)?.setImageResource(R.mipmap.no_downloads)
            }.also {
                it?.findViewById<TextView>(R.id.hintMessage)?.setText(R.string.no_downloads)
            }
        }
        if (show) {
            emptyView?.visibility = (View.VISIBLE)
            binding.recyclerView.visibility = (View.GONE)
        } else {
            emptyView?.visibility = (View.GONE)
            binding.recyclerView.visibility = (View.VISIBLE)
        }
    }

    private fun highlightPlayingItem(episodeId: String?) {
        // A null id becomes an empty string so setPlayingId always receives a non-null id.
        val foundId = episodeId ?: ""
        adapter?.setPlayingId(foundId, true)
        Logger.debug("22highlightPlayingItem===$foundId")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DownloadingEvent) {
        // Only the SUCCESS state leads to a reload; other states are ignored.
        if (event.getState() == HttpHandler.State.SUCCESS.value()) {
            // reload now, or on the next resume if the fragment is not in front
            if (isResumed) {
                viewModel.refresh()
            } else {
                pendingRefresh = true
            }
        }
    }

    /**
     * Clear the player played episode from the list
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayerPlayedEvent(event: NullableEpisodeEvent) {
        Logger.debug("player played event: event = %s", event)
        // remove the episode from the current episodes.
        var foundIndex = 0
        var found = false
        // Linear search for the first episode whose id matches the event's episode; foundIndex
        // ends as its position.
        for (episode in viewModel.episodes.value!!) {
            if (episode.getId() == event.getEpisode()?.getId()) {
                found = true
                break
            } else {
                foundIndex++
            }
        }
        if (found) {
            // The list is mutated in place, so the value is reassigned to itself to make LiveData
            // notify observers.
            viewModel.episodes.value?.removeAt(foundIndex)
            viewModel.episodes.value = viewModel.episodes.value
        }
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        Logger.debug("downloaded fragment: context item is clicked: " + item.itemId)
        var result = false
        // single delete
        if (item.groupId == 0) {
            // For group 0 the item id is used as a position in the current list; an id past the
            // end is ignored, yet the item is still reported as handled.
            if (item.itemId < (viewModel.episodes.value?.size ?: 0)) {
                val id = viewModel.episodes.value!![item.itemId].getId()
                val selectedMap = ArrayMap<String, Boolean>()
                selectedMap[id] = true
                // A one-entry map reuses the batch delete path for a single episode.
                viewModel.deleteSelected(0, selectedMap)
            }
            result = true
        }
        return result
    }

}
