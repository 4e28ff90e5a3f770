/*
 * Loads home page data off the main thread and flattens it into a list of header and podcast items
 * for the adapter. The results are published through LiveData fields that the UI observes.
 * loadHomePage fetches through HomeRepository on the io scheduler, and onHomePageLoaded builds the
 * list on the main thread. countNewEpisodes later writes per-podcast new-episode counts from
 * preferences into those same item objects. followPodcast flips the local follow flag at once and
 * then sends the request through PodcastRepository.
 */
package app.home

import android.app.Application
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import app.api.HomeRepository
import app.api.PodcastRepository
import app.base.BaseViewModel
import com.elrinix.app.podcast.model.HomePageItem
import com.elrinix.app.podcast.model.HomePageResult
import com.elrinix.app.podcast.model.Podcast
import logging.Logger
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import app.util.CommonUtils
import app.util.PrefUtils

class HomePageViewModel(app: Application) : BaseViewModel(app) {
    private var homeRepository: HomeRepository? = HomeRepository()
    private var podcastRepository: PodcastRepository? = PodcastRepository()
    private val homeResult = MutableLiveData<HomePageResult>()
    val error = MutableLiveData<String>()
    private val application: Application

    val loading = MutableLiveData<Boolean>()
    val refreshing = ObservableField<Boolean>(false)
    val clickedId = MutableLiveData<Int>()
    val selectedPosition = MutableLiveData<Int>()
    val items = MutableLiveData<ArrayList<HomePageItem>>()
    val clickListener = View.OnClickListener {view: View -> onItemClicked(this,view) }

    init {
        this.application = app
        Logger.d("jdoe customer = %s", "sampleshow")
        if (CommonUtils.isFlagFour()) {
            refreshing.set(true)
        }
    }

    /**
     * Resets clickedId to -1 so an earlier click is not replayed. It also sets loading to false,
     * which countNewEpisodes later negates. Progress is switched off again in both the success
     * callback and the error callback.
     */
    fun loadHomePage() {
        Logger.d("to load home page data")
        loading.value = false
        clickedId.setValue(-1)
        progress().value = true
        val viewModel = this
        // Observable.just only starts the chain, and the emitted value is ignored. The repository
        // call runs on the io scheduler, and the result is handled on the main thread.
        addSubscription(Observable.just("").map<HomePageResult?> { input: String -> fetchHomePage(viewModel,input) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result: HomePageResult? -> onHomePageLoaded(viewModel,result) }) { error: Throwable -> onHomePageError(viewModel,error) }
        )
    }

    private fun fetchHomePage(viewModel: HomePageViewModel,input: String): HomePageResult? {
        return viewModel.homeRepository?.getHomePage(application.getApplicationContext())
    }

    private fun onHomePageLoaded(viewModel: HomePageViewModel,result: HomePageResult?) {
        viewModel.progress().value = false
        // A result that carries an error string is passed to error, and no items are built from
        // it.
        if (result?.error == null) {
            viewModel.homeResult.value = result
            Logger.d("home page result = %s", result)
            val categories: List<HomePageResult.Category> = result!!.categories
            Logger.d("categories size = %d", categories.size)
            // A lone "no-folder" category means the podcasts are listed without a category header
            val isNoFolder: Boolean = categories.size == 1 && categories[0].name.equals("no-folder")
            val items: ArrayList<HomePageItem> = ArrayList<HomePageItem>()
            for (category: HomePageResult.Category in categories) {
                Logger.d("categories = %s", category)
                if (!isNoFolder) {
                    // Type 0 items carry only the category and type 1 items carry only the
                    // podcast, which matches the adapter's view types.
                    val item: HomePageItem = HomePageItem(0, null, category)
                    items.add(item)
                }
                val podcasts: MutableList<Podcast>? = category.podcasts
                // Newest published podcasts first
                if (CommonUtils.isFlagFour() && podcasts != null && podcasts.size > 1) podcasts.sortWith(Comparator { o: Podcast, o1: Podcast ->
                    compareValues(o1.last_publish_time,
                            o.last_publish_time)
                })
                Logger.d("podcasts size = %d", podcasts?.size)
                for (podcast: Podcast in podcasts.orEmpty()) {
                    val item: HomePageItem = HomePageItem(1, podcast, null)
                    items.add(item)
                }
            }
            viewModel.items.setValue(items)
            Logger.d("item size = %d", items.size)
        } else {
            viewModel.error.setValue(result?.error)
        }
    }

    private fun onHomePageError(viewModel: HomePageViewModel,error: Throwable?) {
        viewModel.progress().value = false
    }

    private fun onItemClicked(viewModel: HomePageViewModel,view: View) {
        viewModel.clickedId.setValue(view.id)
    }

    /**
     * Changes the HomePageItem objects already held by items. Each podcast's count is read from
     * the preference key count_new_episode_of_ followed by the podcast id. Rows with no stored
     * value get whatever getIntDefault returns as its default.
     */
    fun countNewEpisodes() {
        if (items.value != null) {
            val list: ArrayList<HomePageItem> = items.value!!
            for (item: HomePageItem in list) {
                if (item.type == 1) {
                    val count: Int = PrefUtils.getIntDefault(getApplication<Application>(), String.format("count_new_episode_of_%s", item.podcast?.id))
                    Logger.d("read new episode count = %d", count)
                    item.newCount = count
                }
            }
        }
        // Flipping the value makes observers redraw the list
        loading.setValue(!loading.getValue()!!)
    }

    /**
     * Toggles is_follow between 1 and 0 on every podcast row whose id matches, before the request
     * is sent. selectedPosition ends on the last matching index. The request result is only
     * logged, so the local flag stays toggled whatever the outcome.
     */
    fun followPodcast(podcast: Podcast?) {
        if (podcastRepository == null) {
            podcastRepository = PodcastRepository()
        }
        if (items.value?.withIndex() != null) {
            val list: Iterable<IndexedValue<HomePageItem>>? = items.value?.withIndex()
            for ((index: Int,value: HomePageItem) in list!!) {
                if (value.type == 1 && value.podcast?.id == podcast?.id) {
                    selectedPosition.setValue(index)
                    val followed: Boolean = value.podcast != null && value.podcast?.is_follow == 1
                    if (followed) {
                        value.podcast?.is_follow = 0
                    } else {
                        value.podcast?.is_follow = 1
                    }
                }
            }
        }
        val viewModel = this
        addSubscription(Observable.just("").map {input: String -> sendFollowRequest(viewModel,podcast,input)}
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ success: Unit? -> onFollowSuccess(success) }) { error: Throwable -> onFollowFailure(error) }
        )
    }

    private fun sendFollowRequest(viewModel: HomePageViewModel,podcast: Podcast?,input: String): Unit? {
        return viewModel.podcastRepository?.followPodcast(podcast)
    }

    private fun onFollowSuccess(success: Unit?) {
        Logger.d("follow or unfollow success!")
    }

    private fun onFollowFailure(error: Throwable) {
        Logger.d("follow or unfollow failed:%s!", error)
    }

    override fun onCleared() {
        super.onCleared()
    }
}
