/*
 * Shows how much time the user spent listening to each podcast in a chosen year, and lets the user
 * export that view as a PDF. onCreate builds the views and list adapter first, then the view
 * model. It then observes the analysis result and the permission results, and loads the current
 * year. Each successful result stores the year total in totalListenLength, which the adapter reads
 * when it binds each row's progress fields. Export asks for storage permissions, builds the PDF
 * through an Rx chain and uses the view model's loading flag to ignore repeated export taps.
 */
package com.elrinix.app.podcast.ui.history

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrinix.app.ehthelines.R
import com.elrinix.app.podcast.model.ListeningAnalysis
import com.elrinix.app.podcast.model.ListeningAnalysisResult
import com.elrinix.app.podcast.widget.TitleBar
import app.databinding.ListeningAnalysisBinding
import app.viewmodel.ListeningAnalysisViewModel
import app.ui.CommonBaseActivity
import app.util.CommonUtils
import logging.Logger
import util.PdfUtils
import app.util.PermissionLiveData
import app.util.PrefUtils
import app.util.RxUtils
import app.util.ScreenshotUtils
import app.util.TimeUtils
import app.dialog2.ItemSelectListener
import app.dialog2.YearMenuPopup
import rx.Observable
import java.util.Calendar

class ListeningAnalysisActivity : CommonBaseActivity() {

