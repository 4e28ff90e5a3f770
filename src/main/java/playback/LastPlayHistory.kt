package playback

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable so it can travel in a Bundle. Data-class equality compares the playlist array by
 * reference. The playlist is null when only the current id was saved.
 */
data class LastPlayHistory(val playingId: String, val playlist: Array<String>?) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.createStringArray())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(playingId)
        dest.writeStringArray(playlist)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<LastPlayHistory> {
        override fun createFromParcel(parcel: Parcel) = LastPlayHistory(parcel)

        override fun newArray(size: Int) = arrayOfNulls<LastPlayHistory>(size)
    }
}
