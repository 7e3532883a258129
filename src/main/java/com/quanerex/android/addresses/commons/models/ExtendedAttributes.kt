/*
 * Holds extra address details that Gson fills from JSON keys and that travel between Android
 * components as a Parcelable. writeToParcel and Creator.createFromParcel walk the seven fields in
 * the same order, so a change to one must be matched in the other.
 */
package com.quanerex.android.addresses.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ExtendedAttributes(val address: String? = null,
                              @SerializedName("owner_name") val ownerName: String? = null,
                              @SerializedName("zip_code_type") val zipCodeType: ZipCodeType? = null,
                              @SerializedName("city_type") val cityType: String? = null,
                              @SerializedName("city_name") val cityName: String? = null,
                              @SerializedName("neighborhood") val neighborhood: String? = null,
                              @SerializedName("status") val status: String? = null) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(address)
        out.writeString(ownerName)
        // A 0 or 1 marker precedes the optional ZipCodeType; for a null value only 0 is written
        // and the reader goes straight on to cityType.
        if (zipCodeType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            zipCodeType.writeToParcel(out, flags)
        }
        out.writeString(cityType)
        out.writeString(cityName)
        out.writeString(neighborhood)
        out.writeString(status)
    }

    class Creator : Parcelable.Creator<ExtendedAttributes> {
        override fun createFromParcel(parcel: Parcel): ExtendedAttributes {
            // A null string written by writeString reads back as null, so the plain string fields
            // need no marker.
            return ExtendedAttributes(
                    parcel.readString(), // address
                    parcel.readString(), // ownerName
                    if (parcel.readInt() == 0) null else ZipCodeType.CREATOR.createFromParcel(parcel), // zipCodeType
                    parcel.readString(), // cityType
                    parcel.readString(), // cityName
                    parcel.readString(), // neighborhood
                    parcel.readString()  // status
            )
        }

        override fun newArray(size: Int): Array<ExtendedAttributes?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExtendedAttributes> = Creator()
    }
}
