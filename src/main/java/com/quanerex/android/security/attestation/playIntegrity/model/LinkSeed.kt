/*
 * Holds the seed string from a successful associate reply. The service stores it and passes its
 * token to the signer with each cached attest token.
 */
package com.quanerex.android.security.attestation.playIntegrity.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class LinkSeed(val token: String) : Parcelable {
    /**
     * The parcel form is just the string; a null fails the !! check.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(token)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LinkSeed> {
            override fun createFromParcel(parcel: Parcel): LinkSeed {
                return LinkSeed(parcel)
            }

            override fun newArray(size: Int): Array<LinkSeed?> {
                return arrayOfNulls(size)
            }
        }
    }
}
