/*
 * Models one value entry with display strings, an optional pop-up and a recommended flag,
 * parcelled field by field. Reads in createFromParcel must follow the exact order of writes in
 * writeToParcel, since a Parcel keeps no field names.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class Value(
    val id: String?,
    val label: String?,
    val value: String,
    val link: String?,
    val icon: String?,
    val viewType: String?,
    val type: String?,
    val popUp: PopUp?,
    val description: String?,
    val recommended: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(label)
        parcel.writeString(value)
        parcel.writeString(link)
        parcel.writeString(icon)
        parcel.writeString(viewType)
        parcel.writeString(type)
        // Presence flag precedes the optional pop-up
        if (popUp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The pop-up is written inline without a class name, so it is read back with
            // PopUp.CREATOR rather than readParcelable.
            popUp.writeToParcel(parcel, flags)
        }
        parcel.writeString(description)
        parcel.writeInt(if (recommended) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<Value> {
        /**
         * Example: with popUp null the parcel holds int 0 right after type, so the next readString
         * yields description; with a pop-up, its fields sit between the 1 and description. value
         * is non-null, hence the !!.
         */
        override fun createFromParcel(parcel: Parcel) = Value(
            id = parcel.readString(),
            label = parcel.readString(),
            value = parcel.readString()!!,
            link = parcel.readString(),
            icon = parcel.readString(),
            viewType = parcel.readString(),
            type = parcel.readString(),
            popUp = if (parcel.readInt() == 0) null else PopUp.CREATOR.createFromParcel(parcel),
            description = parcel.readString(),
            recommended = parcel.readInt() != 0,
        )

        override fun newArray(size: Int) = arrayOfNulls<Value?>(size)
    }
}
