/*
 * Carries only a title alignment, which defaults to CENTER, and parcels it as the enum constant's
 * name string.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.remedy.dtos.types.AlignType

@Model
data class TitleProperties(
    val align: AlignType = AlignType.CENTER
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // Writing the name rather than the ordinal makes the stored form depend on the
            // constant names, not on their declaration order.
            writeString(align.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<TitleProperties> {
        override fun createFromParcel(parcel: Parcel): TitleProperties {
            // valueOf throws IllegalArgumentException for a name with no matching constant, and !!
            // throws on a null string.
            return parcel.run {
                TitleProperties(
                    align = AlignType.valueOf(readString()!!)
                )
            }
        }

        override fun newArray(size: Int): Array<TitleProperties?> {
            return arrayOfNulls(size)
        }
    }
}
