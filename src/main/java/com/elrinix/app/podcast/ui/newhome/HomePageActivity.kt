/*
 * Runs the home screen: a three-column grid of podcast items with full-width header rows, a side
 * drawer menu, a search button, and handling of notification intents that open an episode or its
 * comments. HomePageViewModel owns the list and screen state, observeViewModel connects its
 * LiveData to view updates, and adapter callbacks and drawer clicks send actions back to it.
 * onResume reloads the list after a FollowChangedEvent arrives over EventBus, or once the last
 * non-empty list is older than PbConf.CHANNEL_LIST_TIMEOUT_SEC. Notification intents from onCreate
 * or onNewIntent go through handleNotification, which looks up the episode inside an Rx chain and
 * then starts the podcast and player pages.
 */
package com.elrinix.app.podcast.ui.newhome

import app.analytics.AnalyticsUtils
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.AccountManager
import app.api.BackgroundServiceHelper
import app.api.EpisodeRepository
import app.api.GcmTokenUpdater
import app.api.PodcastRepository
import com.google.firebase.iid.FirebaseInstanceId
import com.elrinix.app.ehthelines.R
import com.elrinix.app.podcast.PbConf
import com.elrinix.app.podcast.model.Episode
import com.elrinix.app.podcast.model.HomePageItem
import com.elrinix.app.podcast.model.Podcast
import com.elrinix.app.podcast.model.json.CommonBean
import com.elrinix.app.podcast.model.json.PodcastInfo
import com.elrinix.app.podcast.ui.comments.CommentsActivity
import com.elrinix.app.podcast.ui.favorite.FavoriteActivity
import com.elrinix.app.podcast.ui.downloads.DownloadsActivity
import com.elrinix.app.podcast.ui.following.FollowingActivity
import com.elrinix.app.podcast.ui.history.PlayHistoryActivity
import com.elrinix.app.podcast.ui.home.PodcastActivity
import com.elrinix.app.podcast.ui.personalcenter.SettingsActivity
import com.elrinix.app.podcast.ui.player.AudioPlayerActivity
import com.elrinix.app.podcast.ui.search.EpisodeSearchActivity
import com.elrinix.app.podcast.widget.TitleBar
import app.databinding.HomeBinding
import app.db.PodcastDao
import app.events.FollowChangedEvent
import app.events.ToggleEvent
import app.home.HomePageAdapter
import app.home.HomePageViewModel
import logging.Logger
import app.net.RequestCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import playback.EpisodeUtils
import rx.Observable
import app.ui.CommonBaseActivity
import app.util.CommonUtils
import app.util.DeviceUtils
import app.util.FileCache
import app.util.LocaleUtils
import app.util.PrefUtils
import app.util.RxUtils

class HomePageActivity : CommonBaseActivity() {
    private var binding: HomeBinding? = null
    private var viewModel: HomePageViewModel? = null

