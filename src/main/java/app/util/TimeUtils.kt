/*
 * Formats epoch-millisecond times as English month names, and second counts as hours and minutes.
 */
package app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TimeUtils {

    companion object{
        
        fun formatMonth(time : Long) : String{
            val date = Date(time)
            val dateFormat = SimpleDateFormat("MMMM", Locale.ENGLISH)
            return dateFormat.format(date)
        }

        fun formatDuration(duration: Long?) : String{
            duration?.let {
                val hours = (it / 3600)
                // Leftover seconds are dropped. For example, 3725 gives 1 hour and (3725 - 3600) /
                // 60 = 2 minutes, so "1 h 2 m"; below one hour only minutes show.
                val minutes = (it - (hours * 3600)) / 60

                val durationStr = if (hours > 0) {
                    String.format("%d h %d m", hours, minutes)
                } else {
                    String.format("%d m", minutes)
                }

                return durationStr
            }
            // A null duration reads as "0 m".
            return "0 m"
        }
    }

}
