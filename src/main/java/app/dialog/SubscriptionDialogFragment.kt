/*
 * Bottom sheet with two buttons: continue opens a web page and closes the sheet, cancel only
 * closes it. The binding is created in onCreateView and the buttons are wired to it in
 * onViewCreated, so that order must hold. Each time the dialog is shown, its sheet is forced fully
 * open.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.databinding.GuestRedirectDialogBinding
import app.util.DeviceUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elrinix.app.ehthelines.R

class SubscriptionDialogFragment : BottomSheetDialogFragment() {


    companion object {

        /**
         * Attaches an empty arguments bundle; no parameters are passed in.
         */
        fun newInstance(): SubscriptionDialogFragment {
            val args = Bundle()
            val fragment = SubscriptionDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var mBinding: GuestRedirectDialogBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with the fragment's own layoutInflater and not attached to container; the
        // returned root becomes the fragment's view.
        mBinding = GuestRedirectDialogBinding.inflate(layoutInflater)
        return mBinding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mBinding.continueButton.setOnClickListener {
            onSubscribeClicked(it)
        }

        mBinding.cancelButton.setOnClickListener {
            onCloseClicked(it)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val bottomSheetDialog = dialog as BottomSheetDialog
        // Runs expandBottomSheet each time the dialog is shown.
        dialog.setOnShowListener { d -> expandBottomSheet(bottomSheetDialog, d) }
        return dialog
    }

    private fun expandBottomSheet(d: BottomSheetDialog, di: DialogInterface) {
        val bottomSheetDialog = d
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // Throws if the dialog has no design_bottom_sheet view; STATE_EXPANDED opens the sheet to
        // full height instead of its collapsed peek height.
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun onSubscribeClicked(view: View) {
        DeviceUtils.openUrl(requireContext(), "https://www.publisher.example/podcast-subscription")
        dismiss()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }
}
