/*
 * Reads the followed podcasts from the local database and publishes them as HomePageItem rows. It
 * also flips a podcast's follow state and sends that podcast to the repository. Both run the
 * repository work on the io scheduler and handle the result on the main thread through
 * addSubscription. Loading uses vmResultWrapper as a busy flag that is cleared on success or
 * error. Toggling leaves that flag alone and only logs the outcome.
 */
package app.following

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.api.PodcastRepository
import app.base.BaseViewModel
import logging.Logger
import com.elrinix.app.podcast.model.HomePageItem
import com.elrinix.app.podcast.model.Podcast
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FollowingViewModel(app: Application) : BaseViewModel(app) {
    /**
     * Nullable and mutable; toggleFollow creates a new repository if this is null.
     */
    private var repository: PodcastRepository? = PodcastRepository()
    val message = MutableLiveData<String>()
    val homeItems = MutableLiveData<ArrayList<HomePageItem>>()

    override fun onCleared() {
        super.onCleared()
    }

    fun toggleFollow(item: Podcast?) {
        if (repository == null) {
            repository = PodcastRepository()
        }
        // A value of 1 becomes 0, and any other value becomes 1. The podcast is changed in place
        // before the request, so views bound to the same object already show the new state; a
        // failure is only logged.
        if (item?.is_follow == 1) {
            item?.is_follow = 0
        } else item?.is_follow = 1
        addSubscription(Observable.just("").map {
            repository?.followPodcast(item)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            Logger.d("follow or unfollow success!")
        }, {
            Logger.d("follow or unfollow failed:%s!", it)
        }))
    }

    fun loadFollowing() {
        vmResultWrapper.setValue(true)
        addSubscription(Observable.just("").map {
            repository?.getFollowingPodcastsFromDb()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                vmResultWrapper.setValue(false)
                // A null result leaves homeItems unchanged, while the busy flag has already been
                // cleared above.
                it?.let {
                    val data = ArrayList<HomePageItem>()
                    for (podcast in it) {
                        // Each podcast, in the order returned, is wrapped as HomePageItem(1,
                        // podcast, null).
                        data.add(HomePageItem(1, podcast, null))
                    }
                    homeItems.setValue(data)
                    Logger.d("following result = %s", data)
                    Logger.d("following size = %d", data.size)
                }
            }, {
                vmResultWrapper.setValue(false)
            }))
    }
}
