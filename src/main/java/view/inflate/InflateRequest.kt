/*
 * Holds the inputs for one ViewPump view inflation. JvmName getters let Java callers write name()
 * or context() instead of getName(), and the empty companion can take extension functions.
 */
package view.inflate

import android.content.Context
import android.util.AttributeSet
import android.view.View
import io.github.inflationx.viewpump.FallbackViewCreator

data class InflateRequest(
        @get:JvmName("name") val name: String,
        @get:JvmName("context") val context: Context,
        @get:JvmName("attrs") val attrs: AttributeSet? = null,
        @get:JvmName("parent") val parent: View? = null,
        @get:JvmName("fallbackViewCreator") val fallbackViewCreator: FallbackViewCreator
) {

    companion object
}
