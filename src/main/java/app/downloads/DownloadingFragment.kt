/*
 * Shows the episodes that are still downloading in a RecyclerView, and swaps in a lazily inflated
 * empty placeholder when there are none. The list and the one-shot select-all, delete and
 * remove-mode signals come from a DownloadedViewModel scoped to the activity, which onViewCreated
 * observes only after the adapter exists. EventBus download events arrive on the main thread and
 * either update one row's progress, drop a finished episode or reload the whole list. The fragment
 * stays registered with EventBus until onDestroy.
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
import com.lidroid.xutils.http.HttpHandler
import app.databinding.DownloadingFragmentBinding
import com.elrinix.app.ehthelines.R
import app.events.DownloadingEvent
import com.elrinix.app.podcast.download.DownloaderService
import com.elrinix.app.podcast.model.Episode
import app.ui.BaseFragment
import logging.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DownloadingFragment : BaseFragment() {
    private lateinit var binding: DownloadingFragmentBinding
    /**
     * Shared at activity scope, so other fragments of the same activity get this instance. It is
     * assigned in bindViewModel, so onResume depends on onViewCreated having run first.
     */
    private lateinit var vm: DownloadedViewModel
    /**
     * Stays null until the first showEmptyState call inflates the stub, then is reused for every
     * later toggle.
     */
    private var emptyView: View? = null
    private var adapter: EpisodeAdapter? = null

    companion object {
        fun newInstance(): DownloadingFragment {
            val fragment = DownloadingFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    private fun deleteSelected() {
        // Not-null assertion relies on setupRecyclerView running before bindViewModel registers
        // the observer that leads here.
        val selected = adapter!!.selectedItems
        val type = 1
        vm.deleteSelected(type, selected)
    }

    private fun bindViewModel() {
        vm = ViewModelProvider(requireActivity())[DownloadedViewModel::class.java]

        vm.downloadingList.observe(viewLifecycleOwner) { episodes ->
            onEpisodesLoaded(episodes)
        }

        vm.removeMode.observe(viewLifecycleOwner) { isRemoveMode ->
            onRemoveModeChanged(isRemoveMode)
        }

        // actionState works as a one-shot trigger: only the value 1 acts, and other values such as
        // -1 or null fall through.
        vm.actionState.observe(viewLifecycleOwner) {
            onSelectionModeChanged(it)
        }

        vm.selectionCount.observe(viewLifecycleOwner) {
            onDeleteConfirmed(it)
        }
    }

    /**
     * A null list counts as empty, since null size becomes 0 and takes the empty branch.
     */
    private fun onEpisodesLoaded(episodes: List<Episode>?) {
        Logger.d("download episodes list is loaded: size = %d", episodes?.size)
        if ((episodes?.size ?: 0) <= 0) {
            showEmptyState(true)
            binding.downloadedList.visibility = View.GONE
        } else {
            showEmptyState(false)
            binding.downloadedList.visibility = View.VISIBLE
            adapter?.setEpisodes(episodes)
        }
    }

    private fun onRemoveModeChanged(isRemoveMode: Boolean) {
        Logger.d("remove mode is $isRemoveMode")
        adapter?.setRemoveMode(isRemoveMode)
    }

    private fun onSelectionModeChanged(selectedState: Int?) {
        when (selectedState) {
            1 -> {
                adapter?.toggleSelectAll()
                // Resetting to -1 means LiveData's redelivery of its latest value, for example to
                // a recreated view, cannot toggle the selection a second time. The observer runs
                // again with -1 and does nothing.
                vm.actionState.value = -1
            }
        }
    }

    private fun onDeleteConfirmed(state: Int?) {
        when (state) {
            1 -> {
                Logger.d("delete selected downloads")
                deleteSelected()
                // Same reset as actionState, so a redelivered 1 cannot delete the selection twice.
                vm.selectionCount.value = -1
            }
        }
    }

    private fun setupRecyclerView() {
        binding.downloadedList.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = EpisodeAdapter(requireContext())
        binding.downloadedList.adapter = adapter
        binding.downloadedList.setHasFixedSize(true)
        binding.downloadedList.itemAnimator = null
    }

    private fun reloadAfterDelete() {
        vm.loadDownloading()
    }

    private fun showEmptyState(show: Boolean) {
        if (emptyView == null) {
            // viewStub is non-null only before inflation, so the stub is inflated at most once and
            // the result cached in emptyView.
            emptyView = binding.emptyStub.viewStub?.inflate()
            emptyView?.findViewById<ImageView>(R.id.empty)
                ?.setImageResource(R.mipmap.no_downloads)
            emptyView?.findViewById<TextView>(R.id.hintMessage)
                ?.setText(R.string.no_downloading)
        }
        if (show) {
            emptyView?.visibility = View.VISIBLE
            binding.downloadedList.visibility = View.GONE
        } else {
            emptyView?.visibility = View.GONE
            binding.downloadedList.visibility = View.VISIBLE
        }
    }

    // events

    /**
     * downloading start ||
     * downloading progress update ||
     * downloading success
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadingEvent(event: DownloadingEvent) {
        // Walks positions up to the adapter's item count. A row matches when the event's filePath
        // equals the episode id, and only the first match is handled before the break.
        val childCount = adapter?.itemCount ?: 0
        // 找到发生变化的item，刷新进度
        for (position in 0 until childCount) {
            val targetEp = vm.downloadingList.value?.get(position)
            if (event.filePath == targetEp?.id) {
                val curEp = vm.downloadingList.value?.get(position)
                if (curEp != null) {
                    if (event.state == HttpHandler.State.LOADING.value()) {//下载过程中
                        curEp.progress = event.progress
                        curEp.fileLength = event.fileLength
                        adapter?.notifyItemChanged(position)
                    } else if (event.state == HttpHandler.State.SUCCESS.value()) {//下载成功
                        // 从正在下载列表中移除
                        (vm.downloadingList.value as? MutableList<Episode>)?.removeAt(position)
                        // Reassigning the same list instance makes observers fire again, so
                        // onEpisodesLoaded pushes the shortened list or shows the empty state.
                        vm.downloadingList.value = vm.downloadingList.value
                    } else if (event.state == HttpHandler.State.FAILURE.value()
                        || event.state == HttpHandler.State.WAITING.value()
                        || event.state == HttpHandler.State.CANCELLED.value()
                    ) {
                        // reset view data
                        vm.loadDownloading()
                    }
                }
                break
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DownloadingFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Loads only when the list is null or empty, so coming back to a populated screen keeps
        // the in-memory progress values.
        if ((vm.downloadingList.value?.size ?: 0) <= 0) {
            vm.loadDownloading()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        bindViewModel()
        // The guard prevents a second registration when the view is recreated while the fragment
        // instance lives on, because EventBus treats registering the same subscriber twice as an
        // error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    // context menu

    override fun onContextItemSelected(item: MenuItem): Boolean {
        Logger.d("downloading fragment: context item is clicked: " + item.itemId)
        val isContextMenuClicked = when (item.groupId) {
            1 -> {
                // For group 1, the item id is used as a list position and checked against the
                // current size before dequeuing.
                val position = item.itemId
                if (position < ((vm.downloadingList.value?.size) ?: 0)) {
                    val ctx = context
                    val id = vm.downloadingList.value?.get(position)?.id
                    DownloaderService.dequeue(ctx, id)
                    // The reload is posted on the root view 200 ms after dequeue rather than
                    // running synchronously.
                    binding.root.postDelayed({
                        reloadAfterDelete()
                    }, 200)
                }
                // Returns true for any group 1 item, even when the position was out of range and
                // nothing was dequeued.
                true
            }

            else -> false
        }

        return isContextMenuClicked
    }

}
