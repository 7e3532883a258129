/*
 * Models a logout response with status and mode strings and an optional numeric user id, read from
 * JSON as status, mode and user_id.
 */
package com.quanerex.android.authentication.logout.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import com.google.gson.annotations.SerializedName

@Model
data class LogoutResponseBody(
    @SerializedName("status") val status: String,
    @SerializedName("mode") val mode: String,
    @SerializedName("user_id") val userId: Long?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(destination: Parcel, flags: Int) {
        with(destination) {
            writeString(status)
            writeString(mode)
            // A null Long cannot be written with writeLong, so a 0/1 marker goes first. A userId
            // of 42 writes 1 then 42, while a missing id writes only 0. The creator reads the long
            // only when the marker is not 0.
            if (userId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(userId)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LogoutResponseBody> = LogoutResponseBodyCreator()
    }

    class LogoutResponseBodyCreator : Parcelable.Creator<LogoutResponseBody> {
        override fun createFromParcel(parcel: Parcel) =
            LogoutResponseBody(
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readLong()
            )

        override fun newArray(size: Int) = arrayOfNulls<LogoutResponseBody>(size)
    }
}
