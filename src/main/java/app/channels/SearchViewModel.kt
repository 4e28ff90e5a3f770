/*
 * Keeps the state of a search screen: autocomplete suggestions, podcast or episode results,
 * keyword history and the ids of followed podcasts, each exposed through LiveData. Starting a
 * search or an autocomplete first cancels any running search and autocomplete and clears the old
 * results. Callbacks refill the backing ArrayLists and then post those same list instances to the
 * LiveData. A successful search also records its keyword in the history in the background and
 * reposts the history. Background work is registered through addSubscription, and onCleared wipes
 * all result data.
 */
package app.channels

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.api.PodcastRepository
import app.api.HotKeywordsHelper
import app.api.SearchRepository
import app.base.BaseViewModel2
import app.db.PodcastDao
import app.events.FollowChangedEvent
import logging.Logger
import app.net.RequestCallback
import app.util.RxUtils
import com.elrinix.app.podcast.model.Episode
import com.elrinix.app.podcast.model.HotKeywords
import com.elrinix.app.podcast.model.Podcast
import com.elrinix.app.podcast.model.SearchAutoBean
import com.elrinix.app.podcast.model.json.EpisodeList
import com.elrinix.app.podcast.model.json.PodcastsList
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.Subscription

class SearchViewModel: BaseViewModel2() {

    var keepResults = false

    /**
     * Starts as an empty HashMap. loadFollowingIds merges entries into this same map, so no new
     * value is ever set on the LiveData.
     */
    val followingIdMap : MutableLiveData<MutableMap<String, Int>> = MutableLiveData(HashMap())

    /**
     * Keyword whose podcast results are currently in podcasts. It is set to null, not to an empty
     * string, when cleared.
     */
    val podcastQuery = MutableLiveData<String>("")

    val episodeQuery = MutableLiveData<String>("")

    val autoCompleteQuery = MutableLiveData<String>("")

    /**
     * Backing list for podcastsLive. Observers receive this same instance, so a later clear() also
     * empties the list they already hold.
     */
    val podcasts = ArrayList<Podcast>()

    val podcastsLive = MutableLiveData<List<Podcast>>()

    val episodes = ArrayList<Episode>()

    val episodesLive = MutableLiveData<List<Episode>>()


    /**
     * Real podcast suggestions come first, followed by title-only Podcast items that stand for
     * keyword suggestions.
     */
    val autoCompletePodcasts = ArrayList<Podcast>()

    val autoCompletePodcastsLive = MutableLiveData<List<Podcast>>()


    /**
     * Private, but the getter below returns the mutable LiveData itself.
     */
    private val historyKeywordsLive = MutableLiveData<List<String>?>()

    fun getHistoryKeywordsLive() = historyKeywordsLive

    /**
     * Kept so that cancelAutoCompleteSearch can unsubscribe it. Unlike the search subscription, it
     * is not passed to addSubscription.
     */
    private var autoCompleteSubscription: Subscription? = null

    private var searchSubscription: Subscription? = null

    /**
     * Saves the keyword and reloads the whole history inside the map step. Because that step runs
     * on a background thread, the result is delivered with postValue.
     */
    private fun addKeywordToHistory(keyword: String?) {
        addSubscription(
                Observable.just("")
                        .map { _: String ->
                            HotKeywordsHelper.addHotKeyword(keyword)
                            val hotKeywords = HotKeywordsHelper.loadHotKeywords()
                            Logger.debug("add to keyword history list read size = ${hotKeywords.hot_keywords!!.size}")
                            if (hotKeywords.hot_keywords != null && hotKeywords.hot_keywords!!.size > 0) {
                                historyKeywordsLive.postValue(hotKeywords.hot_keywords)
                            } else {
                                // When nothing is loaded, the current value is reposted so that
                                // observers are still notified.
                                historyKeywordsLive.postValue(historyKeywordsLive.value)
                            }
                        }.compose(RxUtils.ioToMainTransformer())
                        .subscribe({
                            Logger.tag(getLogTag()).info("add to keyword history list worked")
                        }, {
                            Logger.tag(getLogTag()).info("add to keyword history list error = $it")
                        })
        )
    }

    fun cancelAutoCompleteSearch() {
        // Also resets loading, even though autoComplete never sets it to true.
        loading().value = false
        RxUtils.unsubscribeQuietly(autoCompleteSubscription)
    }

    fun cancelSearch() {
        loading().value = false
        RxUtils.unsubscribeQuietly(searchSubscription)
    }

    fun clearAllData() {
        clearAutoCompleteData()
        clearPodcastData()
        clearEpisodeData()
    }

    fun clearEpisodeData() {
        episodeQuery.value = null
        episodes.clear()
        episodesLive.value = null
        Logger.debug("search fragment clear data episode")
    }

