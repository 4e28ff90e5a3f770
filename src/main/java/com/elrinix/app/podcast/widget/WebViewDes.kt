/*
 * A WebView that shows a description page over a transparent background, with JavaScript enabled
 * and a JsBridge attached.
 */
package com.elrinix.app.podcast.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView
import androidx.core.content.ContextCompat
import com.elrinix.app.ehthelines.R

class WebViewDes @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    fun loadContent(s: String?, fileUrl: String) {
        setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        val webSettings = settings
        // JavaScript is turned on and the bridge added before loadUrl so the loaded page can call
        // it; each call creates a new bridge holding s.
        webSettings.javaScriptEnabled = true
        val jsBridge = JsBridge(s, context)
        addJavascriptInterface(jsBridge, "bridge")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            isNestedScrollingEnabled = true
        }
        loadUrl(fileUrl)
    }
}
