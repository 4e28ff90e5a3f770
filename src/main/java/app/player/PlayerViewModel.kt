/*
 * Loads one episode and its podcast, trying the local database before the network for each, and
 * publishes both through LiveData. The lookup runs inside an RxJava map that returns a status
 * code, and the found objects reach the subscriber through two fields guarded by the view model's
 * lock. The subscription is registered through addSubscription from the base class.
 */
package app.player

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.api.EpisodeRepository
import app.api.PodcastRepository
import app.db.PodcastDao
import app.util.RxUtils
import com.lidroid.xutils.exception.DbException
import com.elrinix.app.podcast.model.Episode
import com.elrinix.app.podcast.model.Podcast
import logging.Logger
import app.base.BaseViewModel
import rx.Observable

class PlayerViewModel(app: Application): BaseViewModel(app) {

    val episodeLiveData = MutableLiveData<Episode>()
    val podcastLiveData = MutableLiveData<Podcast>()

    private var currentEpisode: Episode? = null
    private var currentPodcast: Podcast? = null

    //api
    private val episodeApi by lazy(EpisodeApiFactory)
    /**
     * lazy takes the factory object as its initializer, so the repository is created on first
     * access.
     */
    private val podcastApi by lazy(PodcastApiFactory)

    fun loadEpisode(episodeId: String?, podcastId: String?) {
        // A null or empty episode id ends the call with no LiveData update.
        if (TextUtils.isEmpty(episodeId)) return
        val initTask = Observable.just("")
                .map { _: String? ->
                    var code = 0
                    // Episode from the database first, then from the network
                    var episode = try {
                        // A DbException is logged and treated as not found, so the network fetch
                        // below still runs.
                        PodcastDao.getInstance().getEpisode(episodeId)
                    } catch (e: DbException) {
                        Logger.error("v player vm v2 get episode failed = %s", e)
                        null
                    }
                    if (episode == null) {
                        episode = EpisodeRepository().fetchEpisode(episodeId, podcastId)?.episode
                    }
                    if (episode == null) {
                        // Codes: 0 means both were found, -1 no episode, -2 an episode but no
                        // podcast; only 0 updates LiveData.
                        code = -1
                    } else {
                        var podcast = try {
                            PodcastDao.getInstance().getPodcast(episode.podcast_id)
                        }  catch (e: DbException) {
                            Logger.error("v player vm v2 load single podcast error = %s", e)
                            null
                        }
                        if (podcast == null) {
                            podcast = podcastApi.requestPodcast(episode.podcast_id, episode.podcast_id_tag)
                        }
                        if (podcast == null) {
                            code = -2
                        } else {
                            // Written here and read in the subscriber under the same lock, so both
                            // fields are read as a matched pair.
                            synchronized(this@PlayerViewModel) {
                                currentEpisode = episode
                                currentPodcast = podcast
                            }
                            code = 0
                        }
                    }
                    code
                }
                .compose(RxUtils.ioToMainTransformer())
                .subscribe({code: Int? ->
                    if (code == 0) {
                        synchronized(this@PlayerViewModel) {
                            // setValue is only allowed on the main thread, so this depends on the
                            // transformer delivering results there; the podcast is set before the
                            // episode.
                            podcastLiveData.value = currentPodcast
                            episodeLiveData.value = currentEpisode
                        }
                    } else {
                        Logger.error("v player vm v2 init data failed = %d", code)
                    }
                }, {error: Throwable? ->
                    Logger.error("v player vm v2 load podcast and episode failed = %s", error)
                })
        addSubscription(initTask)
    }


    /**
     * Both factory objects implement Function0 so they can be passed straight to lazy.
     */
    private object EpisodeApiFactory: Function0<EpisodeRepository> {
        override fun invoke() = EpisodeRepository()
    }

    private object PodcastApiFactory: Function0<PodcastRepository> {
        override fun invoke() = PodcastRepository()
    }
}
