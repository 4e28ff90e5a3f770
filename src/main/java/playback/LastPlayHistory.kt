package playback

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable so it can travel in a Bundle. Data-class equality compares the playlist array by
 * reference.
 */
@Parcelize
data class LastPlayHistory(val playingId: String, val playlist: Array<String>) : Parcelable
