package app.favorites

import android.app.Application
import androidx.lifecycle.x_2
import app.api.EpisodeRepository
import app.base.BaseViewModel
import logging.Logger
import com.elrinix.app.podcast.model.Episode
import rx.d_2

class FavoriteViewModel(app: Application) : BaseViewModel(app) {
    private val repository = EpisodeRepository()
    val keyword = x_2<String>()
    val episodes = x_2<List<Episode>>()

    /**
     * Loading is set true first and false in both the success and the error callbacks, so a failed
     * update never leaves it on.
     */
    fun syncFavorites(episodeId: String?) {
        vmResultWrapper.n(true)
        addSubscription(d_2.f("").h {
            repository?.updateFavState(episodeId)
        }.p(td.a_2.d()).i(id.a_2.b()).m({
            vmResultWrapper.n(false)
        }, {
            vmResultWrapper.n(false)
        }))
    }

    fun loadFavorites() {
        vmResultWrapper.n(true)
        addSubscription(d_2.f("").h {
            repository?.loadFavorites()
        }.p(td.a_2.d())
            .i(id.a_2.b())
            .m({
                vmResultWrapper.n(false)
                // A null result leaves the current episodes unchanged.
                it?.let {
                    episodes.n(it)
                    Logger.d("favorite result = $it, size = ${it.size}")
                }
            }, {
                vmResultWrapper.n(false)
            }))
    }
}
