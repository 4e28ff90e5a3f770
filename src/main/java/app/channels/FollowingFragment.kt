/*
 * Hosts the grid of followed podcasts and keeps it in step with follow changes. A
 * FollowChangedEvent, including the one this fragment posts after its own toggle, only sets
 * followChanged. The reload happens in onResume, so several changes while the tab is hidden cost
 * one request. The view model owns the loading flag and the list, which the observers copy into
 * the views and FollowingAdapter.
 */
package app.channels

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.LoadableListBinding
import app.events.FollowChangedEvent
import app.following.FollowingAdapter
import app.following.FollowingViewModel
import app.ui.BaseFragment
import com.elrinix.app.ehthelines.R
import com.elrinix.app.podcast.model.Podcast
import com.elrinix.app.podcast.ui.home.PodcastActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The following tab: the followed podcasts in a 3-column grid, reloaded when the tab resumes after
 * a follow changed anywhere. Unfollowing asks for confirmation, following does not.
 */
class FollowingFragment : BaseFragment() {

    private lateinit var binding: LoadableListBinding
    private lateinit var viewModel: FollowingViewModel
    private var adapter: FollowingAdapter? = null
    /**
     * Starts true, so the first onResume loads the list.
     */
    private var followChanged = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_following, container, false)
        // The tab host has its own title bar.
        binding.titleBar.visibility = View.GONE
        // Registration follows the view's life: it is undone in onDestroyView and done again when
        // a new view is created.
        EventBus.getDefault().register(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(FollowingViewModel::class.java)
        binding.list.layoutManager = GridLayoutManager(context, 3)
        adapter = FollowingAdapter(requireContext(), arrayListOf())
        adapter!!.listener = object : FollowingAdapter.OnFollowingActionListener {
            override fun onItemClicked(position: Int) {
                val podcast = adapter!!.items[position].podcast
                PodcastActivity.launch(activity, podcast?.id, podcast?.id_tag)
            }

            override fun onFollowToggled(position: Int) {
                val podcast = adapter!!.items[position].podcast ?: return
                // An is_follow of 0 means not followed, so following is immediate; any other value
                // asks before unfollowing.
                if (podcast.is_follow == 0) {
                    toggleFollow(podcast, position)
                } else {
                    AlertDialog.Builder(requireContext())
                            .setMessage(R.string.are_you_sure_to_unfollow)
                            .setTitle(R.string.now_unfollow)
                            .setPositiveButton(android.R.string.ok) { _, _ -> toggleFollow(podcast, position) }
                            .setNegativeButton(android.R.string.no) { dialog, _ -> dialog.dismiss() }
                            .create().show()
                }
            }
        }
        binding.list.adapter = adapter
        viewModel.loading.observe(viewLifecycleOwner) { show ->
            binding.loading.visibility = if (show == true) View.VISIBLE else View.GONE
        }
        viewModel.homeItems.observe(viewLifecycleOwner) { items ->
            val empty = items.isNullOrEmpty()
            binding.list.visibility = if (empty) View.GONE else View.VISIBLE
            binding.emptyText.visibility = if (empty) View.VISIBLE else View.GONE
            binding.emptyText.setText(R.string.none_data)
            adapter?.updateItems(items ?: arrayListOf())
        }
        binding.setViewModel(viewModel)
    }

    private fun toggleFollow(podcast: Podcast, position: Int) {
        // The row is redrawn at once rather than waiting for the reload. The event then marks this
        // list for reloading on the next resume and reaches every other subscriber too.
        viewModel.toggleFollow(podcast)
        adapter?.notifyItemChanged(position)
        EventBus.getDefault().post(FollowChangedEvent(podcast))
    }

    override fun onResume() {
        super.onResume()
        if (followChanged) {
            followChanged = false
            // Cleared before loading, so an event arriving during the load marks a second reload.
            viewModel.loadFollowing()
        }
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowChanged(event: FollowChangedEvent) {
        // Runs on the main thread, and only the flag is set here, since the tab may not be
        // visible.
        followChanged = true
    }

    companion object {

        @JvmStatic
        fun newInstance(): FollowingFragment {
            return FollowingFragment().apply {
                // An empty bundle; the fragment reads no arguments.
                arguments = Bundle()
            }
        }
    }
}
