/*
 * Carries hint, title and description strings through a Parcel, written and read back in that
 * order.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class Info(val hint: String?, val title: String?, val description: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // Null fields pass through as null, and the reader depends on hint coming first.
            writeString(hint)
            writeString(title)
            writeString(description)
        }
    }

    class Creator : Parcelable.Creator<Info> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Reads are positional, so the strings map to hint, title and description in turn.
            Info(
                readString(), readString(), readString()
            )
        }

        override fun newArray(size: Int): Array<Info?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Info> = Creator()
    }
}
