/*
 * Attaches one shared click listener to every view in an array; an empty array does nothing.
 */
package app.util

import android.view.View

class ClickBinder {

    companion object{

        @JvmStatic
        fun setClickListeners(views : Array<View>, listener : View.OnClickListener){
            views.forEach {
                it.setOnClickListener(listener)
            }
        }

    }

}
