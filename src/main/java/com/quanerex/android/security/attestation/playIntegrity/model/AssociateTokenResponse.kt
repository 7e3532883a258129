/*
 * Reply to the associate call, with an optional link seed and an optional remediation action that
 * Gson reads from link_seed and remediation_action. In a parcel, each field is an int flag, 0 for
 * absent and 1 for present, followed by the object's own fields when present.
 */
package com.quanerex.android.security.attestation.playIntegrity.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class AssociateTokenResponse(
    @SerializedName("link_seed") val linkSeed: LinkSeed?,
    @SerializedName("remediation_action") val remediationAction: RemediationAction?,
) : Parcelable {
    /**
     * Reads a flag and then an object, twice, in write order. For example, no seed but an action
     * reads 0, then 1 and the action's fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt()!!.let { if (it == 0) null else LinkSeed(parcel) },
        parcel.readInt()!!.let { if (it == 0) null else RemediationAction.CREATOR.createFromParcel(parcel) }
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        linkSeed.let {
            dest.writeInt(if (it == null) 0 else 1)
            it?.writeToParcel(dest, flags)
        }
        remediationAction.let {
            dest.writeInt(if (it == null) 0 else 1)
            it?.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AssociateTokenResponse> {
            override fun createFromParcel(parcel: Parcel): AssociateTokenResponse {
                return AssociateTokenResponse(parcel)
            }

            override fun newArray(size: Int): Array<AssociateTokenResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
