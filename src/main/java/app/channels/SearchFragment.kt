/*
 * Drives the search screen from one text box and a two-segment bar. Typing feeds
 * viewModel.autoComplete, while the search action or a segment change calls search with the
 * trimmed text and typeIndex. The view model answers through separate LiveData for suggestions,
 * podcast results, episode results and history. One result RecyclerView is shared: showResults
 * swaps in the adapter of the current segment and switches between results, suggestions and the
 * history panel.
 */
package app.channels

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.FragmentSearchBinding
import app.ui.BaseFragment
import app.util.CommonUtils
import app.util.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrinix.app.ehthelines.R
import com.elrinix.app.podcast.model.Episode
import com.elrinix.app.podcast.model.Podcast
import com.elrinix.app.podcast.ui.home.PodcastActivity
import playback.PlayerManager

/**
 * The search tab: suggestions while typing, podcasts (section 0) or episodes (section 1) for the
 * keyword on the keyboard's search action, and the keywords searched before.
 */
class SearchFragment : BaseFragment() {

    private lateinit var binding: FragmentSearchBinding
    private lateinit var viewModel: SearchViewModel
    private val podcastAdapter = PodcastAdapter()
    /**
     * Suggestions reuse the podcast row through a second instance, keeping their list apart from
     * the results.
     */
    private val suggestionAdapter = PodcastAdapter()
    private val episodeAdapter = EpisodeAdapter()
    /**
     * 0 selects podcasts and 1 episodes. The value lives in the fragment, so it outlives a
     * recreated view and is restored to the bar in setupSearchBox.
     */
    private var typeIndex = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(SearchViewModel::class.java)
        // Set before the view model is bound, so LiveData expressions in the layout update with
        // the view's lifecycle.
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.setViewModel(viewModel)
        setupLists()
        setupSearchBox()
        observeViewModel()
        // Adapters and observers exist before the history load, so its answer is shown.
        viewModel.loadHistoryKeywords()
    }

    private fun setupLists() {
        binding.rvSearchResult.layoutManager = LinearLayoutManager(context)
        binding.rvAutoCompleted.layoutManager = LinearLayoutManager(context)
        binding.rvAutoCompleted.adapter = suggestionAdapter
        // A suggestion without an id is a keyword: it is searched.
        suggestionAdapter.setOnItemClickListener { _, _, position ->
            val podcast = suggestionAdapter.getItem(position) ?: return@setOnItemClickListener
            if (podcast.id.isNullOrEmpty()) {
                // setText also triggers the TextWatcher, so an autocomplete for the keyword is
                // requested just before the search.
                binding.etSearch.setText(podcast.title)
                search()
            } else {
                // The keyword that produced the suggestions is reported with the click.
                openPodcast(podcast, viewModel.autoCompleteQuery.value)
            }
        }
        podcastAdapter.setOnItemClickListener { _, _, position ->
            podcastAdapter.getItem(position)?.let { openPodcast(it, viewModel.podcastQuery.value) }
        }
        episodeAdapter.setOnItemClickListener { _, _, position ->
            episodeAdapter.getItem(position)?.let { PlayerManager.play(requireActivity(), it.id, it.id_tag) }
        }
        binding.ivClearHistory.setOnClickListener {
            viewModel.clearHistoryKeywords()
            // Emptied at once instead of waiting for the history LiveData.
            showHistory(null)
        }
    }

    private fun setupSearchBox() {
        binding.ivClearQueryText.visibility = View.GONE
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Trimmed, so text of only spaces counts as empty: "  " hides the clear button and
                // clears the data.
                val keyword = s.toString().trim()
                binding.ivClearQueryText.visibility = if (keyword.isEmpty()) View.GONE else View.VISIBLE
                if (keyword.isEmpty()) {
                    viewModel.cancelAutoCompleteSearch()
                    viewModel.clearAllData()
                } else {
                    viewModel.autoComplete(keyword)
                }
            }
        })
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                // Returning true consumes the search action, and other actions fall through to the
                // default handling.
                true
            } else {
                false
            }
        }
        binding.ivClearQueryText.setOnClickListener { binding.etSearch.setText("") }
        binding.btnCancel.setOnClickListener {
            // Clearing the text also runs the empty-text branch of the watcher above.
            binding.etSearch.setText("")
            binding.etSearch.clearFocus()
        }
        binding.sgBar.setListener { index ->
            typeIndex = index
            search()
        }
        // Shows the segment kept in typeIndex.
        binding.sgBar.setIndex(typeIndex)
    }

    private fun search() {
        viewModel.search(binding.etSearch.text.toString().trim(), typeIndex, context)
    }

    private fun openPodcast(podcast: Podcast, keyword: String?) {
        viewModel.reportClick(podcast.id, keyword)
        PodcastActivity.launch(activity, podcast.id, podcast.id_tag)
    }

    private fun observeViewModel() {
        viewModel.autoCompletePodcastsLive.observe(viewLifecycleOwner) { list ->
            binding.rvAutoCompleted.visibility = if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Copied into a new list, so the adapter does not hold the LiveData's own list.
            suggestionAdapter.setNewData(list?.let { ArrayList(it) })
        }
        viewModel.podcastsLive.observe(viewLifecycleOwner) { list -> showResults(0, podcastAdapter, list) }
        viewModel.episodesLive.observe(viewLifecycleOwner) { list -> showResults(1, episodeAdapter, list) }
        viewModel.getHistoryKeywordsLive().observe(viewLifecycleOwner) { showHistory(it) }
    }

    /**
     * A null list (no search yet, or the results were cleared) hides the results; an empty one
     * shows the empty view.
     */
    private fun <T> showResults(type: Int, adapter: BaseQuickAdapter<T, BaseViewHolder>, list: List<T>?) {
        // A result for the segment not shown is dropped: episode results arriving while typeIndex
        // is 0 leave the podcast list in place.
        if (type != typeIndex) {
            return
        }
        if (list == null) {
            binding.rvSearchResult.visibility = View.GONE
            // With no results, the scroll view behind them is shown again.
            binding.nestedScrollView.visibility = View.VISIBLE
            return
        }
        // The empty view is inflated once per adapter and kept for later searches.
        if (adapter.emptyView == null) {
            val emptyView = layoutInflater.inflate(R.layout.no_data_placeholder_layout, binding.rvSearchResult, false)
            emptyView.findViewById<TextView>(R.id.hintMessage)?.setText(R.string.no_data)
            adapter.setEmptyView(emptyView)
        }
        adapter.setNewData(ArrayList(list))
        // The shared RecyclerView takes whichever adapter matches the segment, so switching
        // segments swaps the list shown.
        binding.rvSearchResult.adapter = adapter
        binding.rvSearchResult.visibility = View.VISIBLE
        binding.rvAutoCompleted.visibility = View.GONE
        binding.nestedScrollView.visibility = View.GONE
    }

    private fun showHistory(keywords: List<String>?) {
        // Old chips are removed first, so repeated calls don't stack duplicates.
        binding.flexBoxHistory.removeAllViews()
        binding.llSearchHistory.visibility = if (keywords.isNullOrEmpty()) View.GONE else View.VISIBLE
        keywords?.forEach { keyword ->
            val chip = TextView(context)
            chip.text = keyword
            // 8dp horizontal and 4dp vertical padding, converted to pixels for the screen's
            // density.
            chip.setPadding(CommonUtils.dpToPx(context, 8), CommonUtils.dpToPx(context, 4),
                    CommonUtils.dpToPx(context, 8), CommonUtils.dpToPx(context, 4))
            chip.setOnClickListener {
                binding.etSearch.setText(keyword)
                search()
            }
            binding.flexBoxHistory.addView(chip)
        }
    }

    /** Podcast rows: logo and title. */
    private inner class PodcastAdapter : BaseQuickAdapter<Podcast, BaseViewHolder>(R.layout.downloading_item) {
        override fun convert(helper: BaseViewHolder, item: Podcast) {
            ImageLoader.loadImage(context, item.logo, helper.getView<ImageView>(R.id.iv_episode_logo))
            helper.setText(R.id.tv_episode_title, item.title)
            // The shared row layout's date slot shows the author for podcasts.
            helper.setText(R.id.tv_episode_publishdate, item.author)
            helper.setText(R.id.tv_loading_status, "")
            // INVISIBLE rather than GONE keeps the layout's spacing while the row offers no
            // download.
            helper.getView<View>(R.id.iv_download_btn).visibility = View.INVISIBLE
        }
    }

    /** Episode rows: logo, title, publish date and duration. */
    private inner class EpisodeAdapter : BaseQuickAdapter<Episode, BaseViewHolder>(R.layout.downloading_item) {
        override fun convert(helper: BaseViewHolder, item: Episode) {
            ImageLoader.loadImage(context, item.logo, helper.getView<ImageView>(R.id.iv_episode_logo))
            helper.setText(R.id.tv_episode_title, item.title)
            // Both values are widened to Long for the CommonUtils formatters, and the status slot
            // carries the duration.
            helper.setText(R.id.tv_episode_publishdate, CommonUtils.formatDate(item.publish_time.toLong()))
            helper.setText(R.id.tv_loading_status, CommonUtils.formatDuration(item.duration.toLong()))
            helper.getView<View>(R.id.iv_download_btn).visibility = View.INVISIBLE
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(): SearchFragment {
            return SearchFragment().apply {
                // An empty bundle; no arguments are read.
                arguments = Bundle()
            }
        }
    }
}
