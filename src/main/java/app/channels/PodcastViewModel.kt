/*
 * Loads the followed podcasts from the local database, reads a new-episode count for each one from
 * preferences, and publishes both through LiveData alongside a loading flag. Separately, refresh
 * publishes the number of downloaded episodes in lastUpdate. Both pipelines start from
 * Observable.just(0) so the work runs inside map under RxUtils.ioToMainTransformer, and each
 * subscription is registered with addSubscription.
 */
package app.channels

import android.app.Application

import androidx.lifecycle.MutableLiveData

import app.api.DownloadRepository
import app.api.PodcastRepository
import app.base.BaseViewModel
import logging.Logger
import app.util.PrefUtils
import app.util.RxUtils

import androidx.collection.ArrayMap

import com.elrinix.app.podcast.model.Podcast

import rx.Observable

class PodcastViewModel(app: Application) : BaseViewModel(app) {
    val podcasts = MutableLiveData<List<Podcast>>()
    val lastUpdate = MutableLiveData<Long>(0)
    val newEpisodeCounts = MutableLiveData<Map<String, Int>>()

    fun loadPodcasts() {
        loading.setValue(true)
        val loadSubscription = Observable.just(0)
                .map<LoadResult?> {
                    val podcasts = PodcastRepository.getFollowedChannelsFromDb()
                    val map = ArrayMap<String, Int>()
                    if (podcasts != null) {
                        for (i in podcasts.indices) {
                            // Each count comes from a preference key built from the podcast id,
                            // for example id 42 reads count_new_episode_of_42.
                            map[podcasts[i].id] = PrefUtils.getIntDefault(getApp(), String.format("count_new_episode_of_%s", podcasts[i].id))
                        }
                        LoadResult(podcasts, map)
                    } else {
                        null
                    }
                }
                .compose(RxUtils.ioToMainTransformer())
                .subscribe({
                    loading.setValue(false)
                    // A null or empty result clears both LiveData; counts are set before podcasts
                    // so podcast observers can already read them.
                    if (it != null && it.podcasts.isNotEmpty()) {
                        newEpisodeCounts.setValue(it.map)
                        podcasts.setValue(it.podcasts)
                    } else {
                        podcasts.setValue(null)
                        newEpisodeCounts.setValue(null)
                    }
                },{
                    // On error the previous podcasts and counts stay as they were.
                    loading.setValue(false)
                    Logger.e("error: " + it)
                })

        addSubscription(loadSubscription)
    }

    fun refresh() {
        val timestampSubscription = Observable.just(0)
                .map({ DownloadRepository().countDownloadedEpisodes() })
                .compose(RxUtils.ioToMainTransformer())
                .subscribe({ lastUpdate.setValue(it) },
                        { Logger.e("error: %s", it) })

        addSubscription(timestampSubscription)
    }

    /**
     * Followed podcasts together with their new episode counts keyed by podcast id.
     */
    private data class LoadResult(val podcasts: List<Podcast>,
                                  val map: ArrayMap<String, Int>)
}
