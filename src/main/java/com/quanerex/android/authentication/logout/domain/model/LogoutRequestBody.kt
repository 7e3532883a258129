/*
 * Models the body of a logout request: an access token, nested request data and an optional
 * device, serialized as access_token, data and device. Each nested object writes itself into the
 * same Parcel through its own writeToParcel and is read back through its CREATOR. The field order
 * must therefore match on both sides.
 */
package com.quanerex.android.authentication.logout.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import com.google.gson.annotations.SerializedName

@Model
data class LogoutRequestBody(
    @SerializedName("access_token") private val accessToken: String,
    @SerializedName("data") private val data: LogoutRequestData,
    @SerializedName("device") private val device: Device?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(destination: Parcel, flags: Int) {
        with(destination) {
            writeString(accessToken)
            data.writeToParcel(destination, flags)
            // A 0/1 marker comes before the optional device so the reader knows whether a Device
            // follows. For example, with no device only a 0 is written after the data.
            if (device == null) {
                writeInt(0)
            } else {
                writeInt(1)
                device.writeToParcel(destination, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LogoutRequestBody> = LogoutRequestBodyCreator()
    }

    class LogoutRequestBodyCreator : Parcelable.Creator<LogoutRequestBody> {
        override fun createFromParcel(parcel: Parcel) =
            LogoutRequestBody(
                parcel.readString()!!,
                LogoutRequestData.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Device.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int) = arrayOfNulls<LogoutRequestBody?>(size)
    }
}
