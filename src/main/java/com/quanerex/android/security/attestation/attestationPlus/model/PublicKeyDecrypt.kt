/*
 * Carries a public key string and an exp value. Gson maps them to and from JSON, and the Parcel
 * methods move them between Android components. writeToParcel and the CREATOR's createFromParcel
 * must use the same order, string then long, because a Parcel is read back in the order it was
 * written.
 */
package com.quanerex.android.security.attestation.attestationPlus.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Field names come from the SerializedName annotations, so renaming a property does not change the serialized
 * keys "public_key" and "exp".
 */
@Model
class PublicKeyDecrypt(
    @field:SerializedName("public_key") val publicKey: String,
    @field:SerializedName("exp") val exp: Long
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PublicKeyDecrypt) return false

        if (publicKey != other.publicKey) return false
        if (exp != other.exp) return false

        return true
    }

    /**
     * Combines the fields as 31 times the key's hash plus the hash of exp. Long hashing folds the
     * high and low 32 bits, so exp 5 hashes to 5 and the result is 31·h + 5, wrapping on Int
     * overflow.
     */
    override fun hashCode(): Int {
        var result = publicKey.hashCode()
        result = 31 * result + exp.hashCode()
        return result
    }

    override fun toString(): String {
        return "PublicKeyDecrypt(publicKey=$publicKey, exp=$exp)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(publicKey)
        dest.writeLong(exp)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PublicKeyDecrypt> = PublicKeyDecryptCreator()
    }

    class PublicKeyDecryptCreator : Parcelable.Creator<PublicKeyDecrypt> {
        override fun createFromParcel(parcel: Parcel): PublicKeyDecrypt {
            // The !! throws a NullPointerException if the parcel holds a null string where the key
            // should be.
            return PublicKeyDecrypt(parcel.readString()!!, parcel.readLong())
        }

        override fun newArray(size: Int): Array<PublicKeyDecrypt?> {
            return arrayOfNulls(size)
        }
    }
}
