/*
 * Loads the play history into episodes and marks episodes unplayed to remove them from it. Each
 * action sets the loading flag and wraps the repository call in Observable.just(...).map so that
 * it runs on the io scheduler. The result is delivered on the main thread, and the flag is cleared
 * there on both success and error. Each subscription is registered through addSubscription.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.api.EpisodeRepository
import rx.schedulers.Schedulers
import app.base.BaseViewModel
import logging.Logger
import rx.android.schedulers.AndroidSchedulers
import com.elrinix.app.podcast.model.Episode
import rx.Observable

class HistoryViewModel(app: Application): BaseViewModel(app) {

    private val repository by lazy{ EpisodeRepository() }
    val messages = MutableLiveData<String>()
    val episodes = MutableLiveData<List<Episode>>()

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * The repository result is discarded and episodes is not reloaded, so callers must call
     * loadHistory to see the change.
     */
    fun removeFromHistory(episodeId: String?) {
        loading().value = true
        addSubscription(Observable.just("")
            .map {
                repository.markEpisodeUnplayed(episodeId)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loading().value = false
            }, {
                loading().value = false
            }))
    }

    fun loadHistory() {
        loading().value = true
        addSubscription(Observable.just("")
            .map {
                repository.getPlayHistoryOrEmpty()
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loading().value = false
                // A null result leaves episodes at its previous value, while loading is still
                // cleared.
                it?.let{
                    episodes.value = it
                    Logger.debug("history result = $it, size = ${it.size}")
                }
            }, {
                loading().value = false
            }))
    }
}
