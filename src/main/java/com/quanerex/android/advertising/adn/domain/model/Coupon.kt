/*
 * Holds a coupon's text and its two colours, all nullable, and parcels them as three strings. The
 * creator reads them back in write order: text, text colour, then background colour.
 */
package com.quanerex.android.advertising.adn.domain.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Coupon(
    val text: String?,
    val textColor: String?,
    val backgroundColor: String?
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.text)
        dest.writeString(this.textColor)
        dest.writeString(this.backgroundColor)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Coupon> = object : Parcelable.Creator<Coupon> {
            // Positional reads must match the write order, and Parcel.readString gives back null
            // wherever null was written.
            override fun createFromParcel(parcel: Parcel) = Coupon(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<Coupon?> = arrayOfNulls(size)
        }
    }
}
