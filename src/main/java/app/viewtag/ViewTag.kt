/*
 * Extension that stores a ViewTagValue in a view's keyed tag slot.
 */
package app.viewtag

import android.view.View

@JvmName("set")
fun View.set(value: ViewTagValue?) {
    setTag(ViewTagKeys.VALUE_KEY, value)
}
