/*
 * Id and tag pair that Gson reads, with the tag under key id_tag, and that can be passed through a
 * Parcel.
 */
package com.elrinix.app.podcast.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class IDTagPair(var id: String?, @SerializedName("id_tag") var idTag: String? = null) : Parcelable {
    /**
     * Reads the two strings in the order writeToParcel writes them, id first, so changing one
     * order requires changing the other.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(idTag)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IDTagPair> {
        override fun createFromParcel(parcel: Parcel): IDTagPair {
            return IDTagPair(parcel)
        }

        override fun newArray(size: Int): Array<IDTagPair?> {
            return arrayOfNulls(size)
        }
    }
}
