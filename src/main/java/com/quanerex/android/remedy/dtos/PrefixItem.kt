/*
 * Holds a label and a type string. Prefix writes and reads these items inline with no class
 * header.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class PrefixItem(
    val label: String?,
    val type: String?
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Field order must match the private constructor, because Prefix calls createFromParcel
     * directly on the shared parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PrefixItem> {
        override fun createFromParcel(parcel: Parcel): PrefixItem {
            return PrefixItem(parcel)
        }

        override fun newArray(size: Int): Array<PrefixItem?> {
            return arrayOfNulls(size)
        }
    }
}
