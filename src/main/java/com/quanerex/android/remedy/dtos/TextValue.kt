/*
 * Pairs a required display text with an optional input value and writes both to a Parcel as two
 * strings. Lists such as TextItem's textValues write and read it one element at a time through
 * these methods.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class TextValue(
    val inputValue: String?,
    val text: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // The order must match createFromParcel: inputValue first, then text.
            writeString(inputValue)
            writeString(text)
        }
    }

    companion object CREATOR : Parcelable.Creator<TextValue> {
        override fun createFromParcel(parcel: Parcel): TextValue {
            return parcel.run {
                TextValue(
                    inputValue = readString(),
                    text = readString()!!
                )
            }
        }

        override fun newArray(size: Int): Array<TextValue?> {
            return arrayOfNulls(size)
        }
    }
}
