/*
 * Request body carrying a group id and device id, serialized under snake_case keys through Gson
 * annotations and parcelable for passing between Android components.
 */
package com.quanerex.android.security_two_fa.syverix.bindingsession.data.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class BindSessionBody(
    @SerializedName("group_id") val groupId: String,
    @SerializedName("device_id") val deviceId: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(groupId)
        dest.writeString(deviceId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BindSessionBody> {
        /**
         * Reads in the order writeToParcel writes, groupId then deviceId; changing either order
         * alone would swap the two values.
         */
        override fun createFromParcel(parcel: Parcel): BindSessionBody {
            return BindSessionBody(
                groupId = parcel.readString()!!,
                deviceId = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BindSessionBody?> {
            return arrayOfNulls(size)
        }
    }
}
