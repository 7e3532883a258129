/*
 * Holds the alignment, size, color and label of a footer text and makes it Parcelable. Each enum
 * is written as a presence flag followed by its name, and the two strings are written directly;
 * createFromParcel reads them back in the same order.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.remedy.dtos.types.AlignType
import com.quanerex.android.remedy.dtos.types.TextSize

/**
 * The defaults apply only when arguments are left out; createFromParcel passes every value
 * explicitly, so an align or size written as null comes back null rather than CENTER or XSMALL.
 */
@Model
data class FooterText(
    val align: AlignType? = AlignType.CENTER,
    val size: TextSize? = TextSize.XSMALL,
    val color: String? = null,
    val label: String? = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (align == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(align.name)
        }
        if (size == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(size.name)
        }
        dest.writeString(color)
        dest.writeString(label)
    }

    companion object CREATOR : Parcelable.Creator<FooterText> {
        override fun createFromParcel(parcel: Parcel): FooterText {
            return FooterText(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // valueOf throws if the parcel holds a name that is not in AlignType.
                    AlignType.valueOf(parcel.readString()!!)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    TextSize.valueOf(parcel.readString()!!)
                },
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FooterText?> {
            return arrayOfNulls(size)
        }
    }
}
