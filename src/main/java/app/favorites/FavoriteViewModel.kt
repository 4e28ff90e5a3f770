/*
 * Loads the liked episodes and removes a like, running each repository call on the io scheduler
 * and handling the result on the main thread. vmResultWrapper is set to true before each request
 * and to false on both success and error, so it acts as a busy flag. Subscriptions are handed to
 * addSubscription, and loaded lists are published through episodes.
 */
package app.favorites

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.api.EpisodeRepository
import app.base.BaseViewModel
import logging.Logger
import com.elrinix.app.podcast.model.Episode
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FavoriteViewModel(app: Application) : BaseViewModel(app) {
    private val repository = EpisodeRepository()
    val keyword = MutableLiveData<String>()
    val episodes = MutableLiveData<List<Episode>>()

    fun syncFavorites(episodeId: String?) {
        vmResultWrapper.setValue(true)
        // just("") emits once, so map runs the blocking unlike call exactly once off the main
        // thread; its result is ignored.
        addSubscription(Observable.just("").map {
            repository?.unlikeEpisode(episodeId)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            vmResultWrapper.setValue(false)
        }, {
            vmResultWrapper.setValue(false)
        }))
    }

    fun loadFavorites() {
        vmResultWrapper.setValue(true)
        addSubscription(Observable.just("").map {
            repository?.getLikedEpisodes()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                vmResultWrapper.setValue(false)
                // A null result leaves episodes unchanged, but the busy flag is still cleared.
                it?.let {
                    episodes.setValue(it)
                    Logger.d("favorite result = $it, size = ${it.size}")
                }
            }, {
                vmResultWrapper.setValue(false)
            }))
    }
}
