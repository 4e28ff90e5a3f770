/*
 * Looks up an episode and its podcast in one Rx chain and publishes them through LiveData fields
 * that the player screen observes. The lookup runs in the map step, on the schedulers chosen by
 * RxUtils.ioToMainTransformer. The subscriber sets values only when both lookups succeed. The
 * subscription is handed to BaseViewModel through addSubscription.
 */
package app.player

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.api.EpisodeRepository
import app.api.PodcastRepository
import app.base.BaseViewModel
import app.db.PodcastDao
import app.util.RxUtils
import com.elrinix.app.podcast.model.Episode
import com.elrinix.app.podcast.model.Podcast
import logging.Logger
import rx.Observable

/**
 * The audio player screen's episode and podcast (from the database, else from the server) and
 * the play and buffering states the screen shows. A load that finds both publishes the podcast,
 * then the episode, then refreshEnabled.
 */
class AudioPlayerViewModel(app: Application) : BaseViewModel(app) {

    @JvmField
    val episode = MutableLiveData<Episode>()

    @JvmField
    val podcast = MutableLiveData<Podcast>()

    @JvmField
    val refreshEnabled = MutableLiveData<Boolean>()

    @JvmField
    val playingState = MutableLiveData<Boolean>()

    @JvmField
    val bufferingState = MutableLiveData<Boolean>()

    /**
     * idTag is used only for the server fetch of the episode; the podcast fetch uses the episode's
     * own podcast_id_tag.
     */
    fun load(episodeId: String, idTag: String?) {
        addSubscription(Observable.just(episodeId)
                .map {
                    // The database is asked first, and the server only when it has no row; a null
                    // reply or a reply without an episode leaves e null.
                    val e = PodcastDao.getInstance().getEpisode(it) ?: EpisodeRepository().fetchEpisode(it, idTag)?.episode
                    // When e is null, no podcast lookup runs and p is null too, so the subscriber
                    // publishes nothing.
                    val p = e?.let { ep ->
                        PodcastDao.getInstance().getPodcast(ep.podcast_id) ?: PodcastRepository().requestPodcast(ep.podcast_id, ep.podcast_id_tag)
                    }
                    // The Pair carries both results in one emission, and the subscriber
                    // destructures it.
                    Pair(e, p)
                }
                .compose(RxUtils.ioToMainTransformer())
                .subscribe({ (e, p) ->
                    if (e != null && p != null) {
                        // The podcast is set before the episode, so an observer reacting to
                        // episode already finds podcast.value filled.
                        podcast.value = p
                        episode.value = e
                        refreshEnabled.value = true
                    }
                }, { Logger.error("audio player load episode error = %s", it) }))
    }
}
