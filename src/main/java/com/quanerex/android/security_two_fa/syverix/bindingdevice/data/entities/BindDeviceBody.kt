/*
 * Request body for binding a device, naming a group id and a device profile id. Gson maps the
 * fields through SerializedName, and Parcelable lets the body travel in a Bundle. The equals,
 * hashCode and toString methods compare and print both fields.
 */
package com.quanerex.android.security_two_fa.syverix.bindingdevice.data.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
internal class BindDeviceBody(
    @SerializedName("group_id")
    val groupId: String,
    @SerializedName("device_profile_id")
    val deviceProfileId: String
) : Parcelable {

    /**
     * The write order must match the read order in createFromParcel: groupId first, then
     * deviceProfileId.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(groupId)
        dest.writeString(deviceProfileId)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BindDeviceBody) return false
        if (groupId != other.groupId) return false
        if (deviceProfileId != other.deviceProfileId) return false
        return true
    }

    /**
     * hashCode uses the same two fields as equals, so equal bodies always hash alike.
     */
    override fun hashCode(): Int {
        var result = groupId.hashCode()
        result = 31 * result + deviceProfileId.hashCode()
        return result
    }

    override fun toString(): String {
        return "BindDeviceBody(groupId=$groupId, deviceProfileId=$deviceProfileId)"
    }

    internal companion object CREATOR : Parcelable.Creator<BindDeviceBody> {
        /**
         * The !! operator throws if either string was written as null. Non-null properties mean a
         * body from writeToParcel never has a null field.
         */
        override fun createFromParcel(parcel: Parcel): BindDeviceBody = BindDeviceBody(
            groupId = parcel.readString()!!,
            deviceProfileId = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<BindDeviceBody?> = arrayOfNulls(size)
    }
}
