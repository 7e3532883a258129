/*
 * Holds a link and its display text, and parcels them as two strings with link first, which
 * CREATOR reads back in the same order.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class NavbarHelper(
    val link: String = "",
    val text: String = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NavbarHelper> = object : Parcelable.Creator<NavbarHelper> {
            override fun createFromParcel(source: Parcel) =
                NavbarHelper(
                    source.readString(),
                    source.readString()
                )

            override fun newArray(size: Int) = arrayOfNulls<NavbarHelper>(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Any reordering here must be mirrored in createFromParcel, because the Parcel carries no
     * field names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(link)
        writeString(text)

    }

}