    /**
     * Empties the current list in place and saves an empty HotKeywords. No new value is posted, so
     * observers are not notified by this call.
     */
    fun clearHistoryKeywords() {
        (historyKeywordsLive.value as MutableList<String>?)?.clear()
        addSubscription(
                Observable.just("")
                        .map { _: String ->
                            HotKeywordsHelper.saveHotKeywords(HotKeywords())
                        }.compose(RxUtils.ioToMainTransformer())
                        .subscribe({
                            Logger.tag(getLogTag()).info("clear history keywords worked")
                        }, {
                            Logger.tag(getLogTag()).info("clear history keywords error = $it")
                        })
        )
    }

    private fun clearAutoCompleteData() {
        autoCompletePodcasts.clear()
        autoCompletePodcastsLive.value = null
        Logger.debug("search fragment vm clear auto data")
    }

    fun clearPodcastData() {
        podcastQuery.value = null
        podcasts.clear()
        podcastsLive.value = null
        Logger.debug("search fragment clear data podcast")

    }

    /**
     * A null or empty keyword returns without touching any state. Otherwise all results are
     * cleared and both kinds of request are cancelled, so a stale response cannot overwrite newer
     * data.
     */
    fun autoComplete(keyword: String?) {
        if (TextUtils.isEmpty(keyword)) {
            return
        }
        clearPodcastData()
        clearEpisodeData()
        cancelSearch()
        cancelAutoCompleteSearch()
        autoCompleteSubscription = Observable.just(1)
                .map { _: Int ->
                    return@map searchApi.getSearchSuggestions(keyword)
                }.compose(RxUtils.ioToMainTransformer())
                .subscribe({ result: SearchAutoBean? ->
                    if (result != null && result.error == null) {
                        Logger.tag(getLogTag()).info("search fragment auto complete result pdc size = ${
                            result.podcasts?.size
                        }, keywords size = ${result.keywords?.size}")
                        autoCompletePodcasts.clear()
                        if (result.podcasts != null && result.podcasts!!.size > 0) {
                            autoCompletePodcasts.addAll(result.podcasts!!)
                        }
                        // keyword suggestions are listed as podcasts carrying only a title
                        if (result.keywords != null && result.keywords!!.size > 0) {
                            // Example: 2 podcasts plus keywords ["a","b"] produce a list of 4,
                            // where the last two have only a title.
                            result.keywords?.size?.let {
                                for (i in 0 until it) {
                                    val itemKeyword = Podcast()
                                    itemKeyword.title = result.keywords!!.get(i)
                                    autoCompletePodcasts.add(itemKeyword)
                                }
                            }
                        }
                        // The query is posted before the list, so an observer of the list can read
                        // the keyword that produced it.
                        autoCompleteQuery.postValue(keyword)
                        autoCompletePodcastsLive.postValue(autoCompletePodcasts)
                    }
                }, {
                    Logger.error("search fragment auto complete error = $it")
                })
    }

    /**
     * curTypeIndex 0 searches podcasts, and any other value searches episodes. The loading flag is
     * set true here and turned back to false by the callback's onComplete.
     */
    fun search(keyword: String?, curTypeIndex: Int, context: Context?) {
        if (TextUtils.isEmpty(keyword)) {
            Logger.tag(getLogTag()).error("do search keyword is empty")
            return
        }
        cancelSearch()
        cancelAutoCompleteSearch()
        loading().value = true
        Logger.tag(getLogTag()).info("do search cur type index = %d", curTypeIndex)
        val theSubscription = if (curTypeIndex == 0) {
            clearEpisodeData()
            clearAutoCompleteData()
            searchApi.searchPodcasts2(keyword, SearchPodcastCallback(context, this, keyword))
        } else {
            clearPodcastData()
            clearAutoCompleteData()
            // Requests the first page: offset 0, up to 50 episodes.
            searchApi.searchEpisodes(keyword, 0, 50, SearchEpisodesCallback(context, this, keyword))
        }
        // Stored so cancelSearch can stop it, and also handed to the base class so it is disposed
        // with the others.
        searchSubscription = theSubscription
        addSubscription(theSubscription)
    }

    /**
     * A nested class that holds the view model through an explicit reference. On success it
     * replaces the podcast list and adds the keyword to the history.
     */
    private class SearchPodcastCallback(context: Context?, private val viewModel: SearchViewModel, private val keyword: String?) : RequestCallback<PodcastsList>(context) {

        override fun onSuccess(result: PodcastsList?) {
            Logger.tag(viewModel.getLogTag()).info("do search podcast list size = ${result?.podcasts?.size}")
            viewModel.podcasts.clear()
            // An empty or missing list leaves podcasts empty, but it is still posted.
            if (result?.podcasts != null && result.podcasts!!.size > 0) {
                viewModel.podcasts.addAll(result.podcasts!!)
            }
            viewModel.podcastQuery.postValue(keyword)
            viewModel.podcastsLive.postValue(viewModel.podcasts)
            viewModel.addKeywordToHistory(keyword)
        }

