/*
 * Binds HomePageItem objects into rows of the following list. items is the very list passed to the
 * constructor, so updateItems clears and refills the caller's list in place before redrawing every
 * row. Taps report positions rather than items: a title tap asks for a follow toggle and a logo
 * tap opens the item. The listener is expected to look up the item itself.
 */
package app.following

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.HomePageItemBinding
import com.elrinix.app.ehthelines.R
import com.elrinix.app.podcast.model.HomePageItem

class FollowingAdapter(private val context: Context, val items: ArrayList<HomePageItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater  = LayoutInflater.from(context)
    var listener: OnFollowingActionListener? = null

    /**
     * The list is changed in place, so any other holder of the constructor list sees the new
     * contents.
     */
    fun updateItems(data: ArrayList<HomePageItem>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FollowingViewHolder).bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<HomePageItemBinding>(inflater, R.layout.following_podcast_item, parent, false)
        return FollowingViewHolder(binding)
    }

    inner class FollowingViewHolder(private val binding: HomePageItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Both handlers read adapterPosition when the tap happens, so the reported index
            // matches the row's current place.
            binding.titleView.setOnClickListener {
                listener?.onFollowToggled(adapterPosition)
            }
            binding.logoView.setOnClickListener {
                listener?.onItemClicked(adapterPosition)
            }
        }

        fun bind(item: HomePageItem) {
            binding.item = item
            binding.executePendingBindings()
        }
    }

    /**
     * Both methods get adapter positions, which the implementer uses to index items.
     */
    interface OnFollowingActionListener {
        fun onFollowToggled(position: Int)
        fun onItemClicked(position: Int)
    }
}
