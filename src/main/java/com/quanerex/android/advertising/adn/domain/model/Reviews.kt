/*
 * Holds a float rating average and an int total, and parcels them as a float followed by an int.
 */
package com.quanerex.android.advertising.adn.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class Reviews(
    val ratingAverage: Float,
    val total: Int,
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeFloat(ratingAverage)
        writeInt(total)
    }


    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Reviews> {
            // The read order mirrors writeToParcel, float first and then int; reversing either
            // side would misread both values.
            override fun createFromParcel(parcel: Parcel) = Reviews(
                parcel.readFloat(),
                parcel.readInt()
            )

            override fun newArray(size: Int): Array<Reviews?> = arrayOfNulls(size)
        }
    }
}
