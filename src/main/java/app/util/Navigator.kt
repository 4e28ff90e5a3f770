/*
 * Chooses and starts app screens. The activity is picked by CommonUtils checks evaluated in a
 * fixed order, so the first check that holds wins. Login, pre-login and home each have a default
 * activity plus variants. startPreLogin hands the isFlagTen case to startProActivity instead of
 * building the intent itself. Home intents carry the isNeedChangeLan extra except on the isFlagTen
 * path, and openEpisode branches on the episode's media type instead.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import logging.Logger
import com.elrinix.app.podcast.model.Episode
import com.elrinix.app.podcast.ui.home.GTPreLoginActivity
import com.elrinix.app.podcast.ui.home.InputOrganizationActivity
import com.elrinix.app.podcast.ui.home.LoginActivity
import com.elrinix.app.podcast.ui.home.OxfordLoginActivity
import com.elrinix.app.podcast.ui.home.OxfordPreLoginActivity
import com.elrinix.app.podcast.ui.home.PreLoginActivity
import com.elrinix.app.podcast.ui.home.ProLoginActivity
import com.elrinix.app.podcast.ui.home.ProPreLoginActivity
import com.elrinix.app.podcast.ui.home.SlalomPreLoginActivity
import com.elrinix.app.podcast.ui.home.VinCastsPreLoginActivity
import com.elrinix.app.podcast.ui.home.biz.MainActivity
import com.elrinix.app.podcast.ui.newhome.HomePageActivity
import com.elrinix.app.podcast.ui.pdf.PdfReaderActivity
import com.elrinix.app.podcast.ui.player.AudioPlayerActivity
import com.elrinix.app.podcast.ui.player.VPlayerActivityV2

object Navigator {
    /**
     * Starts the pro pre-login screen. The task is cleared only when b == true, so null and false
     * behave the same.
     */
    private fun startProActivity(context: Context, b: Boolean?) {
        val intent = Intent(context, ProPreLoginActivity::class.java)
        if (b == true) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * isFlagTen is checked before isFlagEight, so when both hold the pro login opens.
     */
    fun startLogin(context: Context) {
        context.startActivity(
            when {
                CommonUtils.isFlagTen() -> {
                    Intent(context, ProLoginActivity::class.java)
                }
                CommonUtils.isFlagEight() -> {
                    Intent(context, OxfordLoginActivity::class.java)
                }
                else -> {
                    Intent(context, LoginActivity::class.java)
                }
            }
        )
    }

    fun startHome(context: Context, needChangeLanguage: Boolean = false) {
        // On this path the language flag is dropped; only HomePageActivity receives it.
        if (CommonUtils.isFlagTen()) {
            // CLEAR_TASK takes effect only together with NEW_TASK: home replaces the whole task.
            val intent = Intent(context, MainActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK }
            context.startActivity(intent)
        } else {
            val intent = Intent(context, HomePageActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra("isNeedChangeLan", needChangeLanguage)
            }
            context.startActivity(intent)
        }
    }

    fun openEpisode(episode : Episode, context: Activity){
        // Audio is checked first, so an episode that also passes the video or PDF test opens the
        // audio player. Video matches media_type case-insensitively, for example "Video" or
        // "VIDEO".
        if (CommonUtils.isAudioEpisode(episode)) {
            AudioPlayerActivity.launch(context)
        } else if ("video".equals(episode.media_type, ignoreCase = true)){
            VPlayerActivityV2.start(context)
        } else if (CommonUtils.isPdfEpisode(episode)){
            PdfReaderActivity.start(context,episode)
        } else{
            // Unknown types are only logged, and no screen opens.
            Logger.e("direct to player error, unknown type = ${episode.media_type}")
        }
    }

    fun startPreLogin(context: Context, b: Boolean? = false) {
        // Order matters: isOrganization wins over every flag check, and isFlagTen is reached only
        // when every check above it is false.
        val startIntent = when {
            CommonUtils.isOrganization() -> {
                val intent = Intent(context, InputOrganizationActivity::class.java)
                intent
            }
            CommonUtils.isFlagTwelve() -> {
                val intent = Intent(context, SlalomPreLoginActivity::class.java)
                intent
            }
            CommonUtils.isFlagEight() -> {
                val intent = Intent(context, OxfordPreLoginActivity::class.java)
                intent
            }
            CommonUtils.isFlagSix() -> {
                val intent = Intent(context, GTPreLoginActivity::class.java)
                intent
            }
            CommonUtils.isFlagThirteen() -> {
                val intent = Intent(context, VinCastsPreLoginActivity::class.java)
                intent
            }
            CommonUtils.isFlagTen() -> {
                // Returns null so the shared launch below is skipped; startProActivity has already
                // started its screen and applied b.
                startProActivity(context, b)
                null
            }
            else -> {
                val intent = Intent(context, PreLoginActivity::class.java)
                intent
            }
        }
        startIntent?.also {
            if (b == true) {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            context.startActivity(it)
        }
    }

    /**
     * Builds the home intent without starting it. Unlike startHome, it sets no task flags, so the
     * caller decides how it is launched.
     */
    fun createHomeIntent(context : Context, needChangeLanguage : Boolean) : Intent{
        var intent : Intent
        if (CommonUtils.isFlagTen()){
            intent = Intent(context, MainActivity::class.java)
        } else {
            intent = Intent(context, HomePageActivity::class.java)
            intent.putExtra("isNeedChangeLan", needChangeLanguage)
        }
        return intent
    }
}
