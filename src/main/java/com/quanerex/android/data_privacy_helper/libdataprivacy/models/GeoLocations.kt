/*
 * Wraps one geolocation preference flag that Gson maps from the key "glgeneral" and that travels
 * either as a Parcel or as a Serializable.
 */
package com.quanerex.android.data_privacy_helper.libdataprivacy.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GeoLocations(@SerializedName("glgeneral")var glgeneral:Boolean) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written as 1 or 0; createFromParcel reads any non-zero int back as true.
        parcel.writeInt(if(this.glgeneral) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GeoLocations> {
        override fun createFromParcel(parcel: Parcel): GeoLocations = GeoLocations((parcel.readInt() != 0))
        override fun newArray(size: Int): Array<GeoLocations?> = arrayOfNulls(size)
    }

}
