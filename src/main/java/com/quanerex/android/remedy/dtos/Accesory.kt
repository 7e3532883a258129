/*
 * Carries one accessory item's display and link data and lets Android pass it between components
 * in a Parcel. writeToParcel writes the six fields in declaration order, and CREATOR reads them
 * back in that same order, so the two sides must change together.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class Accesory(
    @JvmField val viewType: String?,
    @JvmField val title: String?,
    @JvmField val type: String?,
    @JvmField val link: String?,
    @JvmField val isChecked: Boolean,
    @JvmField val icon: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(viewType)
            writeString(title)
            writeString(type)
            writeString(link)
            // The flag is stored as 1 or 0; createFromParcel maps any nonzero int back to true.
            writeInt(if (isChecked) 1 else 0)
            writeString(icon)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Accesory> = object : Parcelable.Creator<Accesory> {
            override fun createFromParcel(parcel: Parcel): Accesory {
                // Each argument is read in the same slot order that writeToParcel used, because
                // the Parcel keeps no field names.
                return Accesory(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Accesory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
