package app.channels

import android.app.Application

import androidx.lifecycle.MutableLiveData

import app.api.DownloadRepository
import app.api.PodcastRepository
import app.base.BaseViewModel
import logging.Logger
import app.util.PrefUtils
import app.util.RxUtils

import collection.SimpleMap

import com.elrinix.app.podcast.model.Podcast

import rx.d_2

class PodcastViewModel(app: Application) : BaseViewModel(app) {
    val podcasts = MutableLiveData<List<Podcast>>()
    /**
     * Stays 0 until refresh() posts the count from DownloadRepository.
     */
    val lastUpdate = MutableLiveData<Long>(0)
    val newEpisodeCounts = MutableLiveData<Map<String, Int>>()

    fun loadPodcasts() {
        getLoading().n(true)
        val loadSubscription = d_2.f(0)
                .h<LoadResult?> {
                    val podcasts = PodcastRepository.getFollowedChannelsFromDb()
                    val map = SimpleMap<String, Int>()
                    if (podcasts != null) {
                        for (i in podcasts.indices) {
                            // Each count comes from a preference keyed by podcast id, e.g. id "42"
                            // reads "count_new_episode_of_42".
                            map[podcasts[i].id] = PrefUtils.getIntDefault(getApp(), String.format("count_new_episode_of_%s", podcasts[i].id))
                        }
                        LoadResult(podcasts, map)
                    } else {
                        // A null result and an empty list are handled alike: podcasts and counts
                        // are both cleared.
                        null
                    }
                }
                .a(RxUtils.ioToMainTransformer())
                .m({
                    getLoading().n(false)
                    // Both LiveData values are set together, so counts never belong to a different
                    // podcast list.
                    if (it != null && it.podcasts.isNotEmpty()) {
                        newEpisodeCounts.n(it.map)
                        podcasts.n(it.podcasts)
                    } else {
                        podcasts.n(null)
                        newEpisodeCounts.n(null)
                    }
                },{
                    Logger.e("error: " + it)
                })

        addSubscription(loadSubscription)
    }

    fun refresh() {
        val timestampSubscription = d_2.f(0)
                .h({ DownloadRepository().countDownloadedEpisodes() })
                .a(RxUtils.ioToMainTransformer())
                .m({ lastUpdate.n(it) },
                        { Logger.e("error: %s", it) })

        addSubscription(timestampSubscription)
    }

    /**
     * Followed podcasts together with their new episode counts keyed by podcast id.
     */
    private data class LoadResult(val podcasts: List<Podcast>,
                                  val map: SimpleMap<String, Int>)
}
