/*
 * Has no UI of its own and only routes the incoming intent. With a stored access token, an intent
 * for which IntentExtras.get returns a value goes to app-link handling, and any other goes to
 * notification handling. Without a token, the user is sent to the launcher.
 */
package com.elrinix.app.podcast.ui.home

import app.api.AccountManager
import android.os.Bundle
import android.text.TextUtils
import applinks.IntentExtras
import app.ui.CommonBaseActivity
import com.elrinix.app.podcast.App
import logging.Logger
import app.util.DeepLinkHandler
import app.util.PrefUtils

class DispatchActivity : CommonBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.d("dispatch activity on create")

        val token = PrefUtils.getAccessToken(App.appContext)
        if (!TextUtils.isEmpty(token)) {
            if (IntentExtras.get(intent) != null) {
                DeepLinkHandler.handleAppLink(this, intent)
            } else {
                DeepLinkHandler.handleNotificationIntent(this, intent)
            }
        } else {
            AccountManager.redirectToLauncher()
        }
        // Finishes on every path, so this activity never stays on the back stack.
        finish()
    }

    companion object
}
