/*
 * Lists downloaded episodes in a RecyclerView, showing each one's logo, title, publish date,
 * duration and played status, and colouring the title of the episode whose id matches playingId.
 * Adapter state (episodes, playPositions, playingId, removeMode, checkedStates) is read by the
 * inner view holders each time a row binds or is clicked. setEpisodes replaces the data and
 * redraws every row, while setPlayingPosition redraws only the affected row. In remove mode, row
 * taps and toggleSelectAll change checkedStates and post an EnabledEvent on the default EventBus
 * saying whether every episode is checked.
 */
package app.downloads

import android.content.Context
import android.text.TextUtils
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lidroid.xutils.exception.DbException
import com.elrinix.app.ehthelines.R
import com.elrinix.app.podcast.model.Episode
import com.elrinix.app.podcast.model.PlayPosition
import com.elrinix.app.podcast.ui.downloads.DownloadsActivity

import app.databinding.DownloadedItemBinding
import app.events.EnabledEvent
import app.events.EpisodeViewEvent
import logging.Logger
import playback.PlayerManager
import app.util.CommonUtils
import app.util.ImageLoader

import org.greenrobot.eventbus.EventBus

class DownloadsAdapter(private val context: Context) : RecyclerView.Adapter<DownloadsAdapter.EpisodeViewHolder>() {
    private var playPositions = ArrayMap<String, PlayPosition>()
    private var episodes: List<Episode>? = ArrayList()
    /**
     * The cast runs at construction, so a context that is not a DownloadsActivity throws
     * ClassCastException immediately.
     */
    private val activity : DownloadsActivity = context as DownloadsActivity
    private val defaultColor: Int
    private var playingId: String? = ""
    private val playingColor: Int
    private var removeMode = false
    /**
     * Keyed by episode id; a missing key counts as unchecked. Enabling remove mode clears it, and
     * disabling it leaves it as it was.
     */
    val checkedStates= ArrayMap<String, Boolean>()
    /**
     * Builds the ids in list order for PlayerManager.playEpisode. Like every method that uses
     * episodes!!, it throws if setEpisodes was given null.
     */
    private fun collectEpisodeIds(): Array<String> {
        val ids = Array(episodes!!.size) { "" }
        for (i in ids.indices) {
            ids[i] = episodes!![i].id
        }
        return ids
    }

    /**
     * Posts true only when every episode has a true entry; an empty list posts true because the
     * loop never runs.
     */
    private fun postAllSelectedState() {
        var allSelected = true
        for (episode in episodes!!) {
            if (checkedStates.get(episode.id) != true) {
                allSelected = false
                break
            }
        }
        EventBus.getDefault().post(EnabledEvent(allSelected))
    }

