/*
 * Describes the kind of a zip code as a type and a description, nested inside ExtendedAttributes
 * and parcelled as two strings in that order.
 */
package com.quanerex.android.addresses.commons.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Without SerializedName, Gson matches these by the property names type and description.
 */
data class ZipCodeType(val type: String? = null, val description: String? = null) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(description)
    }

    class Creator : Parcelable.Creator<ZipCodeType> {
        override fun createFromParcel(parcel: Parcel): ZipCodeType {
            return ZipCodeType(
                    parcel.readString(),  // type
                    parcel.readString()   // description
            )
        }

        override fun newArray(size: Int): Array<ZipCodeType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ZipCodeType> = Creator()
    }
}
