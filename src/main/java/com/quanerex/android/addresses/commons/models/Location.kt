/*
 * Describes a location as a zip code plus state, city and country nodes and optional extended
 * attributes, mapped from JSON by Gson and passed between components as a Parcelable.
 * writeToParcel emits zipCode and then, for each of the four nested objects, a 0 or 1 marker
 * followed by that object's own fields when it is present. Creator.createFromParcel consumes the
 * same sequence in the same order and hands each nested object to its type's CREATOR.
 */
package com.quanerex.android.addresses.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class Location(
    @SerializedName("zip_code") val zipCode: String? = null,
    @SerializedName("state") val state: LocationNode? = null,
    @SerializedName("city") val city: LocationNode? = null,
    @SerializedName("country") val country: LocationNode? = null,
    @SerializedName("extended_attributes") val extendedAttributes: ExtendedAttributes? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(zipCode)
        // The marker tells the reader whether to parse a nested object; with only city set, the
        // stream is zipCode, 0, 1, city id, city name, 0, 0.
        if (state == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            state.writeToParcel(out, flags)
        }
        if (city == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            city.writeToParcel(out, flags)
        }
        if (country == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            country.writeToParcel(out, flags)
        }
        if (extendedAttributes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            extendedAttributes.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location {
            // State, city and country all use LocationNode.CREATOR, so only the read order tells
            // them apart.
            return Location(
                parcel.readString(), // zipCode
                if (parcel.readInt() == 0) null else LocationNode.CREATOR.createFromParcel(parcel), // state
                if (parcel.readInt() == 0) null else LocationNode.CREATOR.createFromParcel(parcel), // city
                if (parcel.readInt() == 0) null else LocationNode.CREATOR.createFromParcel(parcel), // country
                if (parcel.readInt() == 0) null else ExtendedAttributes.CREATOR.createFromParcel(parcel) // extendedAttributes
            )
        }

        override fun newArray(size: Int): Array<Location?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Location> = Creator()
    }
}
