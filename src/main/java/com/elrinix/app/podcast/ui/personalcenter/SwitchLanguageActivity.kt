/*
 * Shows the app's supported locales as a single-choice list and saves the picked one once the
 * server accepts it. onCreate binds the layout and calls setupTitleBar, which then builds the
 * list. The row click listener, the deferred first marking and the Done button all share
 * selectedIndex. Done sends the chosen locale through AccountManager. Only a successful reply
 * stores it with LocaleUtils and restarts the home screen in a fresh task.
 */
package com.elrinix.app.podcast.ui.personalcenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import app.api.AccountManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elrinix.app.ehthelines.R
import com.elrinix.app.podcast.model.json.CommonBean
import com.elrinix.app.podcast.widget.TitleBar
import app.databinding.TitleListBinding
import logging.Logger
import app.net.RequestCallback
import app.ui.BaseActivity
import app.util.CommonUtils
import app.util.LocaleUtils
import app.util.Navigator
import java.util.Locale

class SwitchLanguageActivity : BaseActivity() {

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, SwitchLanguageActivity::class.java))
        }
    }

    private lateinit var binding: TitleListBinding
    private var adapter: BaseQuickAdapter<Locale, BaseViewHolder>? = null
    /**
     * Position of the ticked row, or -1 before any row is marked or tapped.
     */
    private var selectedIndex: Int = -1

    private val locales: Array<Locale> by lazy {
        LocaleUtils.getCurrentLocales()
    }

    private fun setupRecyclerView() {
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(resources.getDrawable(R.drawable.switch_language_divider))
        binding.list.addItemDecoration(dividerItemDecoration)
        adapter = object : BaseQuickAdapter<Locale, BaseViewHolder>(R.layout.item_switch_language) {
            override fun convert(helper: BaseViewHolder, item: Locale?) {
                // Rows are labelled by language code alone, so country is ignored. A null item or
                // an unlisted code such as "it" gets the English label.
                helper.getView<TextView>(R.id.tv_country_name).text = when (item?.language ?: "") {
                    "zh" -> getString(R.string.language_zh)
                    "es" -> getString(R.string.language_es)
                    "pt" -> getString(R.string.language_pt)
                    "fr" -> getString(R.string.language_fr)
                    "tr" -> getString(R.string.language_tr)
                    "ru" -> getString(R.string.language_ru)
                    "sv" -> getString(R.string.language_sv)
                    "ja" -> getString(R.string.language_ja)
                    "de" -> getString(R.string.language_de)
                    "en" -> getString(R.string.language_en)
                    else -> getString(R.string.language_en)
                }
            }
        }
        adapter?.setOnItemClickListener { _, _, position ->
            if (selectedIndex == position) {
                return@setOnItemClickListener
            }
            // While selectedIndex is still -1 there is no old tick to hide.
            if (selectedIndex in 0 until (adapter?.data?.size ?: 0)) {
                // The range check skips the -1 start value. Safe calls leave things as they are
                // when no view is returned for that position.
                adapter?.getViewByPosition(selectedIndex, R.id.iv_is_checked)?.visibility = View.GONE
            }
            selectedIndex = position
            adapter?.getViewByPosition(position, R.id.iv_is_checked)?.visibility = View.VISIBLE
        }
        // The adapter is bound to the RecyclerView before its data is set, and getViewByPosition
        // looks views up through that binding.
        adapter?.bindToRecyclerView(binding.list)
        adapter?.setNewData(locales.asList())
        // Mark the language currently in use once the rows have been laid out
        binding.list.post {
            val locale = LocaleUtils.resolveLocale(this)
            for (i in locales.indices) {
                val l = locales[i]
                Logger.d("init switch language index = $i, value = $l")
                // Only the language is compared and the loop stops at the first hit. With a
                // current locale of zh_TW, the first "zh" entry is ticked whatever its country.
                if (l.language == locale.language) {
                    selectedIndex = i
                    if (selectedIndex in 0 until locales.size) {
                        adapter?.getViewByPosition(selectedIndex, R.id.iv_is_checked)?.visibility = View.VISIBLE
                    }
                    break
                }
            }
        }
    }

    private fun setupTitleBar() {
        binding.titleBar.init(R.drawable.back_btn_bg, 0, R.string.switch_language)
        binding.titleBar.setRightBtnText(getString(R.string.done))
        binding.titleBar.setListener(object : TitleBar.TitleClickListener {
            override fun onRightBtnClick(v: View) {
                Logger.d("switch language selected index = $selectedIndex, language = ${adapter?.getItem(selectedIndex)?.language}")

                // If getItem gives no locale for selectedIndex, nothing happens and no loading
                // dialog is shown.
                val locale = adapter?.getItem(selectedIndex)
                locale?.let {
                    // The loading dialog opens before the request, and both callbacks below close
                    // it.
                    showLoadingRes(R.string.loading)
                    requestLanguageChange(locale)
                }
            }

            override fun onLeftBtnClick(v: View) {
                finish()
            }

        })
        // The list is built from here, which is why onCreate only calls setupTitleBar.
        setupRecyclerView()
    }

    private fun requestLanguageChange(locale: Locale) {
        addSubscription(AccountManager.changeLanguage2(locale, object : RequestCallback<CommonBean?>(this) {
            override fun onError(msg: String?) {
                dismissLoadingDialog()
                // On failure the stored locale stays as it was, and the message is shown as a
                // toast.
                CommonUtils.showToast(msg, this@SwitchLanguageActivity)
            }

            override fun onSuccess(bean: CommonBean?) {
                dismissLoadingDialog()
                // The locale is saved locally only after the server has accepted the change.
                applyLanguage(locale)
            }

        }))
    }

    private fun applyLanguage(locale: Locale) {
        LocaleUtils.saveLocale(this, locale)
        val intent = Navigator.createHomeIntent(this, true)
        // Together these flags clear the existing task, so no earlier screen stays on the back
        // stack.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_switch_language) as TitleListBinding
        setupTitleBar()
    }
}
