/*
 * Body of the associate call, named associate and device_profile_session for Gson. Its parcel form
 * is the nested token's two strings, with no presence flag, followed by the session as a
 * Serializable.
 */
package com.quanerex.android.security.attestation.playIntegrity.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession

@Model
data class AssociateTokenRequest (
    @SerializedName("associate") private val associateToken: AssociateToken,
    @SerializedName("device_profile_session") private val deviceProfileSession: MobileDeviceProfileSession
) : Parcelable {
    /**
     * The read order must mirror writeToParcel. The session cast throws if the parcel holds null
     * or another type.
     */
    constructor(parcel: Parcel) : this(
        AssociateToken.CREATOR.createFromParcel(parcel),
        parcel.readSerializable() as MobileDeviceProfileSession
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Delegates to the nested token so that its strings land inline ahead of the session.
        associateToken.writeToParcel(dest, flags)
        dest.writeSerializable(deviceProfileSession)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AssociateTokenRequest> {
            override fun createFromParcel(parcel: Parcel): AssociateTokenRequest {
                return AssociateTokenRequest(parcel)
            }

            override fun newArray(size: Int): Array<AssociateTokenRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
