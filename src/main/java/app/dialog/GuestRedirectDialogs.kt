/*
 * Shows a cancelable alert built from resource strings with confirm and cancel buttons; confirm
 * opens the subscription bottom sheet over the activity, while cancel leaves only the alert's own
 * dismissal.
 */
package app.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.elrinix.app.ehthelines.R

class GuestRedirectDialogs {

    companion object
    {
        // The activity must be a FragmentActivity, because the confirm handler casts it to reach
        // the support fragment manager.
        fun showGuestRedirectDialog(activity: Activity)
        {
            AlertDialog.Builder(activity, R.style.PbCommonDialog)
                .setTitle(R.string.message_title)
                .setMessage(R.string.guest_redirect_external_link)
                .setCancelable(true)
                .setPositiveButton(R.string.view_go){
                        di,i->openLoginDialog(activity,di,i)}
                .setNegativeButton(R.string.cancel,
                    {di,i->onCancelClicked(di,i)})
                .create().show()
        }

        private fun onCancelClicked(di:DialogInterface, i:Int)
        {

        }

        private fun openLoginDialog(activity: Activity, di:DialogInterface, i:Int)
        {
            val dialogFragment = SubscriptionDialogFragment.newInstance()
            // Each confirm creates and shows a new sheet instance under this tag.
            dialogFragment.show(
                (activity as FragmentActivity).supportFragmentManager,
                "guest_redirect_dialog"
            )
        }
    }

}
