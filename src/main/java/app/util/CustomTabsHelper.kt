/*
 * Opens a web link in a Custom Tab whose toolbar uses the app color and whose screen transitions
 * use custom animations; the tab is configured in one builder pass, then launched.
 */
@file:JvmName("CustomTabsHelper")

package app.util

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.elrinix.app.ehthelines.R

/**
 * Opens [url] in a Custom Tab whose toolbar uses the app color.
 */
fun openCustomTab(url: String, context: Context) {
    val builder = CustomTabsIntent.Builder()

    val color = ContextCompat.getColor(context, R.color.elrinix_color)

    // The color is set only as the default scheme, so it applies in both light and dark modes
    // because no scheme-specific params are given.
    val params = CustomTabColorSchemeParams.Builder().setToolbarColor(color).build()
    builder.setInstantAppsEnabled(false)
    builder.setShareState(2)
    // Each call takes a pair of animations: one for the incoming screen and one for the outgoing
    // screen.
    builder.setStartAnimations(context, R.anim.slide_in_right, R.anim.fade_back)
    builder.setExitAnimations(context, R.anim.fade_forward, R.anim.slide_out_right)
    builder.setDefaultColorSchemeParams(params)

    val intent = builder.build()
    intent.launchUrl(context, Uri.parse(url))
}
