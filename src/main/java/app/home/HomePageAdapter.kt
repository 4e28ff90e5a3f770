/*
 * Shows a mixed list of home page items in a RecyclerView, where each item's type picks either a
 * category header row or a podcast row. getItemViewType returns that type, onCreateViewHolder
 * inflates the matching data-binding layout, and onBindViewHolder hands the item to the holder of
 * the matching class. The adapter keeps the list passed to its constructor and refills it through
 * setItems. Taps on a podcast row's title or cover go to the optional listener, along with the
 * row's adapter position.
 */
package app.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.elrinix.app.ehthelines.R
import com.elrinix.app.podcast.model.HomePageItem
import app.databinding.CategoryBinding2
import app.databinding.HomePageItemBinding3

class HomePageAdapter(private val context: Context, private val items: ArrayList<HomePageItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    var listener: OnItemClickListener? = null
    /**
     * Clears and refills the constructor's list instead of replacing the reference, so the adapter
     * always keeps the same list object. notifyDataSetChanged then redraws every row, because no
     * finer change is worked out.
     */
    fun setItems(items: ArrayList<HomePageItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    /**
     * This relies on onCreateViewHolder building a PodcastViewHolder for every non-zero type,
     * since any other holder class would fail the cast.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CategoryViewHolder) {
            holder.bind(items[position])
        } else {
            (holder as PodcastViewHolder).bindPodcast(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // View type 0 is a category header, anything else a podcast row
        if (viewType == 0) {
            val binding = DataBindingUtil.inflate<CategoryBinding2>(inflater, R.layout.home_page_category_item, parent, false)
            holder = CategoryViewHolder(binding!!)
        } else {
            val binding = DataBindingUtil.inflate<HomePageItemBinding3>(inflater, R.layout.home_page_podcast_item, parent, false)
            holder = PodcastViewHolder(binding!!)
        }
        return holder
    }
    inner class CategoryViewHolder(private val binding: CategoryBinding2) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: HomePageItem) {
            binding.category = item.category
            binding.executePendingBindings()
        }
    }

    /**
     * Click listeners are set once per holder in init rather than on each bind. They read
     * adapterPosition at tap time, which gives the item the recycled row shows at that moment.
     */
    inner class PodcastViewHolder(private val binding: HomePageItemBinding3) : RecyclerView.ViewHolder(binding.root) {
        init {

            binding.titleText.setOnClickListener { view -> onFollowButtonClick(this@HomePageAdapter,this@PodcastViewHolder,view) }
            binding.coverImage.setOnClickListener { view: View? -> onUnfollowButtonClick(this@HomePageAdapter,this@PodcastViewHolder,view) }
        }
        private fun onFollowButtonClick(adapter: HomePageAdapter,holder: HomePageAdapter.PodcastViewHolder,view: View?) {
            if (adapter.listener != null) {
                adapter.listener?.onFollow(holder.adapterPosition)
            }
        }

        private fun onUnfollowButtonClick(adapter: HomePageAdapter,holder: HomePageAdapter.PodcastViewHolder,view: View?) {
            if (adapter.listener != null) {
                adapter.listener?.onUnfollow(holder.adapterPosition)
            }
        }

        fun bindPodcast(item: HomePageItem) {
            binding.item = item
            binding.executePendingBindings()
        }
    }

    /**
     * Both callbacks receive the adapter position of the tapped podcast row. The title text calls
     * onFollow and the cover image calls onUnfollow, and taps are dropped while no listener is
     * set.
     */
    interface OnItemClickListener {
        fun onFollow(position: Int)
        fun onUnfollow(position: Int)
    }

}
