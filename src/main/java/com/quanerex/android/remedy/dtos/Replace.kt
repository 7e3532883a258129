/*
 * Pairs a regex string with a private initial count and copies both through an Android Parcel in
 * declaration order. No method shown here reads initCount.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class Replace(val regex: String,
                   private val initCount: Int) : Parcelable {

    /**
     * The !! throws a NullPointerException if the string at the regex position is null. The int
     * must follow, as writeToParcel orders it.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(regex)
        parcel.writeInt(initCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Replace> {
        override fun createFromParcel(parcel: Parcel): Replace {
            return Replace(parcel)
        }

        override fun newArray(size: Int): Array<Replace?> {
            return arrayOfNulls(size)
        }
    }
}
