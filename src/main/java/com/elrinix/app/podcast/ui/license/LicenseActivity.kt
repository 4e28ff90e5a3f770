/*
 * Shows the license text from a string resource under a title bar with a back button; start opens
 * the screen.
 */
package com.elrinix.app.podcast.ui.license

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import app.ui.BaseActivity
import com.elrinix.app.ehthelines.R
import com.elrinix.app.podcast.widget.TitleBar

/**
 * The open-source software the app uses, with its licences.
 */
class LicenseActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LicenseActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBar.setDisplay(5)
        titleBar.init(R.drawable.back_btn_bg, 0, R.string.license_credits)
        titleBar.setListener(TitleBar.simpleListener(this, true))
        val text = TextView(this)
        text.setText(R.string.license_text)
        // The TextView sits in a ScrollView so text longer than the screen can be scrolled.
        val scroll = ScrollView(this)
        scroll.addView(text)
        setContentLayout(scroll)
    }
}
