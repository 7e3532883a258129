/*
 * Holds a price with its currency and optional previous amount, vertical and discount, and moves
 * it through a Parcel. CREATOR must read the fields in the exact order that writeToParcel writes
 * them, so a new field has to be added at the same position in both.
 */
package com.quanerex.android.advertising.adn.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable
import java.math.BigDecimal

@Model
data class Price(
    val amount: BigDecimal,
    val currencyId: String,
    val previousAmount: BigDecimal?,
    val vertical: String?,
    val discount: String?,
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // BigDecimal has no Parcel primitive, so it travels as a Serializable and is cast back on
        // read.
        writeSerializable(amount)
        writeString(currencyId)
        writeSerializable(previousAmount)
        writeString(vertical)
        writeString(discount)
    }


    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Price> {
            override fun createFromParcel(parcel: Parcel) = Price(
                parcel.readSerializable() as BigDecimal,
                parcel.readString()!!,
                parcel.readSerializable() as BigDecimal?,
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<Price?> = arrayOfNulls(size)
        }
    }
}
