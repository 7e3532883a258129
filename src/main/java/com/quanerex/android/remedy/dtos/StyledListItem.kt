package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Layout is icon then label, both plain strings with no flags.
 */
@Model
data class StyledListItem(
        val icon: String?,
        val label: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(icon)
        out.writeString(label)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<StyledListItem> {
            // Read order must match writeToParcel; label is always written non-null, so its
            // readString result is asserted non-null.
            override fun createFromParcel( parcel: Parcel) =
                    StyledListItem(parcel.readString(), parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<StyledListItem>(size)
        }
    }

}
