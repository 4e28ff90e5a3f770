/*
 * Shows a popup of years below a view and passes the chosen year to an ItemSelectListener as an
 * Int, then calls its dismiss when the popup closes. The menu is built only on the first call, and
 * later calls reuse it whatever years they pass.
 */
package app.dialog2

import android.content.Context
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.util.CommonUtils
import com.elrinix.app.ehthelines.R

class YearMenuPopup {

    private var popup: PopupMenu? = null

    fun showYearMenu(context: Context, v: View, years: List<String>, listener: ItemSelectListener){
        if (popup == null){
            popup = PopupMenu(context, v, Gravity.BOTTOM)
            val menu = popup?.menu
            val count = years.size
            // Order is count - i, so ["2020","2021","2022"] get orders 3, 2 and 1 and the last
            // year shows first. toInt throws on a non-numeric entry.
            for (i in 0 until count){
                val year = years[i]
                // the year itself is used as the group id so the listener receives it on click
                menu?.add(year.toInt(), i, count - i, year)
            }
            popup?.setOnMenuItemClickListener { item -> onItemClick(listener, item) }
            popup?.setOnDismissListener { p -> onPopupDismiss(listener, p) }
        }

        if (years.size > 0){
            popup?.show()
        }else{
            CommonUtils.showToastResId(R.string.invalid_param, context)
        }
    }

    private fun onItemClick(listener: ItemSelectListener, item: MenuItem): Boolean{
        listener.onItemSelected(item.groupId)
        return false
    }

    private fun onPopupDismiss(listener: ItemSelectListener, popupMenu: PopupMenu){
        listener.dismiss()
    }

}
