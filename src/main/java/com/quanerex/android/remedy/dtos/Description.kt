/*
 * Pairs a text with a BlockerStyleType colour and copies both through a Parcel, with the colour
 * stored as its enum name.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.remedy.dtos.types.BlockerStyleType

@Model
class Description(
    val text: String = "",
    val color: BlockerStyleType = BlockerStyleType.DEFAULT
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(color.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Description> {
        override fun createFromParcel(parcel: Parcel): Description {
            return Description(
                parcel.readString()!!,
                BlockerStyleType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<Description?> {
            return arrayOfNulls(size)
        }
    }
}
