/*
 * Shows a home page list in a RecyclerView where each HomePageItem's type picks a layout: 0 a
 * category header, 1 a podcast, 2 a playlist, and any other value an invisible divider.
 * getItemViewType passes that type to onCreateViewHolder, which inflates a data-binding layout,
 * and onBindViewHolder hands the item at the position to the matching holder. Podcast and playlist
 * clicks go to the optional listener with the adapter position, while the playlist section header
 * starts PlaylistListActivity itself. The adapter keeps and changes the very list passed to its
 * constructor.
 */
package app.channels

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import app.databinding.CategoryBinding2
import app.databinding.PlaylistItemBinding
import app.databinding.PlaylistItemBindingBase

import com.elrinix.app.ehthelines.R
import com.elrinix.app.podcast.model.HomePageItem
import com.elrinix.app.podcast.ui.playlist.PlaylistListActivity

import com.bumptech.glide.Glide

class HomePageAdapter(val context: Context, private val items: ArrayList<HomePageItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    var listener: OnItemClickListener? = null

    /**
     * Replaces the contents of the adapter's own list in place rather than swapping the reference,
     * then redraws every row, since no finer change notification is sent.
     */
    fun updateItems(items: ArrayList<HomePageItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The item's type is used unchanged as the view type, so it must match the cases in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Divider holders fall through every branch, as they have nothing to bind.
        when (holder) {
            is CategoryViewHolder -> {
                holder.bind(items[position])
            }
            is PodcastViewHolder -> {
                holder.bind(items[position])
            }
            is PlaylistViewHolder -> {
                holder.bind(items[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val binding = DataBindingUtil.inflate<CategoryBinding2>(inflater, R.layout.home_page_category_item, parent, false)
                CategoryViewHolder(binding)
            }
            1 -> {
                val binding = DataBindingUtil.inflate<PlaylistItemBindingBase>(inflater, R.layout.channels_podcast_item, parent, false)
                PodcastViewHolder(binding)
            }
            2 -> {
                val binding = DataBindingUtil.inflate<PlaylistItemBinding>(inflater, R.layout.channels_playlist_item, parent, false)
                PlaylistViewHolder(binding)
            }
            else -> {
                val view = inflater.inflate(R.layout.channels_invisible_divider_item, parent, false)
                DividerViewHolder(view)
            }
        }
    }

    /**
     * Holds a category item (view type 0).
     */
    inner class CategoryViewHolder(private val binding: CategoryBinding2) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The header of the playlist section (the only category without podcasts, made by the
            // view model) opens the user's own playlists.
            binding.root.setOnClickListener {
                // adapterPosition is -1 when the row is not bound to a position, for example
                // during removal, so the check keeps that value from indexing the list.
                if (adapterPosition >= 0 && items[adapterPosition].category?.podcasts == null) {
                    context.startActivity(Intent(context, PlaylistListActivity::class.java))
                }
            }
        }

        fun bind(item: HomePageItem) {
            binding.category = item.category
            binding.executePendingBindings()
        }
    }

    /**
     * Holds a podcast item (view type 1).
     */
    inner class PodcastViewHolder(private val binding: PlaylistItemBindingBase) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Only the logo image reacts to clicks; with no listener set the click does nothing.
            binding.logoImage.setOnClickListener { listener?.onPodcastClick(adapterPosition) }
        }

        fun bind(item: HomePageItem) {
            binding.item = item
            binding.executePendingBindings()
        }
    }

    /**
     * Holds a playlist item (view type 2).
     */
    inner class PlaylistViewHolder(private val binding: PlaylistItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The array order ties episode indexes to views: episode 0 goes to coverView, 1 to
         * badgeView, 2 to moreView and 3 to logoView.
         */
        private val thumbnails = arrayOf<ImageView>(binding.coverView, binding.badgeView, binding.moreView, binding.logoView)

        init {
            // The whole row reports clicks with the current adapter position.
            binding.rootLayout.setOnClickListener { listener?.onPlaylistClick(adapterPosition) }
        }
        fun bind(item: HomePageItem) {
            binding.item = item

            // With exactly four episodes each thumbnail shows one episode logo, otherwise a single image shows the first one.
            val size = item.playlist?.episodes?.size ?: 0
            if (size == 4) {
                binding.coverView.visibility = View.VISIBLE
                binding.badgeView.visibility = View.VISIBLE
                binding.moreView.visibility = View.VISIBLE
                binding.logoView.visibility = View.VISIBLE
                binding.menuView.visibility = View.INVISIBLE

                // Index i loads into thumbnails[i]; an episode without a logo starts no load for
                // its view.
                for (i in 0..3) {
                    val episode = item.playlist?.episodes?.get(i)
                    if (episode?.logo != null) {
                        Glide.with(context)
                                .load(episode.logo)
                                .placeholder(R.mipmap.placeholder)
                                .error(R.mipmap.placeholder)
                                .into(thumbnails[i])
                    }
                }
            } else {
                binding.coverView.visibility = View.INVISIBLE
                binding.badgeView.visibility = View.INVISIBLE
                binding.moreView.visibility = View.INVISIBLE
                binding.logoView.visibility = View.INVISIBLE
                binding.menuView.visibility = View.VISIBLE

                val size1 = item.playlist?.episodes?.size ?: 0
                // An empty or missing episode list starts no load.
                if (size1 > 0) {
                    Glide.with(context)
                            .load(item.playlist?.episodes?.get(0)?.logo)
                            .placeholder(R.mipmap.placeholder)
                            .error(R.mipmap.placeholder)
                            .into(binding.menuView)
                }
            }
            // Applies the item binding at once so the recycled row does not show the previous item
            // until the next frame.
            binding.executePendingBindings()
        }
    }

    /**
     * Holds an invisible divider (any other view type).
     */
    inner class DividerViewHolder(v: View) : RecyclerView.ViewHolder(v)

    /**
     * Both callbacks receive the holder's adapter position, not the item itself.
     */
    interface OnItemClickListener {
        fun onPodcastClick(position: Int)
        fun onPlaylistClick(position: Int)
    }
}
