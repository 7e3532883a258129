/*
 * Pairs an id with a name for one level of a Location, where it serves as state, city and country,
 * and parcels the two strings in the order id then name.
 */
package com.quanerex.android.addresses.commons.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * The properties are var, so a node can be edited after construction, and that also changes its
 * data-class equals and hashCode.
 */
@Model
data class LocationNode(
    @SerializedName("id") var id: String? = null,
    @SerializedName("name") var name: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
    }

    class Creator : Parcelable.Creator<LocationNode> {
        override fun createFromParcel(parcel: Parcel): LocationNode {
            return LocationNode(
                parcel.readString(), // id
                parcel.readString()  // name
            )
        }

        override fun newArray(size: Int): Array<LocationNode?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationNode> = Creator()
    }
}
