/*
 * Shows the home page items from a HomeViewModel in a three-column grid, with pull-to-refresh and
 * an empty-state message. onCreateView inflates the binding, then onViewCreated sets up the
 * RecyclerView and adapter before subscribing to the view model's LiveData, which drive the
 * refresh spinner, single-item updates, toasts, the item list and full redraws. Both onResume and
 * pull-to-refresh go through loadData, which skips while a load runs and refetches only after a
 * follow change, on a manual refresh, or once the last non-empty fetch is older than the timeout.
 * Follow changes arrive over EventBus while the view exists.
 */
package app.channels

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.elrinix.app.ehthelines.R
import com.elrinix.app.podcast.PbConf
import com.elrinix.app.podcast.model.HomePageItem
import com.elrinix.app.podcast.model.IDTagPair
import com.elrinix.app.podcast.ui.home.PodcastActivity
import com.elrinix.app.podcast.ui.playlist.PlaylistFromHomeActivity
import app.databinding.RecyclerRefreshBinding
import app.events.FollowChangedEvent
import app.ui.BaseFragment
import app.util.CommonUtils
import app.util.PrefUtils
import logging.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChannelsFragment : BaseFragment() {

    private var adapter: HomePageAdapter? = null
    private lateinit var binding: RecyclerRefreshBinding
    private lateinit var viewModel: HomeViewModel

    /**
     * Starts at 0 and is set only when a non-empty list arrives, so an empty result leaves the old
     * time and the next timeout check still measures from it.
     */
    private var lastFetchTime = 0L
    /**
     * Set by onFollowChanged and cleared by loadData once it starts a fetch.
     */
    private var followChanged = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before observers fire, because the callbacks update it; the span
        // lookup and click listener read viewModel only at layout or click time.
        setupRecyclerView()
        setupViewModel()
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        viewModel.loading.observe(viewLifecycleOwner, Observer {
            onRefreshingChanged(it)
        })
        viewModel.pageCount.observe(viewLifecycleOwner, Observer {
            onItemChanged(it)
        })
        viewModel.errorMessage.observe(viewLifecycleOwner, Observer {
            onToastMessage(it)
        })
        viewModel.homeItems.observe(viewLifecycleOwner, Observer {
            onDataChanged(it)
        })
        viewModel.toggleFlag.observe(viewLifecycleOwner, Observer {
            onDataSetChanged(it)
        })
        binding.setViewModel(viewModel)
    }

    /**
     * The flag's value is ignored; every emission redraws the whole list.
     */
    private fun onDataSetChanged(flag: Boolean) {
        adapter?.notifyDataSetChanged()
    }

    private fun onDataChanged(list: ArrayList<HomePageItem>?) {
        Logger.d("data is changed!")
        // Null and empty are handled alike: the list is hidden and the message is filled in with
        // the user name.
        if (list.isNullOrEmpty()) {
            binding.listView.visibility = View.GONE
            binding.emptyText.visibility = View.VISIBLE
            binding.emptyText.text = String.format(getString(R.string.no_podcasts_available), PrefUtils.getUserName())
        } else {
            binding.listView.visibility = View.VISIBLE
            binding.emptyText.visibility = View.GONE
            // Click and span callbacks index into viewModel.homeItems, so the adapter's items must
            // stay in the same order as that list.
            adapter?.updateItems(list)
            viewModel.refreshNewEpisodeCounts()
            lastFetchTime = System.currentTimeMillis()
        }
    }

    private fun onToastMessage(message: String?) {
        message?.let {
            CommonUtils.showToast(message, activity)
        }
    }

    private fun onItemChanged(index: Int?) {
        Logger.d("dev mIndex = %d", index)
        // A null index is treated as position 0
        if ((index ?: 0) >= 0) {
            adapter?.notifyItemChanged(index ?: 0)
        }
    }

    private fun onRefreshingChanged(refreshing: Boolean) {
        binding.refreshLayout.isRefreshing = refreshing
    }

    override fun onResume() {
        super.onResume()
        loadData(false)
    }

    private fun setupRecyclerView() {
        // Items of type 0 or 3 fill a whole row of 3 spans; all other types take one cell, so
        // three of them share a row.
        val layoutManager = GridLayoutManager(context, 3)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (viewModel.homeItems.value!![position].type == 0 ||
                    viewModel.homeItems.value!![position].type == 3
                ) {
                    3
                } else {
                    1
                }
            }
        }
        binding.listView.layoutManager = layoutManager
        binding.listView.setHasFixedSize(true)
        // Starts empty; onDataChanged supplies the items.
        adapter = HomePageAdapter(requireContext(), ArrayList())
        adapter!!.listener = (object : HomePageAdapter.OnItemClickListener {
            override fun onPodcastClick(position: Int) {
                val item = viewModel.homeItems.value!![position]
                PodcastActivity.launch(activity, item.podcast?.id, item.podcast?.id_tag)
            }

            override fun onPlaylistClick(position: Int) {
                val item = viewModel.homeItems.value!![position]
                Logger.d("play list item id = " + item.playlist?.id + ", name = " + item.playlist?.name + ", list size = " + item.playlist?.episodesIdList?.size)
                activity?.let {
                    PlaylistFromHomeActivity.start(
                        it,
                        item.playlist?.id,
                        item.playlist?.name,
                        item.playlist?.episodesIdList as ArrayList<IDTagPair>?
                    )
                }
            }
        })
        binding.listView.adapter = adapter
        binding.refreshLayout.setOnRefreshListener {
            onRefresh()
        }
    }

    private fun loadData(isBackground: Boolean) {
        // Avoids starting a second load while one is running.
        if (viewModel.loading.value == true) {
            return
        }
        // The timeout is in seconds and lastFetchTime in milliseconds; if the constant were 300, a
        // fetch 301000 ms ago would trigger a reload.
        if (followChanged || isBackground || (System.currentTimeMillis() - lastFetchTime) > PbConf.CHANNEL_LIST_TIMEOUT_SEC * 1000L) {
            viewModel.loadHomePage(isBackground)
            // Cleared as soon as the load is started, whatever its outcome.
            followChanged = false
        }
        // Runs on every resume with cached items, even when no refetch happened.
        if (viewModel.homeItems.value != null) {
            viewModel.refreshNewEpisodeCounts()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_channels, container, false)
        // Registration is paired with the unregister in onDestroyView, so events sent while there
        // is no view are not received.
        EventBus.getDefault().register(this)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private fun onRefresh() {
        // A manual pull passes true, which always meets the fetch condition unless a load is
        // already running.
        loadData(true)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowChanged(event: FollowChangedEvent) {
        // Only marks the data stale; the reload waits for the next onResume or pull-to-refresh.
        followChanged = true
    }

    companion object {

        @JvmStatic
        fun newInstance(): ChannelsFragment {
            val args = Bundle()
            return ChannelsFragment().apply {
                arguments = args
            }
        }
    }

}
