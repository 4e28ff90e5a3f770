/*
 * Logs the user out through a web page. onCreate opens the logout URL from resources in a Custom
 * Tab and starts a 5-second timer. When the timer fires it opens the pre-login screen and
 * finishes, whatever happened in the tab. The timer subscription sits in a CompositeSubscription
 * that onDestroy clears, so the navigation is dropped if the activity is destroyed first.
 */
package com.elrinix.app.podcast.ui.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import app.util.Navigator
import com.elrinix.app.ehthelines.R
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import java.util.concurrent.TimeUnit

class LogoutActivity : AppCompatActivity() {

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, LogoutActivity::class.java)
            context.startActivity(intent)
        }

    }

    private val subscriptions = CompositeSubscription()

    private fun openCustomTab(url: String) {
        val builder = CustomTabsIntent.Builder()
        val color = ContextCompat.getColor(this, R.color.elrinix_color)
        val colorSchemeParams = CustomTabColorSchemeParams.Builder()
                .setToolbarColor(color)
                .build()
        builder.run {
            setInstantAppsEnabled(false)
            setShareState(2)
            setStartAnimations(this@LogoutActivity, R.anim.slide_in_right, R.anim.fade_back)
            setExitAnimations(this@LogoutActivity, R.anim.fade_forward, R.anim.slide_out_right)
            setDefaultColorSchemeParams(colorSchemeParams)
            // Launches the tab over this activity, with the toolbar color and the slide and fade
            // animations taken from resources.
            build().also {
                it.launchUrl(this@LogoutActivity, Uri.parse(url))
            }
        }
    }

    /**
     * The timer's emitted value is ignored; success and failure both go to the pre-login screen
     * with true and then finish.
     */
    private fun onLogoutSuccess(next: Long) {
        Navigator.startPreLogin(this, true)
        finish()
    }

    private fun onLogoutFailure(error: Throwable) {
        Navigator.startPreLogin(this, true)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_log_out)
        getString(R.string.sso_logout_url).also { openCustomTab(it) }
        // The timer runs off the main thread, and its tick is delivered on the main thread, where
        // navigation happens.
        Observable.timer(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onLogoutSuccess(it) }, { onLogoutFailure(it) })
                .also { subscriptions.add(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unsubscribes the pending timer, so no navigation runs after destruction.
        subscriptions.clear()
    }
}