    override fun getItemCount(): Int {
        return episodes!!.size
    }

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        holder.bind(episodes!![position])
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): EpisodeViewHolder {
        val binding = DownloadedItemBinding.inflate(LayoutInflater.from(context), viewGroup, false)
        return EpisodeViewHolder(binding)
    }

     /**
      * Checks all when any episode is unchecked, otherwise unchecks all. Example: with three
      * episodes and two checked, markSelected is true, all three become true and true is posted; a
      * second call sets all three false.
      */
     fun toggleSelectAll() {
        var markSelected = false
        for (episode in episodes!!) {
            if (checkedStates.get(episode.id) != true) {
                markSelected = true
                break
            }
        }
        Logger.debug("select all: $markSelected")
        for (episode in episodes!!) {
            checkedStates.put(episode.id, markSelected)
        }

        notifyDataSetChanged()
        EventBus.getDefault().post(EnabledEvent(markSelected))
    }

    /**
     * Play positions are copied into the adapter's own map, whereas the episodes list is stored as
     * given.
     */
    fun setEpisodes(episodes: List<Episode>?, playPositions: Map<String, PlayPosition>?, playingId: String?) {
        this.playingId = playingId
        this.playPositions.clear()
        if (playPositions != null) {
            this.playPositions.putAll(playPositions)
        }
        this.episodes = episodes
        notifyDataSetChanged()
    }

    fun setPlayingId(playingId: String?, notify: Boolean) {
        this.playingId = playingId
        Logger.debug("set playing id = " + playingId + ", playingid = " + this.playingId)
        if (notify) {
            notifyDataSetChanged()
        }
    }

    /**
     * Two cases. With no stored PlayPosition, an entry is created only if a case-insensitive id
     * match exists in episodes; otherwise the method returns without storing anything. With a
     * stored entry, it is updated in place even if the episode is not listed. In both cases only
     * the matching row is redrawn.
     */
    fun setPlayingPosition(episodeId: String, pos: Long?) {
        Logger.debug("setPlayingPos 0: episodeId = %s, pos = %d", episodeId, pos)
        if (TextUtils.isEmpty(episodeId)) {
            return
        }
        Logger.debug("setPlayingPos 1")
        var index = -1
        val position = playPositions[episodeId]
        if (position == null) {
            Logger.debug("setPlayingPos 2")
            for (i in episodes!!.indices) {
                if (episodeId.equals(episodes!![i].id, ignoreCase = true)) {
                    index = i
                    break
                }
            }
            Logger.debug("setPlayingPos 2: has = %d", index)
            if (index < 0) return
            // pos!! throws when pos is null, in this branch and the else branch alike.
            val newPlayPos = PlayPosition(episodeId, pos!!)
            playPositions[episodeId] = newPlayPos
        } else {
            Logger.debug("setPlayingPos 3")
            position.play_position = pos!!
            for (i in episodes!!.indices) {
                if (episodeId.equals(episodes!![i].id, ignoreCase = true)) {
                    index = i
                    break
                }
            }
            Logger.debug("setPlayingPos 3: index = %d", index)
        }
        Logger.debug("setPlayingPos 4")
        if (index >= 0) {
            notifyItemChanged(index)
        }
        Logger.debug(
            "episode id = %s, pos = %d, index = %d", episodeId, pos, index
        )
    }

    /**
     * Every row is rebound so each bind swaps the click listener and the checkbox visibility for
     * the new mode.
     */
    fun setRemoveMode(enable: Boolean) {
        Logger.error("==setRemoveMode==11")
        removeMode = enable
        if (removeMode) {
            checkedStates.clear()
        }
        notifyDataSetChanged()
    }

    inner class EpisodeViewHolder(private val binding: DownloadedItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private lateinit var episode: Episode

        init {
            itemView.setOnCreateContextMenuListener { menu: ContextMenu, v: View?, menuInfo: ContextMenu.ContextMenuInfo? ->
                Logger.debug("=========onCreateContextMenu000============")
                // The item id is the row's adapter position, so whoever handles the menu selection
                // can tell which row was chosen.
                menu.add(0, getAdapterPosition(), 0, R.string.delete)
            }
            binding.ivDownloadBtn.setOnClickListener { view: View? ->
                try {
                    // Sends the episode from the most recent bind; DbException from the activity
                    // is only printed.
                    activity.onProgressEvent(EpisodeViewEvent(episode, null, true))
                } catch (ignore: DbException) {
                    ignore.printStackTrace()
                }
            }
            binding.ivDownloadIndicator.visibility = View.VISIBLE
        }

        fun bind(episode: Episode) {
            this.episode = episode
            ImageLoader.loadImage(context, episode.logo, binding.ivLogo)
            binding.tvTitle.setText(episode.title)
            if (playingId != null && playingId == episode.id) {
                binding.tvTitle.setTextColor(playingColor)
            } else {
                binding.tvTitle.setTextColor(defaultColor)
            }
            // publish_time and duration are parsed as Long; text that is not a number shows " - "
            // instead of failing the bind.
            try {
                binding.tvPublishDate.setText(CommonUtils.formatDate(episode.publish_time.toLong()))
            } catch (e: NumberFormatException) {
                Logger.error("error: %s", e)
                binding.tvPublishDate.setText(" - ")
            }
            try {
                binding.tvLoadingStatus.setText(CommonUtils.formatDuration(episode.duration.toLong()))
            } catch (e: NumberFormatException) {
                Logger.error("error: %s", e)
                binding.tvLoadingStatus.setText(" - ")
            }
            CommonUtils.showPlayedStatus(
                binding.tvPlayedCompletion, episode,
                playPositions[episode.id]
            )
            if (!removeMode) {
                binding.checkBox.visibility = View.GONE
                // The listener is set on each bind because the mode may have changed since the
                // last bind.
                itemView.setOnClickListener { v: View? ->
                    PlayerManager.playEpisode(
                        activity, episode.id,
                        episode.id_tag, collectEpisodeIds(), true
                    )
                }
            } else {
                binding.checkBox.visibility = View.VISIBLE
                val checked = checkedStates[episode.id] == true
                binding.checkBox.isChecked = checked
                // Toggles from checkedStates rather than from the checkbox, keeping the map the
                // single source of truth.
                itemView.setOnClickListener { v: View? ->
                    val selected = checkedStates[episode.id] == true
                    binding.checkBox.isChecked = !selected
                    checkedStates[episode.id] = !selected
                    postAllSelectedState()
                }
            }
        }

    }

    /**
     * Runs after the property initializers, so playingId is still "" here; the colours are
     * assigned after setEpisodes, before any bind can read them.
     */
    init {
        setEpisodes(
            ArrayList(),
            HashMap(), playingId
        )
        playingColor = ContextCompat.getColor(context, R.color.playing_item_color)
        defaultColor = ContextCompat.getColor(context, R.color.default_text_color)
    }
}
