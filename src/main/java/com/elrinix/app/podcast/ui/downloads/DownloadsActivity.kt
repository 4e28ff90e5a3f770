/*
 * Screen with two pages, downloaded and downloading episodes, shown in a ViewPager2 linked to a
 * tab strip. It also has a title bar, a bottom-sheet menu and a sort dialog. The sort dialog
 * stores its choices in preferences and then reloads the current tab through the shared
 * DownloadedViewModel. Batch-removal mode shows a bar inflated from a view stub, hides the tabs
 * and locks paging. The bar's buttons write the current tab position into view model fields.
 * EventBus is registered only between onStart and onStop, and onStop also dismisses every open
 * dialog.
 */
package com.elrinix.app.podcast.ui.downloads

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.databinding.DownloadedPopmenuBinding
import app.databinding.DownloadsBinding
import app.databinding.SortDialogBinding
import app.dialog2.EpisodeActionMenu
import app.downloads.DownloadedFragment
import app.downloads.DownloadedViewModel
import app.downloads.DownloadingFragment
import app.events.EnabledEvent
import app.events.EpisodeViewEvent
import app.ui.BaseActivity
import app.util.PrefUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayoutMediator
import com.elrinix.app.ehthelines.R
import com.elrinix.app.podcast.widget.TitleBar
import logging.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DownloadsActivity : BaseActivity() {
    private lateinit var binding: DownloadsBinding
    private lateinit var viewModel: DownloadedViewModel

    /**
     * True while the batch bar is shown; for as long as it holds, the tab strip is hidden and
     * swiping between pages is disabled.
     */
    private var isRemoveMode = false
    private var presenter: EpisodeActionMenu? = null
    private var batchBar: LinearLayout? = null
    private var menuDialog: BottomSheetDialog? = null
    private var sortDialog: AlertDialog? = null
    /**
     * Working copies of the sort choices. They are reloaded from preferences each time the dialog
     * opens and are saved only when OK is pressed.
     */
    private var sortNewToOld = false
    private var sortByPodcast = false
    private var selectAllView: TextView? = null

    private fun dismissQuietly(dialog: Dialog?) {
        try {
            dialog?.dismiss()
        } catch (e: Exception) {
            Logger.e("error: %s", e)
        }
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this)[DownloadedViewModel::class.java]
    }

    private fun initTitleBarAndPager() {
        titleBar.init(R.drawable.back_btn_bg, R.mipmap.player_more_menu, R.string.episodes_downloads)
        titleBar.setListener(object : TitleBar.TitleClickListener {
            // Both title buttons first leave remove mode if it is on; only when it is off do they
            // close the screen or open the menu.
            override fun onLeftBtnClick(v: View?) {
                if (isRemoveMode) {
                    isRemoveMode = false
                    updateRemoveMode()
                } else {
                    finish()
                    playExitTransition()
                }
            }

            override fun onRightBtnClick(v: View?) {
                if (isRemoveMode) {
                    isRemoveMode = false
                    updateRemoveMode()
                } else {
                    showMenu()
                }
            }
        })

        val adapter = TabPagerAdapter(supportFragmentManager, lifecycle)
        binding.viewPager.adapter = adapter
        // Tab labels follow the adapter order: position 0 is the downloaded list and position 1 is
        // the downloading list.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setText(
                if (position == 0) getString(R.string.downloaded) else getString(R.string.downloading)
            )
        }.attach()
    }

    private fun showSortDialog() {
        // Both preferences default to true, so the first time the dialog opens it shows grouping
        // by podcast and newest first.
        sortByPodcast = PrefUtils.getBooleanOrDefault(this, "downloaded_sort_group_by_podcast", true)
        sortNewToOld = PrefUtils.getBooleanOrDefault(this, "downloaded_sort_new_to_old", true)

        val sortBinding = SortDialogBinding.inflate(layoutInflater)
        sortBinding.groupBy.isChecked = sortByPodcast
        sortBinding.groupBy.setOnCheckedChangeListener { _, isChecked -> sortByPodcast = isChecked }
        sortBinding.groupRule.check(if (sortNewToOld) R.id.rb_new_to_old else R.id.rb_old_to_new)
        sortBinding.groupRule.setOnCheckedChangeListener { _, checkedId ->
            sortNewToOld = checkedId == R.id.rb_new_to_old
        }

        sortDialog = AlertDialog.Builder(this)
            .setTitle(R.string.sort_by)
            .setView(sortBinding.root)
            .setCancelable(true)
            .setNegativeButton(R.string.cancel) { _, which ->
                Logger.d("on negative button:%d", which)
            }
            .setPositiveButton(R.string.ok) { _, which ->
                Logger.d("on positive button:%d", which)
                PrefUtils.putBoolean(this, "downloaded_sort_group_by_podcast", sortByPodcast)
                PrefUtils.putBoolean(this, "downloaded_sort_new_to_old", sortNewToOld)
                // After saving, only the selected tab's list is reloaded: tab 0 through refresh,
                // any other tab through loadDownloading.
                if (binding.tabLayout.selectedTabPosition == 0) {
                    viewModel.refresh()
                } else {
                    viewModel.loadDownloading()
                }
            }
            .create()
        sortDialog?.show()
    }

    private fun updateRemoveMode() {
        Logger.d("on right button : isRemoveMode = $isRemoveMode")
        viewModel.removeMode.value = isRemoveMode
        // The stub is inflated only on the first call; later calls reuse batchBar and only change
        // visibility.
        if (batchBar == null) {
            batchBar = binding.viewStub.viewStub?.inflate() as LinearLayout?
            val selectAll = batchBar?.findViewById<TextView>(R.id.tv_select_all)
            selectAll?.setOnClickListener {
                // Select all and delete each store the current tab position, 0 or 1, in the view
                // model, so the value says which page the action is for.
                viewModel.actionState.value = binding.tabLayout.selectedTabPosition
            }
            selectAllView = selectAll
            batchBar?.findViewById<TextView>(R.id.tv_delete)?.setOnClickListener {
                viewModel.selectionCount.value = binding.tabLayout.selectedTabPosition
            }
            batchBar?.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
                if (isRemoveMode) {
                    isRemoveMode = false
                    updateRemoveMode()
                }
            }
        }
        batchBar?.setVisibility(if (isRemoveMode) View.VISIBLE else View.GONE)
        binding.tabLayout.setVisibility(if (isRemoveMode) View.GONE else View.VISIBLE)
        binding.viewPager.setUserInputEnabled(!isRemoveMode)
    }

    /**
     * Each call creates a new EpisodeActionMenu and replaces the old reference, so onStop
     * dismisses only the most recent one.
     */
    fun onProgressEvent(mgr: EpisodeViewEvent) {
        presenter = EpisodeActionMenu(this)
        presenter?.show(mgr.episode)
    }

    fun showMenu() {
        val menuBinding = DownloadedPopmenuBinding.inflate(layoutInflater)
        menuDialog = BottomSheetDialog(this)
        val dialog = menuDialog
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setContentView(menuBinding.root)

        menuBinding.sortMenu.setOnClickListener {
            Logger.d("sort menu is clicked.")
            showSortDialog()
            dismissQuietly(menuDialog)
            menuDialog = null
        }

        menuBinding.batchDelete.setOnClickListener {
            Logger.d("batch menu is clicked.")
            // Batch delete flips remove mode rather than turning it on, then dismisses the menu
            // and clears its reference.
            isRemoveMode = !isRemoveMode
            updateRemoveMode()
            dismissQuietly(menuDialog)
            menuDialog = null
        }

        menuBinding.cancelMenu.setOnClickListener {
            dismissQuietly(menuDialog)
            menuDialog = null
        }

        dialog?.setOnShowListener {
            // The bottom-sheet container is the parent of the inflated menu root; it is set to
            // expanded so every entry is visible without dragging.
            val bottomSheet = menuBinding.root.parent as View
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED)
        }
        // The sort entry and its divider are shown only while page 0, the downloaded list, is the
        // current page.
        val visibility = if (binding.viewPager.currentItem == 0) View.VISIBLE else View.GONE
        menuBinding.sortMenu.setVisibility(visibility)
        menuBinding.viewDivider.setVisibility(visibility)
        dialog?.show()
    }

    override fun onBackPressed() {
        // In remove mode, Back only leaves that mode and does not close the screen.
        if (isRemoveMode) {
            isRemoveMode = false
            updateRemoveMode()
            return
        }
        super.onBackPressed()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DownloadsBinding.inflate(layoutInflater)
        setContentLayout(binding.root)
        initTitleBarAndPager()
        // The view model is set up after the pager, which works because viewModel is read only
        // inside callbacks that fire later.
        initViewModel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EnabledEvent) {
        // Outside remove mode the event is ignored, and selectAllView stays null until the batch
        // bar exists; enabled set to true shows the deselect-all label.
        if (isRemoveMode) {
            val view = selectAllView ?: return
            view.setText(
                if (event.enabled) R.string.deselect_all else R.string.select_all
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering here pairs with unregistering in onStop, so events are received only while
        // the screen is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        // Every dialog is dismissed and its reference cleared; dismissQuietly logs any exception
        // thrown by dismiss instead of passing it on.
        presenter?.dismissDialog()
        presenter = null
        dismissQuietly(sortDialog)
        sortDialog = null
        dismissQuietly(menuDialog)
        menuDialog = null
    }

    companion object

    inner class TabPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fragmentManager, lifecycle) {
        /**
         * Always two pages; any position other than 0 creates the downloading fragment.
         */
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment {
            return if (position == 0) DownloadedFragment.newInstance() else DownloadingFragment.newInstance()
        }
    }
}
