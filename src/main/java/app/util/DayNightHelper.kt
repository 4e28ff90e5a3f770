/*
 * Forces the app-wide default night mode to light, whatever the system setting is.
 */
package app.util

import androidx.appcompat.app.AppCompatDelegate

class DayNightHelper {

    companion object{

        @JvmStatic
        fun setLightMode() {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }

}
