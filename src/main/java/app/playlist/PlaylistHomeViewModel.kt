/*
 * Loads a playlist's episodes in pages of up to 20 ids, taken in order from the id/tag pairs
 * passed in. Each loadNextPage call runs fetchPage once through RxJava, which advances the
 * offsets, stores episodes in episodeMap and appends their ids to loadedIdsLiveData, and posts the
 * raw API response to episodeListLiveData. A cache marker written by saveCache switches fetchPage
 * to checking the database first and requesting only missing ids.
 */
package app.playlist

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.api.PodcastRepository
import app.db.PodcastDao
import app.util.CacheHolder
import app.util.CommonUtils
import app.util.RxUtils
import com.elrinix.app.podcast.model.Episode
import com.elrinix.app.podcast.model.IDTagPair
import com.elrinix.app.podcast.model.json.EpisodeList
import logging.Logger
import app.base.BaseViewModel2
import rx.Observable
import kotlin.math.min

class PlaylistHomeViewModel(private val app: Application,
                            sourceId: String?,
                            sourceTag: String?,
                            val idTagPairs: ArrayList<IDTagPair>?): BaseViewModel2() {

    val loadingLiveData = MutableLiveData<Boolean>(false)
    /**
     * startOffset and endOffset bound the current page within allIds; only fetchPage moves them.
     */
    private var startOffset = 0
    private var endOffset = 0
    /**
     * Set once any API request returns without error; saveCache writes the marker only then.
     */
    private var hasLoadedFromNetwork: Boolean = false

    private val repository by lazy(ContentApiFactory)
    private fun getContentApi() = repository

    /**
     * Counts every pair, including those with a null id, so it can exceed allIds.size.
     */
    private val totalCount = idTagPairs?.size ?: 0
    private val pendingIds = ArrayList<String>()
    val episodeListLiveData = MutableLiveData<EpisodeList>()
    val loadedIdsLiveData = MutableLiveData<ArrayList<String>>(ArrayList())

    val episodeMap: HashMap<String, Episode> = HashMap()

    private val allIds: List<String> = buildIdList()

    /**
     * Pairs whose id is null are skipped; the rest keep their order.
     */
    private fun buildIdList(): List<String> {
        val idList = ArrayList<String>()
        idTagPairs?.map {
            it.id?.run {
                idList.add(this)
            }
        }
        return idList
    }

    private fun fetchPage(page: Int?) {
        if (totalCount <= 0) {
            Logger.error("playlist from home load data total size is 0")
            return
        }

        Logger.debug("playlist from home load data, total = $totalCount, offset = $endOffset")

        // Example with 45 ids: pages cover 0-20, 20-40 and 40-45; a fourth call finds endOffset
        // equal to 45 and only logs.
        if (endOffset < allIds.size) {
            startOffset = endOffset
            endOffset = min(startOffset + 20, allIds.size)

            Logger.debug("playlist from home load data, start = $startOffset, end = $endOffset")

            // Without a cache entry and with a network, ask the API; otherwise look in the database first
            val cache: String? = CacheHolder.getInstance().getAsString("playlist_home_list_cache_key")

            Logger.debug("playlist from home load data, cache = $cache")

            // Reset for each page so it holds only this page's ids missing from the database.
            pendingIds.clear()

            val curTurnIds = allIds.subList(startOffset, endOffset)

            // With no network, the database path runs even when no marker exists.
            if (cache == null && CommonUtils.isNetworkAvailable(app)) {
                Logger.debug("playlist from home load data no cache call api param size = ${curTurnIds.size}")

                val resultList = getContentApi().requestEpisodeList(null, curTurnIds)
                // The response is posted even when null or carrying an error, so observers must
                // check it.
                episodeListLiveData.postValue(resultList)
                resultList?.run {
                    // On error nothing is added, and on this path loadedIdsLiveData is not posted
                    // either.
                    if (error == null) {
                        hasLoadedFromNetwork = true
                        for(i in 0 until episodes.size) {
                            val episode = episodes[i]
                            episode.id?.run {
                                episodeMap[this] = episode
                                loadedIdsLiveData.value?.add(this)
                            }
                        }
                        // Posts the same list object that was just added to in place.
                        loadedIdsLiveData.postValue(loadedIdsLiveData.value)
                    }
                }
            } else {
                curTurnIds.forEach { id: String ->
                    val episode = PodcastDao.getInstance().getEpisode(id)
                    if (episode == null) {
                        pendingIds.add(id)
                    } else {
                        // Only database misses go to the API, so a page found entirely in the
                        // database makes no request.
                        episodeMap[episode.id] = episode
                        loadedIdsLiveData.value?.add(episode.id)
                    }
                }
                if (pendingIds.size > 0) {
                        Logger.debug("playlist from home load data has cache call api param size = ${pendingIds.size}")
                    val resultList = getContentApi().requestEpisodeList(null, pendingIds)
                        episodeListLiveData.postValue(resultList)
                    resultList?.run {
                        if (error == null) {
                            hasLoadedFromNetwork = true
                            for(i in 0 until episodes.size) {
                                val episode = episodes[i]
                                episode.id?.run {
                                    episodeMap[this] = episode
                                    loadedIdsLiveData.value?.add(this)
                                }
                            }
                        }
                    }
                }
                // Posted on this path even if the request failed, so database hits still reach
                // observers.
                loadedIdsLiveData.postValue(loadedIdsLiveData.value)
                Logger.debug("playlist from home load data cur page result total size = ${episodeMap.size}, result id list size = ${loadedIdsLiveData.value?.size}")
            }
            Logger.debug("playlist from home load data one page net size = ${pendingIds.size}, total size = ${loadedIdsLiveData.value?.size}")
        } else {
            Logger.error("playlist from home load data no more data")
        }
    }

    private fun onPageLoaded(result: Unit?) {
        loadingLiveData.value = false
        Logger.debug("playlist from home load data is over")
    }

    private fun onPageError(throwable: Throwable?) {
        loadingLiveData.value = false
        // Exposes the throwable's message; exceptions thrown inside fetchPage, such as from the
        // repository or DAO, arrive here.
        errorLiveData.value = throwable?.message
        Logger.error("playlist from home load data error = $throwable")
    }

    override fun onCleared() {
        super.onCleared()
    }

    val errorLiveData: MutableLiveData<String> = MutableLiveData<String>()

    /**
     * One slot per pair in pair order, holding null where a pair's id is null, unlike allIds,
     * which drops those pairs.
     */
    fun getIdArray() : Array<String?>? {
        return idTagPairs?.run {
            arrayOfNulls<String>(size).apply {
                var index = 0
                this@run.forEach {
                    this[index] = it.id
                    ++index
                }
            }
        }
    }

    fun loadNextPage() {
        // True while startOffset is 0: on the first call and, because the first fetchPage sets
        // startOffset to the old endOffset of 0, on the second call too.
        loadingLiveData.value = startOffset == 0
        val nextPageTask = Observable.just(0)
                .map { fetchPage(it) }
                .compose(RxUtils.ioToMainTransformer<Unit>())
                .subscribe({ t-> onPageLoaded(t) }, { t-> onPageError(t) })
        addSubscription(nextPageTask)
    }

    fun saveCache() {
        if (hasLoadedFromNetwork) {
            // The stored value is only a marker; fetchPage checks whether the key is present, not
            // what it holds.
            CacheHolder.getInstance().putWithExpiry("playlist_home_list_cache_key", "playlist_home_cache", 3600)
        }
    }

    private object ContentApiFactory: Function0<PodcastRepository> {
        override fun invoke() = PodcastRepository()
    }
}
