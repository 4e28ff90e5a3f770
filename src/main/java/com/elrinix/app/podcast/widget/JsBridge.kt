/*
 * Exposes a description, localized more and less labels, a flag and a button color to JavaScript
 * running in a WebView, which WebViewDes registers under the name bridge. Only methods marked with
 * @JavascriptInterface can be called from the page.
 */
package com.elrinix.app.podcast.widget

import android.content.Context
import android.webkit.JavascriptInterface
import app.util.CommonUtils
import app.util.ExternalResources
import app.util.LocaleUtils
import com.elrinix.app.ehthelines.R
import com.elrinix.app.podcast.App
import logging.Logger

class JsBridge(var content: String?, val context: Context) {

    @JavascriptInterface
    fun getDesc(): String {
        // A null description reaches the page as an empty string.
        return content ?: ""
    }

    @JavascriptInterface
    fun getMoreText(): String {
        // The label is looked up by the resolved locale's language and country.
        val locale = LocaleUtils.resolveLocale(context)
        val moreText = ExternalResources.getStringFromApp(context, R.string.view_more,
                locale.language, locale.country)
        Logger.debug("web view des more text = " + moreText)
        return moreText
    }

    @JavascriptInterface
    fun getLessText(): String {
        val locale = LocaleUtils.resolveLocale(context)
        val lessText = ExternalResources.getStringFromApp(context, R.string.less, locale.language, locale.country)
        Logger.debug("web view des less text = " + lessText)
        return lessText
    }

    @JavascriptInterface
    fun isBPPodcast(): Boolean {
        return CommonUtils.isBPPodcast()
    }

    @JavascriptInterface
    fun getBtnColor(): Int {
        Logger.tag("WebViewDes").error("js bridge color")
        return App.appContext.resources.getColor(R.color.pb_red)
    }
}
