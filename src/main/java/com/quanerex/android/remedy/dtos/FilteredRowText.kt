/*
 * A parcelable pair of a text and a type string, either of which may be null, both in memory and
 * in the parcel.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class FilteredRowText(
    val text: String?,
    val type: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(text)
            writeString(type)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilteredRowText> =
            object : Parcelable.Creator<FilteredRowText> {
                override fun createFromParcel(parcel: Parcel) =
                    parcel.run { FilteredRowText(readString(), readString()) }

                override fun newArray(size: Int) = arrayOfNulls<FilteredRowText>(size)
            }
    }
}
