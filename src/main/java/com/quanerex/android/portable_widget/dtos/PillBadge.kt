/*
 * Holds five optional text fields for a pill badge and turns them into an Android Parcel and back
 * again, with the companion CREATOR as the entry point the platform uses to rebuild instances.
 */
package com.quanerex.android.portable_widget.dtos

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class PillBadge(
    val hierarchy: String? = null,
    val type: String? = null,
    val border: String? = null,
    val size: String? = null,
    val text: String? = null
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Writes the fields in constructor order, and createFromParcel reads them back by position, so
     * reordering either side shifts every value into the wrong field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(hierarchy)
        out.writeString(type)
        out.writeString(border)
        out.writeString(size)
        out.writeString(text)
    }

    class PillBadgeCreator : Parcelable.Creator<PillBadge> {
        override fun createFromParcel(parcel: Parcel) = PillBadge(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<PillBadge?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PillBadge> = PillBadgeCreator()
    }
}