    companion object Launcher {
        fun start(context: Context) {
            val intent = Intent(context, ListeningAnalysisActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Year total from the last successful result. While it is null, rows show only their podcast
     * title.
     */
    private var totalListenLength: Long? = null
    /**
     * Starts at the current calendar year and changes only through the year popup. The date labels
     * and the PDF title read it.
     */
    private var selectedYear = Calendar.getInstance().get(Calendar.YEAR)
    private val yearPopup by lazy { YearMenuPopup() }
    /**
     * Permission results come back through observe in setupViewModel, not as a return value of
     * requestPermissions.
     */
    private val permissionRequester by lazy {
        PermissionLiveData(activityResultRegistry, "listening_analysis_req_per")
    }
    private val permissions by lazy {
        arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }
    private lateinit var adapter: BaseQuickAdapter<ListeningAnalysis, BaseViewHolder>
    private lateinit var viewModel: ListeningAnalysisViewModel
    private lateinit var binding: ListeningAnalysisBinding

    private fun updateDateLabels() {
        binding.yearText.text = selectedYear.toString()
        // For the current year the range ends at this month; for any other year it ends at
        // December.
        val endDate = if (selectedYear == Calendar.getInstance().get(Calendar.YEAR)) {
            TimeUtils.formatMonth(System.currentTimeMillis())
        } else {
            getString(R.string.listening_time_analysis_december)
        }
        // The start and end strings are formatted first and then nested into the single range
        // label.
        val startDate = String.format(getString(R.string.listening_time_analysis_start_date), selectedYear.toString())
        val endDate2 = String.format(getString(R.string.listening_time_analysis_end_date), endDate, selectedYear.toString())
        val dateLabel = String.format(getString(R.string.listening_time_analysis_slt_time), startDate, endDate2)
        binding.selectedTimeView.text = dateLabel
    }

    private fun showTotalListenTime(yearTotalListenLength: Long?) {
        // A null total leaves whatever text was shown before.
        if (yearTotalListenLength != null) {
            val totalListenLengthLabel = TimeUtils.formatDuration(yearTotalListenLength)
            binding.totalTimeView.text = totalListenLengthLabel
        }
    }

    private fun setupEmptyView() {
        val inflater = LayoutInflater.from(this)
        val emptyView = inflater.inflate(R.layout.no_data_placeholder_layout, null)
        emptyView.findViewById<TextView>(R.id.hintMessage)?.text = getString(R.string.no_data)
        emptyView.visibility = View.VISIBLE
        // The placeholder is attached hidden so it does not appear before the first result;
        // onResultChanged makes it visible.
        adapter.emptyView = emptyView
        adapter.emptyView.visibility = View.GONE
    }

    private fun setupViews() {
        binding.titleBar.setDisplay(5)
        binding.titleBar.init(R.drawable.back_btn_bg, 0, R.string.listening_time_analysis)
        binding.titleBar.setListener(TitleBar.simpleListener(this))
        updateDateLabels()
        binding.emailText.text = PrefUtils.getUserName()
        binding.yearLayer.setOnClickListener { onYearSelectorClick(it) }
        binding.downloadLayer.setOnClickListener { onExportClick(it) }
        adapter = object : BaseQuickAdapter<ListeningAnalysis, BaseViewHolder>(R.layout.item_listening_analysis) {
            override fun convert(helper: BaseViewHolder, item: ListeningAnalysis?) {
                helper.setText(R.id.tv_pdc_title, item?.podcastTitle)
                // Both values are truncated to Int and used as the bar's max and progress. For
                // example, a total of 7200 and an item of 1800 give a quarter-filled bar. A null
                // item counts as 0.
                totalListenLength?.let {
                    val progress = item?.listenLength ?: 0L
                    helper.setText(R.id.tv_progress, CommonUtils.formatPercent(progress.toInt(), it.toInt()))
                    helper.setText(R.id.tv_total_time, TimeUtils.formatDuration(item?.listenLength))
                    helper.setMax(R.id.pb_time, it.toInt())
                    helper.setProgress(R.id.pb_time, (item?.listenLength ?: 0L).toInt())
                }
            }
        }
        setupEmptyView()
        binding.recyclerView.adapter = adapter
    }

    private fun onYearSelectorClick(v: View) {
        // The popup needs the year list from a loaded result, so taps before the first result are
        // ignored.
        if (viewModel.analysis.value == null) {
            return
        }
        val yearList = viewModel.analysis.value?.yearList ?: return
        // The arrow turns to 90 while the menu is open, and dismiss turns it back to -90.
        binding.downArrowView.rotation = 90f
        yearPopup.showYearMenu(this, binding.yearLayer, yearList, object : ItemSelectListener {
            override fun onItemSelected(selectedItem: Int) {
                // Picking the year already shown does nothing, which avoids a needless reload.
                if (selectedYear == selectedItem) {
                    return
                }
                selectedYear = selectedItem
                updateDateLabels()
                viewModel.loadAnalysis(selectedItem)
            }

            override fun dismiss() {
                binding.downArrowView.rotation = -90f
            }
        })
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(this).get(ListeningAnalysisViewModel::class.java)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        // Both observers are tied to this activity's lifecycle, so they stop receiving once it is
        // destroyed.
        viewModel.analysis.observe(this) { onResultChanged(it) }
        permissionRequester.observe(this) { onPermissionResult(it) }
        viewModel.loadAnalysis(selectedYear)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListeningAnalysisBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        // setupViews must run first, because onResultChanged uses the adapter and its empty view,
        // which setupViews creates.
        setupViewModel()
    }

    private fun onResultChanged(result: ListeningAnalysisResult?) {
        Logger.debug("view model cur show data error = ${result?.error}")
        // Making the empty view visible on every result lets the adapter show it whenever the new
        // list is empty. A null result only does this step.
        adapter.emptyView.visibility = View.VISIBLE
        if (result != null && result.error == null) {
            totalListenLength = result.yearTotalListenLength
            showTotalListenTime(result.yearTotalListenLength)
            adapter.setNewData(result.listenedPodcasts)
        } else if (result != null && result.error != null) {
            binding.totalTimeView.text = ""
            adapter.setNewData(null)
            CommonUtils.showToast(result.error, this)
        }
    }

    // Export only when every requested permission was granted.
    private fun onPermissionResult(grantResults: Map<String, Boolean>) {
        // Counts the granted entries and compares them with the number requested. For example,
        // with two requested and one denied the count is 1, so the toast is shown.
        val grants = grantResults.entries.count { it.value }
        if (grants == permissions.size) {
            exportPdf()
        } else {
            CommonUtils.showToastWithGravityResId(R.string.listening_time_analysis_no_permissions, this, Gravity.CENTER_HORIZONTAL)
        }
    }

    private fun onExportClick(v: View) {
        // Taps are ignored while a build is running, because buildPdf sets loading to true at its
        // start.
        if (viewModel.loading.value == true) {
            return
        }
        // With no rows there is nothing to capture, so the permission request is skipped.
        if (adapter.data.size <= 0) {
            CommonUtils.showToastResId(R.string.listening_time_analysis_no_data, this)
            return
        }
        permissionRequester.requestPermissions(permissions)
    }

    private fun exportPdf() {
        // The emitted empty string only starts the chain, and buildPdf ignores it. The returned
        // path goes to showExportDialog, and anything thrown goes to onPdfError.
        addSubscription(Observable.just("")
                .map { buildPdf(it) }
                .compose(RxUtils.ioToMainTransformer<String?>())
                .subscribe({ showExportDialog(it) }, { onPdfError(it) }))
    }

    private fun showExportDialog(absolutePath: String?) {
        // A null or empty path, which happens when the list capture failed, shows no dialog.
        if (!TextUtils.isEmpty(absolutePath)) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(R.string.listening_time_analysis_dialog_title)
            builder.setMessage(R.string.listening_time_analysis_dialog_msg)
            builder.setPositiveButton(R.string.listening_time_analysis_dialog_ok) { dialog, which ->
                openFileManager()
            }
            builder.setNegativeButton(R.string.cancel) { dialog, which ->
                dialog.dismiss()
            }
            val dialog = builder.create()
            dialog.show()
            // The buttons are looked up after show(), because the dialog creates them only when it
            // is shown.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isAllCaps = false
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).isAllCaps = false
        }
    }

    private fun openFileManager() {
        try {
            // The intent carries only an action and a wildcard type, so the system picks the
            // handler. If no app matches, startActivity throws, and the catch below reports the
            // error.
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.type = "*/*"
            startActivity(intent)
        } catch (e: Exception) {
            Logger.error("open file manager error = $e")
            CommonUtils.showToast(e.message, this)
        }
    }

    private fun buildPdf(t: String): String? {
        // This runs on the IO thread, so loading is posted, not set.
        viewModel.loading.postValue(true)
        // If the list cannot be captured, no PDF is made. Loading is reset and null is returned.
        val bitmapRecyclerView = ScreenshotUtils.captureRecyclerView(binding.recyclerView)
        return if (bitmapRecyclerView != null) {
            val datePeriod = if (selectedYear == Calendar.getInstance().get(Calendar.YEAR)) {
                TimeUtils.formatMonth(System.currentTimeMillis())
            } else {
                getString(R.string.listening_time_analysis_december)
            }
            // The selected year is the format argument of the PDF title string.
            val title = getString(R.string.listening_time_analysis_pdf_title, selectedYear)
            Logger.debug("listening analysis pdf title = $title")
            val headerView = ScreenshotUtils.captureView(binding.headerLayout)
            val analysisTitle = ScreenshotUtils.captureView(binding.analysisTitleText)
            // The header, list and section-title bitmaps go into one PDF, and its path is
            // returned. Loading is reset on both branches so exporting is possible again.
            val path = PdfUtils.createPdf(this@ListeningAnalysisActivity, headerView, bitmapRecyclerView, analysisTitle, title)
            viewModel.loading.postValue(false)
            path
        } else {
            viewModel.loading.postValue(false)
            null
        }
    }

    private fun onPdfError(t: Throwable) {
        // Set directly because this callback runs on the main thread. Without this reset, a failed
        // build would leave loading true and block every later export.
        viewModel.loading.value = false
        Logger.error("listening analysis output pdf error = $t")
    }
}
