/*
 * Shows the followed podcasts in a three-column grid fed by FollowingViewModel's homeItems.
 * onCreate registers the observers before building the title bar and grid, then triggers the load.
 * Tapping a cell opens PodcastActivity for that podcast. The follow toggle follows at once, while
 * unfollowing waits for a confirmation dialog and then drops the row. Both kinds of change post a
 * FollowChangedEvent on the default EventBus. An empty list hides the grid behind an empty-text
 * view.
 */
package com.elrinix.app.podcast.ui.following

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrinix.app.ehthelines.R
import com.elrinix.app.podcast.model.Podcast
import com.elrinix.app.podcast.ui.home.PodcastActivity
import com.elrinix.app.podcast.widget.TitleBar
import app.databinding.LoadableListBinding
import app.events.FollowChangedEvent
import app.following.FollowingAdapter
import app.following.FollowingViewModel
import logging.Logger
import org.greenrobot.eventbus.EventBus
import app.ui.CommonBaseActivity
import app.util.CommonUtils

class FollowingActivity : CommonBaseActivity() {

    private var binding: LoadableListBinding? = null
    private var viewModel: FollowingViewModel? = null
    private var adapter: FollowingAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_following)
        observeViewModel()
        setupTitleBar()
        setupRecyclerView()
        viewModel?.loadFollowing()
    }

    private fun setupRecyclerView() {
        // This column count must match spanCount inside GridSpacingDecoration, which works out
        // columns on its own.
        val layoutManager = GridLayoutManager(this, 3) // 每行3个项目
        binding?.list?.layoutManager = layoutManager

        adapter = FollowingAdapter(this, arrayListOf())
        adapter?.listener = object : FollowingAdapter.OnFollowingActionListener {
            override fun onItemClicked(position: Int) {
                // The adapter position indexes homeItems directly, so adapter rows must stay in
                // the same order as that list.
                val followingItem =  viewModel?.homeItems?.value!![position]
                PodcastActivity.launch(this@FollowingActivity, followingItem.podcast?.id, followingItem.podcast?.id_tag)
            }

            override fun onFollowToggled(position: Int) {
                val followingItem =  viewModel?.homeItems?.value!![position]
                // An is_follow of 0 means not followed. Any other value takes the unfollow path
                // through the dialog.
                val toFollow = followingItem.podcast?.is_follow == 0

                if (toFollow) { // If currently not following, toggle to follow
                    viewModel?.toggleFollow(followingItem.podcast)
                    adapter?.notifyItemChanged(position) // Notify that the item needs to be updated
                    EventBus.getDefault().post(FollowChangedEvent(followingItem.podcast!!))
                } else { // If currently following and wants to unfollow, show dialog
                    showUnfollowDialog(followingItem.podcast!!, position)
                }
            }
        }

        binding?.list?.addItemDecoration(GridSpacingDecoration()) //Add spacing between list items
        binding?.list?.adapter = adapter
    }

    /**
     * Adds 20 px above every cell and gives each cell 10 px of horizontal inset, split by column,
     * so all three columns lose the same width. Example: position 4 gives 4 % 3 = 1, the middle
     * column, which gets 5 px on each side. Position 3 falls in column 0 and gets 10 px on the
     * right, and position 5 falls in column 2 and gets 10 px on the left.
     */
    class GridSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // adapterPosition can be NO_POSITION (-1) for a view that is being removed. In Kotlin
            // -1 % 3 is -1, which matches no branch, so only the top offset is set.
            val position = parent.getChildViewHolder(view).adapterPosition
            val spanCount = 3 // Assume 3 items per row
            val spacing = 20 // Define a spacing units

            outRect.top = spacing
            when (position % spanCount) {
                0 -> outRect.right = spacing / 2
                1 -> {
                    outRect.left = spacing / 4
                    outRect.right = spacing / 4
                }
                2 -> outRect.left = spacing / 2
            }
        }
    }

    private fun setupTitleBar() {
        binding?.titleBar?.setDisplay(5)
        binding?.titleBar?.init(R.drawable.back_btn_bg, 0, R.string.following)
        binding?.titleBar?.setListener(object : TitleBar.TitleClickListener {
            override fun onLeftBtnClick(v: View) {
                finish()
            }
            override fun onRightBtnClick(v: View?) {
            }
        })
    }

    private fun observeViewModel() {
        viewModel = ViewModelProviders.of(this).get(FollowingViewModel::class.java)

        viewModel?.loading?.observe(this, Observer<Boolean> { show ->
            binding?.loading?.visibility = if (show == true) View.VISIBLE else View.GONE
        })

        viewModel?.message?.observe(this, Observer<String> { message ->
            if (message != null)
                CommonUtils.showToast(message, this)
        })

        // A non-empty list replaces the adapter items. A null or empty list hides the grid and
        // shows the empty text without clearing the adapter.
        viewModel?.homeItems?.observe(this, Observer {
            Logger.d("data is changed!")
            if (it != null && it.size > 0) {
                adapter?.updateItems(it)
            } else {
                binding?.list?.visibility = View.GONE
                binding?.emptyText?.visibility = View.VISIBLE
                binding?.emptyText?.text = getString(R.string.none_data)
            }
        })

        binding?.setViewModel(viewModel)
    }

    /**
     * Nothing changes until the positive button is pressed, and cancelling only dismisses the
     * dialog.
     */
    fun showUnfollowDialog(podcast: Podcast, position: Int) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(R.string.are_you_sure_to_unfollow).setTitle(R.string.now_unfollow)

        builder.setPositiveButton(android.R.string.ok) { _, _ ->
            viewModel?.toggleFollow(podcast)
            // The list is changed in place without assigning a new LiveData value. The homeItems
            // observer therefore does not fire, and the adapter is refreshed by hand on the next
            // line.
            viewModel?.homeItems?.value?.removeAt(position)
            adapter?.updateItems(viewModel?.homeItems?.value!!)

            val followChangeEvent = FollowChangedEvent(
                podcast
            )
            EventBus.getDefault().post(followChangeEvent)

            // Because the observer is not triggered, the empty state after the last unfollow has
            // to be shown here.
            if (adapter?.items?.size == 0) {
                binding?.list?.visibility = View.GONE
                binding?.emptyText?.visibility = View.VISIBLE
                binding?.emptyText?.text = getString(R.string.none_data)
            }
        }
        builder.setNegativeButton(android.R.string.no) { dialog, _ -> dialog.dismiss() }
        builder.create().show()
    }
}
