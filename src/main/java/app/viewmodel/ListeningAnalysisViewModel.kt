/*
 * Loads listening analysis for a range type and caches each result in memory per view model, so
 * repeat requests skip the repository. On a cache miss, the repository call runs through
 * RxUtils.ioToMainTransformer, and the result is published to analysis and stored.
 */
package app.viewmodel

import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import app.api.ListeningAnalysisRepository
import app.base.BaseViewModel2
import logging.Logger
import app.util.RxUtils
import com.elrinix.app.podcast.model.ListeningAnalysisResult
import rx.Observable

class ListeningAnalysisViewModel : BaseViewModel2() {

    /**
     * Values may be null, and containsKey still reports a hit, so a null result is served from
     * cache instead of being fetched again.
     */
    private val cache = ArrayMap<Int, ListeningAnalysisResult?>()
    private val repository by lazy {
        ListeningAnalysisRepository()
    }
    val analysis = MutableLiveData<ListeningAnalysisResult?>()

    fun loadAnalysis(rangeType: Int) {
        if(cache.containsKey(rangeType)) {
            analysis.value = cache[rangeType]
            Logger.debug("listening analysis load data from map")
        } else {
            addSubscription(Observable.just("")
                .map {
                    // postValue is used because LiveData accepts it from any thread, and this map
                    // block runs under the composed schedulers.
                    loading().postValue(true)
                    val result = repository.analysisFor(rangeType)
                    loading().postValue(false)
                    result
                }
                .compose(RxUtils.ioToMainTransformer())
                .subscribe({
                    analysis.value = it
                    cache[rangeType] = analysis.value
                }, {
                    // If analysisFor throws, the postValue(false) inside map is skipped, so it is
                    // reset here; nothing is cached, so the next call retries.
                    loading().postValue(false)
                    Logger.error("listening analysis load data error = $it")
                }))
        }
    }
}
