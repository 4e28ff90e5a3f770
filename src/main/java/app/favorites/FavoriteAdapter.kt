/*
 * Shows a list of episodes in a RecyclerView and colors the title of the episode whose id matches
 * a stored id. It also shows a completion label on episodes that were played to the end.
 * replaceItems swaps the whole backing list, and updateCurrentEpisodeId changes the matching id;
 * both redraw every row. Each new row view is registered for the Activity's context menu. A tap
 * passes the episode at the row's current position to the listener, if one is set.
 */
package app.favorites

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.EpisodeItemBinding
import app.util.CommonUtils
import com.elrinix.app.ehthelines.R
import com.elrinix.app.podcast.model.Episode

class FavoriteAdapter (val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var listener: OnEpisodeClickListener? = null
    /**
     * Compared with each bound episode's id in bind; while it is null, only an episode whose id is
     * null matches.
     */
    private var currentEpisodeId: String? = null

    /**
     * Backing list for getItemCount, onBindViewHolder and the click handler; it is public, so
     * changes made from outside reach the screen only after a notify call.
     */
    val episodes = ArrayList<Episode>()

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return episodes.size
    }

    fun replaceItems(list: List<Episode>) {
        episodes.clear()
        episodes.addAll(list)
        notifyDataSetChanged()
    }

    fun updateCurrentEpisodeId(value: String?) {
        // Redraws only when the id really changes, so setting "a" twice rebinds the rows once.
        if (currentEpisodeId != value) {
            currentEpisodeId = value
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FavoriteViewHolder).bind(episodes[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<EpisodeItemBinding>(inflater, R.layout.favorite_item, parent, false)
        (context as Activity).registerForContextMenu(binding.root)
        return FavoriteViewHolder(binding)
    }

    inner class FavoriteViewHolder(private val binding: EpisodeItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                listener?.apply {
                    // The position is read at click time, not when the row is bound, so the
                    // episode follows the row after the list changes.
                    val position = adapterPosition
                    val item = episodes[position]
                    onEpisodeClick(item)
                }
            }
        }

        fun bind(item: Episode) {
            binding.episode = item
            binding.executePendingBindings()
            // Stores the holder on the root view so that it can be reached from the view alone.
            binding.root.tag = this

            if (CommonUtils.isFlagTwelve()) {
                binding.titleText.setMaxLines(2)
            }
            // Highlight the currently selected episode
            if (binding.episode?.id == currentEpisodeId) {
                binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.title_bar_bg))
            } else binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.default_text_color))
            // Both branches set the visibility because recycled rows still carry the previous
            // episode's state.
            if (item.isPlayedCompleted) {
                binding.completionText.visibility = View.VISIBLE
            } else {
                binding.completionText.visibility = View.GONE
            }

        }
    }

    /**
     * Gets the tapped Episode; with no listener set, taps do nothing.
     */
    interface OnEpisodeClickListener {
        fun onEpisodeClick(episode: Episode)
    }
}
