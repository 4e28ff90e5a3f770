package app.following

import android.app.Application
import androidx.lifecycle.x_2
import app.api.PodcastRepository
import app.base.BaseViewModel
import logging.Logger
import com.elrinix.app.podcast.model.HomePageItem
import com.elrinix.app.podcast.model.Podcast
import rx.d_2

class FollowingViewModel(app: Application) : BaseViewModel(app) {
    private var repository: PodcastRepository? = PodcastRepository()
    val message = x_2<String>()
    val homeItems = x_2<ArrayList<HomePageItem>>()

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * Flips is_follow before the request: 1 becomes 0 and any other value becomes 1. The flip
     * stays even if the request fails.
     */
    fun toggleFollow(item: Podcast?) {
        // The repository is recreated if it has been cleared.
        if (repository == null) {
            repository = PodcastRepository()
        }
        if (item?.is_follow == 1) {
            item?.is_follow = 0
        } else item?.is_follow = 1
        addSubscription(d_2.f("").h {
            repository?.followPodcast(item)
        }.p(td.a_2.d()).i(id.a_2.b()).m({
            Logger.d("follow or unfollow success!")
        }, {
            Logger.d("follow or unfollow failed:%s!", it)
        }))
    }

    fun loadFollowing() {
        vmResultWrapper.n(true)
        addSubscription(d_2.f("").h {
            repository?.getFollowingPodcastsFromDb()
        }.p(td.a_2.d())
            .i(id.a_2.b())
            .m({
                vmResultWrapper.n(false)
                it?.let {
                    val data = ArrayList<HomePageItem>()
                    // Each followed podcast becomes one HomePageItem with the same first argument
                    // and no third value.
                    for (podcast in it) {
                        data.add(HomePageItem(1, podcast, null))
                    }
                    homeItems.n(data)
                    Logger.d("following result = %s", data)
                    Logger.d("following size = %d", data.size)
                }
            }, {
                vmResultWrapper.n(false)
            }))
    }
}
