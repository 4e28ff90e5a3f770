/*
 * Builds the home screen list on a background thread and publishes it through LiveData for the UI.
 * loadHomePage asks HomeRepository for a HomePageResult, then flattens it into one ArrayList of
 * HomePageItem rows tagged by type: 0 for a header, 2 for a playlist, 3 for a trailing padding row
 * and 1 for a podcast. refreshNewEpisodeCounts later updates those same rows in place from stored
 * preferences and flips toggleFlag so observers redraw. loading, errorMessage and homeItems carry
 * the outcome of each load.
 */
package app.channels

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.api.HomeRepository
import app.api.PodcastRepository
import rx.schedulers.Schedulers
import logging.Logger
import rx.android.schedulers.AndroidSchedulers
import app.util.CommonUtils
import app.util.ExternalResources
import app.util.LocaleUtils
import app.util.PrefUtils
import app.base.BaseViewModel
import com.elrinix.app.ehthelines.R
import com.elrinix.app.podcast.model.HomePageItem
import com.elrinix.app.podcast.model.HomePageResult
import com.elrinix.app.podcast.model.json.DownloadPlaylistObject
import rx.Observable

class HomeViewModel(app: Application) : BaseViewModel(app) {
    private var homeRepository: HomeRepository? = HomeRepository()
    val errorMessage = MutableLiveData<String>()
    private val pageData = MutableLiveData<HomePageResult?>()
    val toggleFlag = MutableLiveData<Boolean>()
    private val premium = MutableLiveData(false)

    private val currentPosition = MutableLiveData<Int>()
    val pageCount = MutableLiveData<Int>()
    val homeItems = MutableLiveData<ArrayList<HomePageItem>?>()

    /**
     * Resets toggleFlag, sets currentPosition to -1 and raises loading before the work starts. The
     * repository call runs inside map on the io scheduler, and the result is handled on the main
     * thread, where every LiveData write happens. force is handed to the repository unchanged.
     */
    fun loadHomePage(force: Boolean) {
        Logger.d("to load home page data")
        toggleFlag.value = false
        currentPosition.value = -1
        loading.value = true
        addSubscription(Observable.just("").map { _ -> homeRepository?.loadHomePage(getApplication<Application>(), force) }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    loading.value = false
                    // A missing error field counts as success: the result is stored in pageData
                    // and turned into rows. Otherwise only errorMessage is set, and homeItems
                    // keeps its old list.
                    if (result?.error == null) {
                        pageData.value = result
                        Logger.d("home page result = %s", result)
                        val homePageItems = ArrayList<HomePageItem>()
                        val playlists: List<DownloadPlaylistObject>? = result!!.playlists
                        // The playlist block, made of a header plus one type-2 row per playlist,
                        // is added only when there is at least one playlist.
                        if (playlists?.size ?: 0 > 0) {
                            val playlistCategory = HomePageResult.Category()
                            val locale = LocaleUtils.resolveLocale(getApplication<Application>())
                            playlistCategory.name = ExternalResources.getStringFromApp(getApplication<Application>(), R.string.channels_category_play_list, locale.language, locale.country)
                            homePageItems.add(HomePageItem(0, null, playlistCategory))
                            if (playlists != null) {
                                for (playlist in playlists) {
                                    homePageItems.add(HomePageItem(2, null, null, playlist))
                                }
                            }
                            // When the playlist count is not a multiple of 3, one empty type-3 row
                            // is added. For 7 playlists, 7 % 3 = 1, so one such row follows them.
                            if (playlists!!.size % 3 > 0) {
                                homePageItems.add(HomePageItem(3))
                            }
                        }
                        val categories = result.categories
                        Logger.d("categories size = %d", categories.size)
                        // A lone category named "no-folder" gets no header row, so its podcasts
                        // appear directly after the playlists.
                        val isSingleCategory = categories.size == 1 && categories[0].name == "no-folder"
                        for (category in categories) {
                            Logger.d("categories = %s", category)
                            if (!isSingleCategory) {
                                homePageItems.add(HomePageItem(0, null, category))
                            }
                            val podcasts = category.podcasts
                            // With isFlagFour on, each category's podcast list is sorted in place
                            // with the newest last_publish_time first. Lists of 0 or 1 items are
                            // left as they are.
                            if (CommonUtils.isFlagFour() && podcasts != null && podcasts.size > 1) {
                                podcasts.sortWith(Comparator { o1, o2 ->
                                    compareValues(o2.last_publish_time, o1.last_publish_time)
                                })
                            }
                            Logger.d("podcasts size = %d", podcasts?.size)
                            for (podcast in podcasts.orEmpty()) {
                                homePageItems.add(HomePageItem(1, podcast))
                            }
                        }
                        homeItems.value = homePageItems
                        Logger.d("item size = %d", homePageItems.size)
                    } else {
                        errorMessage.value = result.error
                    }
                }, { e ->
                    loading.value = false
                    Logger.e("error: $e")
                }))
    }

    /**
     * For each podcast row, reads the count stored under count_new_episode_of_ plus the podcast
     * id, using PrefUtils' default when none is stored, and writes it onto the row.
     */
    fun refreshNewEpisodeCounts() {
        if (homeItems.value != null) {
            for (item in homeItems.value!!) {
                if (item.type == 1) {
                    val newEpisodeCount = PrefUtils.getIntDefault(
                            getApplication<Application>(),
                            String.format("count_new_episode_of_%s", item.podcast?.getId()))
                    Logger.d("read new episode count = %d", newEpisodeCount)
                    item.newCount = newEpisodeCount
                }
            }
        }
        // The list object stays the same, so flipping toggleFlag is what tells observers the rows
        // changed. It reads the value that loadHomePage set.
        toggleFlag.value = !toggleFlag.value!!
    }

    init {
        PodcastRepository()
        Logger.d("jdoe customer = %s", "samplecast")
        // premium starts false and is set to true here, once, when isFlagFour is on.
        if (CommonUtils.isFlagFour()) {
            premium.setValue(true)
        }
    }
}
