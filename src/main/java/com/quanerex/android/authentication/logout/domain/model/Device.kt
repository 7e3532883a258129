/*
 * Holds a device's two optional identifiers, serialized to JSON as "ftid" and "id", and can be
 * passed between Android components as a Parcelable.
 */
package com.quanerex.android.authentication.logout.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import com.google.gson.annotations.SerializedName

@Model
data class Device(
    @SerializedName("ftid") private val ftId: String?,
    @SerializedName("id") private val id: String?
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Writes ftId and then id, and DeviceCreator reads them back in that same order, so the two
     * sides must change together. A null written by writeString comes back as null.
     */
    override fun writeToParcel(destination: Parcel, flags: Int) {
        with(destination) {
            writeString(ftId)
            writeString(id)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Device> = DeviceCreator()
    }

    class DeviceCreator : Parcelable.Creator<Device> {
        override fun createFromParcel(parcel: Parcel) =
            Device(
                parcel.readString(),
                parcel.readString()
            )

        override fun newArray(size: Int) = arrayOfNulls<Device?>(size)
    }
}
