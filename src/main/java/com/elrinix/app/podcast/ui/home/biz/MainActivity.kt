/*
 * Builds the home screen. It binds the layout to a StartupViewModel owned by the activity, fills a
 * ViewPager2 with four tab fragments and links the tab bar to the pager. Only on a first creation
 * does it run the view model's checkRateDialog, updateLocale and refreshFcmToken. While alive it
 * listens on the default EventBus and reapplies the screen rotation setting on every ToggleEvent.
 */
package com.elrinix.app.podcast.ui.home.biz

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.channels.ChannelsFragment
import app.channels.FollowingFragment
import app.channels.SearchFragment
import app.channels.SettingsFragment
import app.channels.StartupViewModel
import app.databinding.HomeTabsBinding
import app.events.ToggleEvent
import app.ui.CommonBaseActivity
import app.util.DeviceUtils
import com.elrinix.app.ehthelines.R
import com.google.android.material.tabs.TabLayoutMediator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Home of this build: the channels, following, search and settings tabs over the mini player,
 * and the start-up tasks of StartupViewModel.
 */
class MainActivity : CommonBaseActivity() {

    private lateinit var binding: HomeTabsBinding
    /**
     * Index i gives both the title of tab i and the fragment createFragment returns for it, and
     * the array's size sets the page count.
     */
    private val tabTitles = intArrayOf(R.string.tab_channels, R.string.following, R.string.tab_search, R.string.settings)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        val viewModel = ViewModelProvider(this).get(StartupViewModel::class.java)
        binding.setViewModel(viewModel)
        // Lets LiveData bound in the layout update the views; without a lifecycle owner the
        // binding does not observe it.
        binding.lifecycleOwner = this
        binding.titleBar.init(0, 0, R.string.title_bar_title)
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = tabTitles.size

            // Every position past 2 gives SettingsFragment, so a title added to tabTitles needs
            // its own branch here.
            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> ChannelsFragment.newInstance()
                1 -> FollowingFragment.newInstance()
                2 -> SearchFragment.newInstance()
                else -> SettingsFragment.newInstance()
            }
        }
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position -> tab.setText(tabTitles[position]) }.attach()
        EventBus.getDefault().register(this)
        // savedInstanceState is non-null when the activity is recreated, for example after
        // rotation, so these one-off tasks do not run again.
        if (savedInstanceState == null) {
            viewModel.checkRateDialog()
            viewModel.updateLocale()
            viewModel.refreshFcmToken()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ToggleEvent) {
        DeviceUtils.applyScreenRotation(this)
    }
}
