/*
 * Parcelable holder for an optional title and icon, written and read back as two strings in the
 * same order.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class Header(
    val title: String?,
    val icon: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // writeString accepts null, and readString then returns null rather than an empty
            // string.
            writeString(title)
            writeString(icon)
        }
    }

    class Creator : Parcelable.Creator<Header> {
        override fun createFromParcel(
            parcel: Parcel
        ): Header = with(parcel) {
            // Arguments are read positionally: the first string becomes title and the second
            // becomes icon.
            Header(
                readString(), readString()
            )
        }

        override fun newArray(size: Int): Array<Header?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Header> = Creator()
    }
}