        override fun onComplete() {
            Logger.tag(viewModel.getLogTag()).info("do search podcast complete")
            // Runs from the callback, so postValue is used instead of setting the value directly.
            viewModel.loading().postValue(false)
        }

        override fun onError(error: String?) {
            Logger.tag(viewModel.getLogTag()).error("do search podcast failed error = $error")
            // Posting an empty list replaces results from any earlier search.
            viewModel.podcasts.clear()
            viewModel.podcastsLive.postValue(viewModel.podcasts)
        }
    }

    /**
     * Works like SearchPodcastCallback but fills the episode list and the episode query.
     */
    private class SearchEpisodesCallback(context: Context?, private val viewModel: SearchViewModel, private val keyword: String?) : RequestCallback<EpisodeList>(context) {

        override fun onSuccess(result: EpisodeList?) {
            Logger.tag(viewModel.getLogTag()).info("on search episodes success list size = ${result?.episodes?.size}")
            viewModel.episodes.clear()
            if (result?.episodes != null && result.episodes!!.size > 0) {
                viewModel.episodes.addAll(result.episodes!!)
            }
            viewModel.episodeQuery.postValue(keyword)
            viewModel.episodesLive.postValue(viewModel.episodes)
            viewModel.addKeywordToHistory(keyword)
        }

        override fun onComplete() {
            Logger.tag(viewModel.getLogTag()).info("on search episodes complete")
            viewModel.loading().postValue(false)
        }

        /**
         * Unlike the podcast callback, error is a non-null String here.
         */
        override fun onError(error: String) {
            Logger.tag(viewModel.getLogTag()).error("on search episodes failed error = $error")
            viewModel.episodes.clear()
            viewModel.episodesLive.postValue(viewModel.episodes)
        }
    }

    /**
     * The repository call runs on a background thread. The FollowChangedEvent is posted right
     * away, before that call finishes and whatever its result.
     */
    fun followPodcast(podcast: Podcast) {
        addSubscription(Observable.just("")
                .map { _: String ->
                    followManager.followPodcast(podcast)
                }
                .compose(RxUtils.ioToMainTransformer())
                .subscribe({
                    Logger.debug("follow or unfollow success!")
                }, {
                    Logger.error("follow or unfollow error = $it")
                })
        )

        EventBus.getDefault().post(FollowChangedEvent(podcast))
    }

    override fun onCleared() {
        super.onCleared()
        // Runs after the base class cleanup. It resets the query values to null and empties the
        // result lists.
        clearAllData()
    }

    /**
     * Reads the followed ids from PodcastDao in the background. A null result leaves the map
     * unchanged, and existing keys are overwritten by putAll.
     */
    fun loadFollowingIds() {
        addSubscription(Observable.just("")
                .map { _: String ->
                    val podcastDao = PodcastDao.getInstance()
                    return@map podcastDao.followedPodcastIds
                }
                .compose(RxUtils.ioToMainTransformer())
                .subscribe({
                    if (it != null) {
                        followingIdMap.value?.putAll(it)
                    }
                    Logger.debug("init following podcast id map size = ${followingIdMap.value?.size}")
                }, {
                    Logger.error("init following podcast id map throwable = $it")
                })
        )
    }

    fun loadHistoryKeywords() {
        addSubscription(Observable.just("")
                .map { _: String ->
                    val hotKeywords = HotKeywordsHelper.loadHotKeywords()
                    // Unlike addKeywordToHistory, this also checks that the loaded HotKeywords
                    // object itself is not null.
                    if (hotKeywords != null && hotKeywords.hot_keywords != null && hotKeywords.hot_keywords!!.size > 0) {
                        historyKeywordsLive.postValue(hotKeywords.hot_keywords)
                    } else {
                        historyKeywordsLive.postValue(historyKeywordsLive.value)
                    }
                }
                .compose(RxUtils.ioToMainTransformer())
                .subscribe({
                    Logger.tag(getLogTag()).info("init history keywords worked")
                }, {
                    Logger.tag(getLogTag()).info("init history keywords error = $it")
                })
        )
    }

    /**
     * Sends nothing unless both the id and the keyword are non-empty. The result and any error are
     * only logged.
     */
    fun reportClick(id: String?, keyword: String?) {
        if(!TextUtils.isEmpty(id) && !TextUtils.isEmpty(keyword)) {
            addSubscription(Observable.just("")
                    .map {
                        return@map searchApi.reportClick(keyword, id)
                    }
                    .compose(RxUtils.ioToMainTransformer())
                    .subscribe({
                        Logger.debug("search fragment click report result = $it")
                    }, {
                        Logger.error("search fragment click report error = $it")
                    })
            )
        }
    }

    /**
     * Created on first use, for example by the first search or autocomplete call.
     */
    private val searchApi: SearchRepository by lazy { SearchRepository() }

    /**
     * Created lazily the first time followPodcast needs it.
     */
    private val followManager: PodcastRepository by lazy { PodcastRepository() }

}
