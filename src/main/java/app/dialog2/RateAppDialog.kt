/*
 * Shows a rate-the-app prompt and saves, through PrefUtils, a time set relative to now that
 * depends on the answer. Declining or cancelling saves now plus PbConf.RATE_DELAY, while rating
 * opens the Play Store listing and saves now plus PbConf.YEAR_DELAY. dismissDialog clears the
 * single dialog reference, and show2 calls it first, so each call builds a new dialog.
 */
package app.dialog2

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.util.PrefUtils
import com.elrinix.app.ehthelines.R
import com.elrinix.app.podcast.PbConf

class RateAppDialog {

    private var dialog: AlertDialog? = null

    private fun openPlayStore(context: Context){
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)
        // Limiting the intent to the Play Store package makes startActivity throw
        // ActivityNotFoundException when that app is absent, and the catch turns this into a
        // toast.
        intent.setPackage("com.android.vending")
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "Unable to find Google Play", Toast.LENGTH_LONG).show()
        }
    }

    fun dismissDialog(){
        if (dialog != null){
            dialog?.dismiss()
            // Clearing the reference lets the next show2 build a fresh dialog.
            dialog = null
        }
    }

    fun show2(context: Context){
        val title = context.getString(R.string.recommend_elrinix)
        val message = context.getString(R.string.if_youre_enjoying_elrinix)
        dismissDialog()
        if (dialog == null){
            dialog = AlertDialog.Builder(context)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle(title)
                    .setMessage(message)
                    .setNegativeButton(R.string.later, { _, _ ->
                        PrefUtils.saveRateUsTime(System.currentTimeMillis() + PbConf.RATE_DELAY)
                    }).setOnCancelListener {
                        PrefUtils.saveRateUsTime(System.currentTimeMillis() + PbConf.RATE_DELAY)
                    }.setPositiveButton(R.string.rate_5_stars, { _, _ ->
                        openPlayStore(context)
                        PrefUtils.saveRateUsTime(System.currentTimeMillis() + PbConf.YEAR_DELAY)
                    }).create()
        }else{
            dialog?.setMessage(message)
        }

        dialog?.setCancelable(true)
        dialog?.show()
    }
}
