/*
 * Bundles a public key with an androidIdHash string. Gson writes these private fields under the
 * keys public_key and android_id_hash, and the Parcel methods carry them as two strings. The class
 * exposes no getters, so callers see the values only through serialization, equals or toString.
 */
package com.quanerex.android.security.attestation.attestationPlus.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class PublicKeyRequest(
    @field:SerializedName("public_key") private val publicKey: String,
    @field:SerializedName("android_id_hash") private val androidIdHash: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PublicKeyRequest) return false

        if (publicKey != other.publicKey) return false
        if (androidIdHash != other.androidIdHash) return false

        return true
    }

    /**
     * The order of the terms matters because only the first hash is multiplied by 31. Swapping the
     * two strings therefore generally gives a different hash.
     */
    override fun hashCode(): Int {
        var result = publicKey.hashCode()
        result = 31 * result + androidIdHash.hashCode()
        return result
    }

    override fun toString(): String {
        return "PublicKeyRequest(publicKey=$publicKey, androidIdHash=$androidIdHash)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(publicKey)
        dest.writeString(androidIdHash)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PublicKeyRequest> = PublicKeyRequestCreator()
    }

    class PublicKeyRequestCreator : Parcelable.Creator<PublicKeyRequest> {
        override fun createFromParcel(parcel: Parcel): PublicKeyRequest {
            // Reads the public key, then androidIdHash, matching writeToParcel. A null in either
            // slot makes !! throw a NullPointerException.
            return PublicKeyRequest(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PublicKeyRequest?> {
            return arrayOfNulls(size)
        }
    }
}
