/*
 * Holds promise text with color and background strings and a flag, and parcels them in the order
 * text, color, background, flag.
 */
package com.quanerex.android.advertising.adn.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class Promise(
    val text: String,
    val color: String,
    val background: String,
    val isFull: Boolean,
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(text)
        writeString(color)
        writeString(background)
        // The flag is stored as an int, 1 or 0, and the reader treats any non-zero value as true.
        writeInt(if (isFull) 1 else 0)
    }


    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Promise> {
            override fun createFromParcel(parcel: Parcel) = Promise(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<Promise?> = arrayOfNulls(size)
        }
    }
}
