/*
 * Holds optional text and a flag, and parcels the text as a nullable string and the flag as an
 * int.
 */
package com.quanerex.android.advertising.adn.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class Shipping(
    val text: String?,
    val isFull: Boolean,
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(text)
        // Written as 1 or 0 and read back with != 0, so any non-zero int becomes true.
        writeInt(if (isFull) 1 else 0)
    }


    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Shipping> {
            override fun createFromParcel(parcel: Parcel) = Shipping(
                parcel.readString(),
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<Shipping?> = arrayOfNulls(size)
        }
    }
}
