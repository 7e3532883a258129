/*
 * Holds a value string and an optional type for an unlink request and moves them through a Parcel.
 * writeToParcel writes them, and the private Parcel constructor reads them back in the same order.
 */
package com.quanerex.android.portable_widget.dtos.post

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class UnlinkPost(private val value: String = "", private val type: String? = null) :
    Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UnlinkPost>{
        override fun createFromParcel(parcel: Parcel): UnlinkPost {
            return UnlinkPost(parcel)
        }

        override fun newArray(size: Int): Array<UnlinkPost?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads value first and then type, matching the write order, and requires the value to be
     * non-null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()
    )


}