    private var adapter: HomePageAdapter? = null
    /**
     * Set only by onFollowChanged and cleared after the reload in onResume, so a follow change
     * made on another screen causes one reload when this screen returns.
     */
    private var followChanged = false
    /**
     * Time in milliseconds when the last non-empty list arrived; zero forces a reload on the next
     * onResume, and loadEpisodeFromNotification sets it back to zero after it fetches a podcast
     * that was not stored locally.
     */
    private var lastRefreshTime: Long = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.debug("home page intent = %s", intent)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_page)

        // Must run before setupRecyclerView, because the span lookup, item decoration and click
        // listeners there all read viewModel.items.
        observeViewModel()
        setupTitleBar()
        setupRecyclerView()
        handleFcmAndNotification()
        // Balanced by the unregister in onDestroy; the two subscriber methods below are delivered
        // on the main thread.
        EventBus.getDefault().register(this)
        Logger.debug("homepage onCreate")
        changeLanguageIfNeeded()
        BackgroundServiceHelper.INSTANCE.restartBackgroundService()
    }


    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy();
        // The view model can outlive this activity, and LiveData replays its latest value to new
        // observers, so resetting clickedId to -1 keeps a recreated activity from reopening the
        // last drawer page; -1 falls into the else branch of handleMenuClick.
        viewModel?.clickedId?.value = -1
    }


    override fun onResume() {
        super.onResume()
        //Reload when the follow state changed or the list is stale
        if ((followChanged || (System.currentTimeMillis() - lastRefreshTime) > PbConf.CHANNEL_LIST_TIMEOUT_SEC * 1000L)) {
            // lastRefreshTime starts at zero, so on the first resume the elapsed value is the
            // whole current epoch time and the list loads. After that, a timeout of 600 seconds
            // would mean a reload once more than 600000 ms have passed since the last non-empty
            // list.
            viewModel?.loadHomePage()
            followChanged = false
        }

        // A new count is only requested once a list exists; onPodcastListChanged also requests one
        // after each load.
        if (viewModel?.items?.value != null) {
            viewModel?.countNewEpisodes()
        }

        AnalyticsUtils.onResume(this)
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see this one rather than the intent
        // that first created the activity.
        setIntent(intent)
        Logger.debug("onNewIntent")
        handleNotification(intent)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowChanged(event: FollowChangedEvent) {
        // Only marks the flag; the reload waits for onResume, so repeated events while this screen
        // is hidden cause a single reload.
        followChanged = true
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ToggleEvent) {
        Logger.error("ScreenRotationEvent")
        // Re-applies the rotation setting whenever another screen posts a ToggleEvent.
        DeviceUtils.applyScreenRotation(this)
    }


    override fun onBackPressed() {
        // Back first closes an open start drawer and only leaves the screen when the drawer is
        // already closed.
        if (binding?.drawer?.isDrawerOpen(Gravity.START)!!) {
            binding?.drawer?.closeDrawer(Gravity.START)
        } else {
            super.onBackPressed();
        }
    }


    private fun setupTitleBar() {
        binding?.titleBar?.setDisplay(5)
        binding?.titleBar?.init(
                R.drawable.btn_pdc_icon,
                R.mipmap.search_icon,
                R.string.title_bar_title)

        binding?.titleBar?.setTitleColor(ContextCompat.getColor(this, R.color.white))

        binding?.titleBar?.setListener(object : TitleBar.TitleClickListener {
            override fun onLeftBtnClick(v: View) {
                binding?.drawer?.openDrawer(Gravity.LEFT)
            }

            override fun onRightBtnClick(v: View) {
                // The right title-bar button opens episode search.
                startActivity(Intent(this@HomePageActivity, EpisodeSearchActivity::class.java))
            }
        })
    }


    private fun observeViewModel() {
        viewModel = ViewModelProvider(this).get(HomePageViewModel::class.java)

        viewModel?.progress()?.observe(this, { show -> updateProgressVisibility(show) })

        // Redraws only the row at the selected position instead of the whole grid.
        viewModel?.selectedPosition?.observe(this, { index -> notifyItemChangedAt(index) })

        viewModel?.error?.observe(this, { error -> showToast(error) })

        viewModel?.items?.observe(this, { list -> onPodcastListChanged(list) })

        viewModel?.loading?.observe(this, {changed -> onNewEpisodeCountChanged(changed) })

        // Drawer menu clicks arrive here as view ids through the view model.
        viewModel?.clickedId?.observe(this, { id -> handleMenuClick(id) })

        viewModel?.loading?.observe(this, {changed -> onListRefreshed(changed) })

        // Gives the layout's binding expressions access to the same view model instance.
        binding?.viewModel = viewModel
    }


    private fun onListRefreshed(changed: Boolean?) {
        adapter?.notifyDataSetChanged()
    }


    private fun onNewEpisodeCountChanged(changed: Boolean?) {
        Logger.debug("new episode count is changed")
        adapter?.notifyDataSetChanged()
    }


    private fun updateProgressVisibility(show: Boolean?) {
        // Returns early when the layout has no loading bar; a null value is treated as hidden.
        binding?.loadingBar ?: return
        binding?.loadingBar?.visibility = if (show == true) View.VISIBLE else View.GONE
    }


    private fun notifyItemChangedAt(index: Int?) {
        Logger.debug("jdoe mIndex = %d", index)
        // A null index is treated as 0 and refreshes the first row, while negative values such as
        // -1 skip the refresh.
        if ((index ?: 0) >= 0) {
            adapter?.notifyItemChanged(index ?: 0)
        }
    }


    private fun showToast(error: String?) {
        if (error != null) {
            CommonUtils.showToast(error, this)
        }
    }


    private fun onPodcastListChanged(list: ArrayList<HomePageItem>?) {
        Logger.debug("data is changed!")

        // A null list and an empty list both show the empty hint, with the user name formatted
        // into the message.
        if (list != null && list.isNotEmpty()) {
            binding?.categoryList?.visibility = View.VISIBLE
            binding?.emptyHint?.visibility = View.GONE
            adapter?.setItems(list)
            viewModel?.countNewEpisodes()
            // Only a non-empty list moves the timestamp, so after an empty result the next
            // onResume reloads again.
            lastRefreshTime = System.currentTimeMillis()
        } else {
            binding?.categoryList?.visibility = View.GONE
            binding?.emptyHint?.visibility = View.VISIBLE
            binding?.emptyHint?.run {
                text = String.format(
                        getString(R.string.no_podcasts_available), PrefUtils.getUserName()
                )
            }
        }
    }


    private fun handleMenuClick(id: Int?) {
        // Each known menu id starts its page; iv_drawer_close and any other id, including the -1
        // reset, only reach the drawer close below.
        when (id) {
            R.id.iv_drawer_close -> {

            }
            R.id.like_menu -> startActivity(Intent(this, FavoriteActivity::class.java))
            R.id.playhistory_menu -> startActivity(Intent(this, PlayHistoryActivity::class.java))
            R.id.following_menu -> startActivity(Intent(this, FollowingActivity::class.java))
            R.id.downloads_menu -> startActivity(Intent(this, DownloadsActivity::class.java))
            R.id.settings_menu -> startActivity(Intent(this, SettingsActivity::class.java))
            else -> {
                // do nothing
            }
        }
        binding?.drawer?.closeDrawer(Gravity.START)
    }


    private fun setupRecyclerView() {
        val gridLayoutManager = GridLayoutManager(this, 3)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Items of type 0 are headers spanning all 3 columns; every other item fills one
                // column. Positions index viewModel.items directly, so the adapter's items must
                // match that list.
                return if (viewModel?.items?.value!![position].type == 0) {
                    3
                } else {
                    1
                }
            }
        }


        binding?.categoryList?.layoutManager = gridLayoutManager
        binding?.categoryList?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildViewHolder(view).adapterPosition
                var headerPosition = position
                // Walks back to the nearest header at or above this item; when there is none,
                // headerPosition ends at -1.
                while (headerPosition >= 0) {
                    if (viewModel?.items?.value!![headerPosition].type == 0) {
                        break
                    }
                    headerPosition--
                }

                /**
                 * column of the item, counted from the last header
                 */
                when ((position - headerPosition) % 3) {
                    // Example: with a header at 4, item 5 gives (5-4)%3 = 1 and a right offset of
                    // 10, item 6 gives 2 and 5 on each side, and item 7 gives 0 and a left offset
                    // of 10. With no header, item 0 gives (0+1)%3 = 1.
                    0 -> {
                        outRect.left = 10
                    }
                    1 -> {
                        outRect.right = 10
                    }
                    2 -> {
                        outRect.left = 5
                        outRect.right = 5
                    }
                }
            }
        })
        // Tells RecyclerView that adapter changes do not alter its own size, so content updates do
        // not remeasure the list itself.
        binding?.categoryList?.setHasFixedSize(true)

        // Starts empty; onPodcastListChanged fills it through setItems.
        adapter = HomePageAdapter(this, ArrayList())
        adapter!!.listener = (object : HomePageAdapter.OnItemClickListener {
            override fun onUnfollow(position: Int) {
                val item = viewModel?.items?.value!![position]
                // This callback opens the podcast's page, passing its id and id_tag, rather than
                // changing the follow state.
                PodcastActivity.launch(this@HomePageActivity, item.podcast?.id, item.podcast?.id_tag)
            }

            override fun onFollow(position: Int) {
                val item = viewModel?.items?.value!![position]
                // is_follow 0 follows straight away; any other value asks for confirmation first.
                if (item.podcast?.is_follow == 0) {
                    viewModel?.followPodcast(item.podcast)
                } else {
                    showUnfollowDialog(item.podcast!!, position)
                }
            }
        })
        binding?.categoryList?.adapter = adapter

        // groupHome is only made visible here; otherwise it keeps the visibility set in the
        // layout.
        if (CommonUtils.isFlagFour()) {
            binding?.groupHome?.visibility = View.VISIBLE
        }
    }


    fun showUnfollowDialog(podcast: Podcast, index: Int) {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setTitle(R.string.are_you_sure_to_unfollow)
        dialogBuilder.setMessage(R.string.now_unfollow)
        dialogBuilder.setPositiveButton(android.R.string.ok) { dialog, which -> onUnfollowConfirmed(podcast, dialog, which) }
        dialogBuilder.setNegativeButton(android.R.string.no) { dialog, which -> onUnfollowCancelled(dialog, which) }
        val dialog = dialogBuilder.create()
        dialog.show()

        // AlertDialog only creates its buttons while showing, so these settings must come after
        // show.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isAllCaps = false
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).isAllCaps = false
    }


    private fun onUnfollowConfirmed(podcast: Podcast, dialog: DialogInterface, which: Int) {
        // Confirmation reuses the same followPodcast call that onFollow makes for podcasts that
        // are not yet followed.
        viewModel?.followPodcast(podcast)
    }


    private fun onUnfollowCancelled(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }


    private fun refreshFcmToken() {
        var fcmToken = PrefUtils.getFcmToken()
        Logger.debug("fcm token:%s", fcmToken)
        // The stored token is preferred; Firebase is only asked when the stored one is empty.
        if (TextUtils.isEmpty(fcmToken)) {
            fcmToken = FirebaseInstanceId.getInstance().token;
            Logger.debug("fcm token is null, get again token = %s", fcmToken)
        }

        val accessToken = PrefUtils.getAccessToken(this);
        // fcmToken only decides whether the update runs, since updateGcmToken2 receives no
        // arguments here; a missing access token also skips it.
        if (!TextUtils.isEmpty(fcmToken) && !TextUtils.isEmpty(accessToken) && !CommonUtils.isFlagTen()) {
            GcmTokenUpdater().updateGcmToken2()
        }
    }


    private fun changeLanguageIfNeeded() {
        // Runs only when the launching intent carries isNeedChangeLan set to true.
        if (intent.getBooleanExtra("isNeedChangeLan", false)) {
            val currentLocale = LocaleUtils.resolveLocale(this)
            addSubscription(
                    AccountManager.changeLanguage2(currentLocale, object : RequestCallback<CommonBean>(this) {
                        override fun onSuccess(commonBean: CommonBean?) {
                            // The locale is saved only after the server accepts it; on error the
                            // stored locale stays as it was.
                            LocaleUtils.saveLocale(this@HomePageActivity, currentLocale)
                        }

                        override fun onError(error: String?) {
                            //Do nothing
                        }
                    })
            )
        }

    }


    private fun handleFcmAndNotification() {
        Logger.debug("==handleFcmTokenAndNotification==")
        // The token refresh needs both Play services and the token-changed flag; notification
        // handling below runs in every case.
        if (DeviceUtils.isGooglePlayServicesAvailable(this) && PrefUtils.isFcmTokenChanged()) {
            Logger.debug("need update fcm token")
            refreshFcmToken()
        }
        Logger.debug("oncreate")
        handleNotification(intent)
    }


    private fun handleNotification(intent: Intent) {
        Logger.debug("handleNotification")

        // An intent without an action extra returns here, so normal launches skip all notification
        // work.
        val action = intent.getStringExtra("action") ?: run {
            Logger.debug(" action is null!")
            return
        }
        Logger.debug("action is not newEpisode:%s", action)

        // Matching ignores case, so "NEWEPISODE" is handled like "newEpisode".
        if (action.equals("newEpisode", true) || action.equals("showEpisode", true)) {
            val episodeId = intent.getStringExtra("episode_id")
            val episodeCode = intent.getStringExtra("episode_id_tag")
            val podcastId = intent.getStringExtra("podcast_id")
            val podcastCode = intent.getStringExtra("podcast_id_tag")
            Logger.debug("in channels activity:%s,%s,%s,%s", episodeId, episodeCode, podcastId, podcastCode)

            // Shown until onEpisodeLoaded or onEpisodeLoadError hides it again.
            binding?.loadingBar?.visibility = View.VISIBLE
            // The empty string only starts the chain; the lookup runs inside map under
            // RxUtils.ioToMainTransformer, and because RxJava 1 lets null pass through map, a
            // failed lookup reaches onEpisodeLoaded as a null episode instead of an error.
            addSubscription(
                    Observable.just("")
                            .map { loadEpisodeFromNotification(episodeId, podcastId, podcastCode, episodeCode, it) }
                            .compose(RxUtils.ioToMainTransformer())
                            .subscribe({ episode -> onEpisodeLoaded(action, episode) }, { throwable -> onEpisodeLoadError(throwable) })
            )
        } else if (action.equals("new_comment_received", true)) {
            val episodeId = intent.getStringExtra("episode_id")
            val episodeCode = intent.getStringExtra("episode_id_tag")
            Logger.debug("episode id:%s, episode id tag:%s", episodeId, episodeCode)
            // A comment notification skips the episode lookup and opens the comments page with the
            // keyboard.
            CommentsActivity.startWithKeyboard(this, episodeId, episodeCode, false)
        }
    }


    private fun loadEpisodeFromNotification(episodeId: String?, podcastId: String?, podcastCode: String?, episodeCode: String?, it: String?): Episode? {
        var episode: Episode? = null
        try {
            // Lookups go from local to remote: the stored episode first, then the fetched
            // podcast's episode list, then a direct episode fetch.
            episode = PodcastDao.getInstance().getEpisode(episodeId)

            val podcast = PodcastDao.getInstance().getPodcast(podcastId)
            if (podcast == null) {
                // Runs only when the podcast is not stored locally; clearing the cached update
                // time and zeroing lastRefreshTime make the next onResume reload the list.
                val channel: PodcastInfo? = PodcastRepository.fetchAndSavePodcast(podcastId, podcastCode);
                FileCache.getDefault(application).remove("company_channels_update_time")
                Logger.debug("handleNotification1")
                lastRefreshTime = 0
                if (channel != null) {
                    channel.podcast.episodes?.run {
                        Logger.debug("handleNotification2")
                        // The loop does not stop at a match, so the last episode with this id wins
                        // and replaces any stored episode found earlier.
                        for (i in 0 until size) {
                            if (this[i].id == episodeId) {
                                episode = this[i]
                            }
                        }
                    }
                }
            }

            // The network fetch for the episode is only tried when both earlier steps found
            // nothing.
            if (episode == null) {
                val episodeObject = EpisodeRepository().fetchEpisode(episodeId, episodeCode)
                Logger.debug("handleNotification3")
                if (episodeObject != null && episodeObject.episode != null) {
                    episode = episodeObject.episode
                }
            }
        } catch (e: Exception) {
            // Any exception is logged and the method returns whatever episode it found before the
            // failure, possibly null.
            Logger.error("error:%s", e.toString())
        }
        return episode
    }


    private fun onEpisodeLoadError(it: Throwable?) {
        binding?.loadingBar?.visibility = View.GONE
        Logger.error(" throwable = %s ", it)
    }


    private fun onEpisodeLoaded(action: String, episode: Episode?) {
        Logger.debug("call = %s", episode)
        binding?.loadingBar?.visibility = View.GONE
        // A null episode only hides the loading bar, so nothing opens.
        if (episode != null) {
            openEpisode(episode, action)
        }
    }


    private fun openEpisode(episode: Episode, action: String) {
        // Both checks only apply when the episode's local file is missing; downloaded episodes
        // open without network checks.
        if (EpisodeUtils.isLocalFileMissing(episode, this) && !CommonUtils.isNetworkAvailable(this)) {
            CommonUtils.showToast(getString(R.string.no_network), this)
            return
        }

        if (EpisodeUtils.isLocalFileMissing(episode, this) && !CommonUtils.isNetAllowStreaming(this)) {
            val message = getString(R.string.cellular_warning)
            // When the current network does not allow streaming, a warning dialog is shown and the
            // pages open only after the user confirms.
            CommonUtils.showWarningDialog(this, message, true, { dialog, which -> onCellularConfirmed(episode, action, dialog, which) });
            return
        }

        startEpisodeActivity(episode, action)
    }


    private fun onCellularConfirmed(episode: Episode, action: String, dialog: DialogInterface, which: Int) {
        startEpisodeActivity(episode, action)
    }


    /**
     * Opens the podcast and player pages, or only the player, depending on the action.
     */
    private fun startEpisodeActivity(episode: Episode, action: String) {
        val intents = arrayOfNulls<Intent>(2)
        val channelsIntent = Intent(this, PodcastActivity::class.java)
        channelsIntent.putExtra("podcast_id", episode.podcast_id)
        channelsIntent.putExtra("podcast_id_tag", episode.podcast_id_tag)
        channelsIntent.putExtra("from", "")

        val audioPlayerIntent = Intent(this, AudioPlayerActivity::class.java)
        audioPlayerIntent.putExtra("episode_id", episode.id)
        audioPlayerIntent.putExtra("episode_id_tag", episode.id_tag)

        intents[0] = channelsIntent
        intents[1] = audioPlayerIntent

        // startActivities puts the last intent on top, so the player shows with the podcast page
        // beneath it and Back returns there; an action other than these two starts nothing.
        if (action.equals("newEpisode", true)) {
            startActivities(intents)
        } else if (action.equals("showEpisode", true)) {
            startActivity(audioPlayerIntent)
        }
    }


    companion object {
    }
}
