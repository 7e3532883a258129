/*
 * Parcelable pair of a public name and a private url, written as two strings and read back in the
 * same order.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class Icon(val name: String?, private val url: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(name)
            writeString(url)
        }
    }

    class Creator : Parcelable.Creator<Icon> {
        /**
         * The first string read becomes name and the second becomes url.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            Icon(
                readString(), readString()
            )
        }

        override fun newArray(size: Int): Array<Icon?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Icon> = Creator()
    }
}
