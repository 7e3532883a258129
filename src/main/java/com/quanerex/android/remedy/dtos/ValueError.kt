/*
 * Pairs an integer value with a message taken from the error_message JSON key, defaulting value to
 * 1 when constructed without arguments, and parcels both as an int then a string.
 */
package com.quanerex.android.remedy.dtos

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ValueError(
    val value: Int = 1,
    @field:SerializedName("error_message")
    val errorNessage: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(value)
        parcel.writeString(errorNessage)
    }

    companion object CREATOR : Parcelable.Creator<ValueError> {
        /**
         * Arguments are positional, so the reads must stay in the order value then errorNessage to
         * match writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): ValueError = ValueError(
            parcel.readInt(),
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<ValueError?>(size)
    }
}
