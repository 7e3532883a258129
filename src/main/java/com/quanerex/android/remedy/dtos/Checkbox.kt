/*
 * Describes one checkbox, whose checked state can change after creation, and parcels its fields in
 * declaration order.
 */
package com.quanerex.android.remedy.dtos

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class Checkbox(
    val id: String? = null,
    val target: String? = null,
    var isChecked: Boolean = false,
    val text: String = "",
    @SerializedName("labels") val labelsList: List<String>? = emptyList()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(target)
        // The Boolean goes out as 1 or 0, and on reading any non-zero value counts as checked.
        parcel.writeInt(if (isChecked) 1 else 0)
        parcel.writeString(text)
        parcel.writeStringList(labelsList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Checkbox> {
        override fun createFromParcel(parcel: Parcel): Checkbox {
            // Reads in the same order as writeToParcel. text takes !! because it is a non-null
            // String that is always written. A null label list comes back as null.
            return Checkbox(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<Checkbox?> {
            return arrayOfNulls(size)
        }
    }
}
