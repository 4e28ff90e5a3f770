/*
 * Styles an ExoPlayer subtitle view with fixed 15sp text in the given color resource; a null view
 * is ignored.
 */
package app.util

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import androidx.annotation.ColorRes
import com.google.android.exoplayer2.ui.CaptionStyleCompat
import com.google.android.exoplayer2.ui.SubtitleView

class SubtitleStyler {

    companion object {

        @JvmStatic
        fun applyCaptionStyle(context: Context, view: SubtitleView?, @ColorRes color : Int) {
            view?.apply {
                setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                // Only the first color, resolved from the resource, is visible; the background and
                // window colors are transparent.
                val captionStyle = CaptionStyleCompat(
                    context.resources.getColor(color),
                    Color.TRANSPARENT,
                    Color.TRANSPARENT,
                    Color.TRANSPARENT,
                    Color.WHITE,
                    null)
                setStyle(captionStyle)
            }
        }
    }
}
