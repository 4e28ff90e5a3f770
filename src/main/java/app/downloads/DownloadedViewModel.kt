/*
 * Loads downloaded and in-progress episodes off the main thread, publishes them through LiveData,
 * and deletes or dequeues selected items. Each job is an Rx chain started from Observable.just
 * that does its work in map, passes through RxUtils.ioToMainTransformer and is registered with
 * addSubscription. Results are copied into the list already held by the LiveData, and the value is
 * then reassigned to itself, so observers fire while the same list instance stays in place.
 * removeMode, actionState and selectionCount are held here but only written and read from outside
 * this class.
 */
package app.downloads

import androidx.lifecycle.MutableLiveData
import app.api.DownloadRepository
import app.db.PodcastDao
import app.util.PrefUtils
import app.util.RxUtils
import app.base.BaseViewModel
import androidx.collection.ArrayMap
import com.elrinix.app.podcast.App
import com.elrinix.app.podcast.download.DownloaderService
import com.elrinix.app.podcast.model.Episode
import com.elrinix.app.podcast.model.PlayPosition
import logging.Logger
import rx.Observable

class DownloadedViewModel : BaseViewModel() {

    /**
     * Starts as an empty mutable list so callers can clear, add and remove in place.
     */
    val episodes = MutableLiveData<MutableList<Episode>>(ArrayList())
    val downloadingList = MutableLiveData<MutableList<Episode>>(ArrayList())
    val removeMode = MutableLiveData(false)
    val actionState = MutableLiveData(-1)
    val selectionCount = MutableLiveData(-1)
    /**
     * Play positions keyed by episode id and filled during refresh; a later refresh overwrites the
     * entry for the same id.
     */
    val playPositions = ArrayMap<String, PlayPosition>()

    private val downloadInfoService by lazy { DownloadRepository() }

    fun refresh() {
        addSubscription(
            Observable.just(0)
                .map {
                    // Both sort preferences default to true when unset.
                    val groupByPodcast = PrefUtils.getBooleanOrDefault(App.appContext, "downloaded_sort_group_by_podcast", true)
                    val sortNewToOld = PrefUtils.getBooleanOrDefault(App.appContext, "downloaded_sort_new_to_old", true)
                    val episodes = downloadInfoService.getDownloadedEpisodes(groupByPodcast, sortNewToOld)
                    // load playing positions of the episodes
                    if ((episodes?.size ?: 0) > 0) {
                        val ids = episodes.map { it.getId() }.toTypedArray()
                        val positions = PodcastDao.getInstance().getPlayPositions(ids)
                        positions?.forEach {
                            playPositions[it.getEpisode_id()] = it
                        }
                    }
                    return@map episodes
                }
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(
                    { episodeList -> onEpisodesLoaded(episodeList) },
                    { e -> onLoadError(e) }
                )
        )
    }

    private fun onEpisodesLoaded(episodeList: List<Episode>?) {
        episodeList?.also {
            // A null result keeps the previous contents, but the reassignment below still notifies
            // observers.
            episodes.value?.clear()
            episodes.value?.addAll(it)
        }
        episodes.value = episodes.value
    }

    private fun onLoadError(e: Throwable) {
        Logger.error("error: %s", e)
    }

    fun loadDownloading() {
        addSubscription(
            Observable.just(0)
                .map {
                    val downlaoding = downloadInfoService.getDownloadingEpisodes()
                    val failed = downloadInfoService.getFailedEpisodes()
                    // The output order is downloading episodes first. If any downloads failed, a
                    // marker episode with the failed_divider URL and fake_data_id id follows, then
                    // the failed ones. For example, 2 downloading and 1 failed give 4 entries.
                    val templist = ArrayList<Episode>()
                    templist.clear()
                    Logger.debug("templist.clear()")
                    if (downlaoding.isNotEmpty()) {
                        Logger.debug("find downloading item:%d", downlaoding.size)
                        templist.addAll(downlaoding)
                    } else {
                        Logger.debug("find downloading item:0")
                    }
                    if (failed.isNotEmpty()) {
                        Logger.debug("find failed item:%d", failed.size)
                        val episode = Episode()
                        episode.setMedia_url("failed_divider")
                        episode.setId("fake_data_id")
                        templist.add(episode)
                        templist.addAll(failed)
                    }
                    return@map templist
                }
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(
                    { list -> onDownloadListLoaded(list) },
                    { e -> onDownloadListError(e) }
                )
        )
    }

    private fun onDownloadListLoaded(list: ArrayList<Episode>?) {
        list?.also {
            downloadingList.value?.clear()
            downloadingList.value?.addAll(it)
        }
        downloadingList.value = downloadingList.value
    }

    private fun onDownloadListError(e: Throwable) {
        Logger.error("error: %s", e)
    }

    fun deleteSelected(selectionType: Int, selectedMap: ArrayMap<String, Boolean>) {
        addSubscription(
            Observable.just(0)
                .map {
                    Logger.debug("selected map size = %d", selectedMap.size)
                    // Type 0 works on the downloaded list, and any other value works on the
                    // downloading list.
                    val dataSource = if (selectionType == 0) episodes else downloadingList
                    val dataList = dataSource.value
                    when (selectionType) {
                        0 -> {
                            dataList!!.forEach {
                                // Only ids mapped to true are removed; ids mapped to false or
                                // missing from the map are kept.
                                if (selectedMap[it.getId()] == true) {
                                    downloadInfoService.removeDownload(it.getId())
                                }
                            }
                        }
                        1 -> {
                            // Type 1 cancels downloads by passing only the checked ids to
                            // DownloaderService in one batch.
                            val checkedIds = selectedMap.filter { it.value }
                            val ids = checkedIds.keys.toTypedArray()
                            DownloaderService.dequeueBatch(App.appContext, ids)
                        }

                    }
                    // Any type other than 0 or 1 does no work but still returns the list, so the
                    // pruning below still runs.
                    return@map dataList
                }
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(
                    { list ->
                        val iterator = list!!.iterator()
                        while (iterator.hasNext()) {
                            val item = iterator.next()
                            if (selectedMap[item.getId()] == true) {
                                iterator.remove()
                            }
                        }
                        val dataSource = if (selectionType == 0) episodes else downloadingList
                        dataSource.value = list
                    },
                    { e -> onDeleteError(e) }
                )
        )
    }

    private fun onDeleteError(e: Throwable) {
        Logger.error("error: %s", e)
    }

}
