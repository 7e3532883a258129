/*
 * Wraps a request id, status and message, all private and nullable. Gson maps the JSON key
 * request_id onto requestId, and the same three strings are parcelled in constructor order.
 */
package com.quanerex.android.remedy.dtos

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class IVModel(
    @SerializedName("request_id") private val requestId: String?,
    private val status: String?,
    private val message: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // The order here is requestId, status, message, and createFromParcel reads them in
            // exactly this sequence.
            writeString(requestId)
            writeString(status)
            writeString(message)
        }
    }

    class Creator : Parcelable.Creator<IVModel> {
        override fun createFromParcel(parcel: Parcel): IVModel = with(parcel) {
            // Private properties still take part in the data class's equals, hashCode and
            // toString.
            IVModel(
                readString(),
                readString(),
                readString()
            )
        }

        override fun newArray(size: Int): Array<IVModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IVModel> = Creator()
    }
}
