/*
 * Bundles a nullable list of essential library names with a GeoLocations preference, mapped by
 * Gson and sent either as a Parcel or as a Serializable.
 */
package com.quanerex.android.data_privacy_helper.libdataprivacy.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GeolocationData(
    @SerializedName("essential_libs")private var essentialLibs:ArrayList<String>?,
    @SerializedName("geolocations_preferences")private var geolocations: GeoLocations) : Parcelable, Serializable{


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Order matters: createFromParcel reads the string list first and then lets GeoLocations
        // read its int, so these two writes must stay in this sequence.
        parcel.writeStringList(this.essentialLibs)
        this.geolocations.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GeolocationData> {
        override fun createFromParcel(parcel: Parcel): GeolocationData =
            GeolocationData(parcel.createStringArrayList(), GeoLocations.createFromParcel(parcel ))

        override fun newArray(size: Int): Array<GeolocationData?> = arrayOfNulls(size)
    }

}
