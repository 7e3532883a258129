/*
 * Body of the create call: the device profile session, the previous attest token if any, the
 * source, the mobile id and the last dialog result. Only the session and the dialog result carry
 * explicit Gson names. The parcel holds the session as a Serializable, then three strings, then a
 * 0 or 1 flag and, when the flag is 1, the dialog result.
 */
package com.quanerex.android.security.attestation.playIntegrity.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession

@Model
data class AttestTokenRequest (
    @SerializedName("device_profile_session") private val mobileDeviceProfileSession: MobileDeviceProfileSession,
    private val currentAttestToken: String?,
    private val source: String,
    private val mobileId: String,
    @SerializedName("dialog_result") private val dialogResult: DialogResult?
) : Parcelable {
    /**
     * currentAttestToken may read back as null, while source and mobileId fail the !! check on
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as MobileDeviceProfileSession,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()!!.let { if (it == 0) null else DialogResult(parcel) }
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(mobileDeviceProfileSession)
        dest.writeString(currentAttestToken)
        dest.writeString(source)
        dest.writeString(mobileId)
        // The flag tells the constructor whether DialogResult fields follow.
        dialogResult.let {
            dest.writeInt(if (it == null) 0 else 1)
            it?.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AttestTokenRequest> {
            override fun createFromParcel(parcel: Parcel): AttestTokenRequest {
                return AttestTokenRequest(parcel)
            }

            override fun newArray(size: Int): Array<AttestTokenRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
