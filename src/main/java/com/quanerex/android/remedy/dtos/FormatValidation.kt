/*
 * Holds one format check with its type, optional Data, error message and integer priority, and
 * makes it Parcelable. The nested Data is written inline after a 0/1 presence flag and read back
 * through Data.CREATOR. Data's own write and read must use the same values in the same order, or
 * errorMessage and priority will be read from the wrong place.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class FormatValidation(
    private val id: String?,
    val type: String?,
    val data: Data?,
    val errorMessage: String?,
    val priority: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
        parcel.writeString(errorMessage)
        // priority is a non-null Int, so it is written without a presence flag.
        parcel.writeInt(priority)
    }

    companion object CREATOR : Parcelable.Creator<FormatValidation> {
        override fun createFromParcel(parcel: Parcel): FormatValidation {
            return FormatValidation(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    Data.CREATOR.createFromParcel(parcel)
                },
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<FormatValidation?> {
            return arrayOfNulls(size)
        }
    }
}
