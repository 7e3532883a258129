/*
 * Wraps one non-null text string and parcels it as a single string; unlike the other models here
 * it implements only Parcelable, not Serializable.
 */
package com.quanerex.android.advertising.adn.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class Seller(
    val text: String,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(text)
    }


    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Seller> {
            override fun createFromParcel(parcel: Parcel) = Seller(
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<Seller?> = arrayOfNulls(size)
        }
    }
}
