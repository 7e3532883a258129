/*
 * Wraps a single publicKeyEncrypted string for Gson mapping and Parcel transport. The parcel holds
 * just that one string, and the creator reads exactly one back.
 */
package com.quanerex.android.security.attestation.attestationPlus.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Holds one value under the key "public_key_encrypted", set by the SerializedName annotation.
 */
@Model
class PublicKeyResponse(
    @field:SerializedName("public_key_encrypted") val publicKeyEncrypted: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PublicKeyResponse) return false

        if (publicKeyEncrypted != other.publicKeyEncrypted) return false

        return true
    }

    override fun hashCode(): Int {
        // With only one field, the hash is the string's own hash. Responses with equal strings
        // therefore hash alike, as the contract with equals requires.
        return publicKeyEncrypted.hashCode()
    }

    override fun toString(): String {
        return "PublicKeyResponse(publicKeyEncrypted=$publicKeyEncrypted)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(publicKeyEncrypted)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PublicKeyResponse> = PublicKeyResponseCreator()
    }

    class PublicKeyResponseCreator : Parcelable.Creator<PublicKeyResponse> {
        override fun createFromParcel(parcel: Parcel): PublicKeyResponse {
            // The !! throws a NullPointerException if the stored string is null.
            return PublicKeyResponse(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PublicKeyResponse?> {
            return arrayOfNulls(size)
        }
    }
}
