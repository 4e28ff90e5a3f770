/*
 * Colors every case-insensitive match of a pattern inside a text and returns a spannable copy.
 * Empty text, an empty target or an invalid pattern leaves the text uncolored.
 */
package app.util

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import logging.Logger
import com.elrinix.app.ehthelines.R
import com.elrinix.app.podcast.App
import java.util.regex.Pattern

object TextHighlighter {
    fun highlight(text: String, target: String, color: Int = App.instance.resources.getColor(R.color.elrinix_color)): SpannableStringBuilder {
        val spannable = SpannableStringBuilder(text)
        if (TextUtils.isEmpty(text)) {
            return spannable
        }
        if (TextUtils.isEmpty(target)) {
            return spannable
        }
        try {
            // target is compiled as a regex, not literal text, so "a.c" also matches "abc". An
            // invalid pattern throws, and the exception is only logged.
            val p = Pattern.compile(target, Pattern.CASE_INSENSITIVE)
            val m = p.matcher(text)

            while (m.find()) {
                spannable.setSpan(ForegroundColorSpan(color),
                        m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } catch (e: Exception) {
            Logger.e("text tools utils highlight error = $e")
        }

        return spannable
    }
}
