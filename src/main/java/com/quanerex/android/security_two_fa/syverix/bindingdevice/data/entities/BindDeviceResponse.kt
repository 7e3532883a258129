/*
 * Response from binding a device, holding the device id that Gson reads from device_id. The class
 * is Parcelable so it can be passed in a Bundle. Its equality, hash and string form all depend on
 * deviceId alone.
 */
package com.quanerex.android.security_two_fa.syverix.bindingdevice.data.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
internal class BindDeviceResponse(
    @SerializedName("device_id")
    val deviceId: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deviceId)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BindDeviceResponse) return false
        if (deviceId != other.deviceId) return false
        return true
    }

    override fun hashCode(): Int {
        return deviceId.hashCode()
    }

    override fun toString(): String {
        return "BindDeviceResponse(deviceId=$deviceId)"
    }

    internal companion object CREATOR : Parcelable.Creator<BindDeviceResponse> {
        /**
         * This reads the single string written by writeToParcel, and !! throws if that string is
         * null.
         */
        override fun createFromParcel(parcel: Parcel): BindDeviceResponse = BindDeviceResponse(
            deviceId = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<BindDeviceResponse?> = arrayOfNulls(size)
    }
}
