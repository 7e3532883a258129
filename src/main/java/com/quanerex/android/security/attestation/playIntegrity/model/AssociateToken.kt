/*
 * Pairs an attest token with a Play Integrity token for the associate call. It is parcelled as the
 * two strings in declaration order, and AssociateTokenRequest writes those strings inline.
 */
package com.quanerex.android.security.attestation.playIntegrity.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class AssociateToken(
    private val attestToken: String,
    private val piToken: String,
) : Parcelable {
    /**
     * Reads in the order that writeToParcel writes; a null string fails the !! check.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(attestToken)
        dest.writeString(piToken)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AssociateToken> {
            override fun createFromParcel(parcel: Parcel): AssociateToken {
                return AssociateToken(parcel)
            }

            override fun newArray(size: Int): Array<AssociateToken?> {
                return arrayOfNulls(size)
            }
        }
    }
}
