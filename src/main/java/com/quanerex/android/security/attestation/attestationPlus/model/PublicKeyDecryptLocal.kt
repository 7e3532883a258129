/*
 * Holds the same public key and exp as PublicKeyDecrypt, plus an androidId string, for Gson
 * mapping and Parcel transport. The parcel layout is string, long, string, and createFromParcel
 * reads the fields in exactly that order. Moving one write without moving its matching read would
 * shift every later field and misread the long as string data.
 */
package com.quanerex.android.security.attestation.attestationPlus.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Same layout as PublicKeyDecrypt plus androidId; the serialized keys come from the SerializedName
 * annotations, not the property names.
 */
@Model
class PublicKeyDecryptLocal(
    @field:SerializedName("public_key") val publicKey: String,
    @field:SerializedName("exp") val exp: Long,
    @field:SerializedName("android_id") val androidId: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PublicKeyDecryptLocal) return false

        if (publicKey != other.publicKey) return false
        if (exp != other.exp) return false
        if (androidId != other.androidId) return false

        return true
    }

    /**
     * Each field folds in as result = 31 × result + hash. With key hash h, exp 0 (hash 0) and
     * androidId hash a, the steps give h, then 31h, then 961h + a.
     */
    override fun hashCode(): Int {
        var result = publicKey.hashCode()
        result = 31 * result + exp.hashCode()
        result = 31 * result + androidId.hashCode()
        return result
    }

    override fun toString(): String {
        return "PublicKeyDecryptLocal(publicKey=$publicKey, exp=$exp, androidId=$androidId)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(publicKey)
        dest.writeLong(exp)
        dest.writeString(androidId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PublicKeyDecryptLocal> = PublicKeyDecryptLocalCreator()
    }

    class PublicKeyDecryptLocalCreator : Parcelable.Creator<PublicKeyDecryptLocal> {
        override fun createFromParcel(parcel: Parcel): PublicKeyDecryptLocal {
            // Kotlin evaluates arguments left to right, so the three reads follow the written
            // order. Either !! throws if a null string was stored in that slot.
            return PublicKeyDecryptLocal(parcel.readString()!!, parcel.readLong(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PublicKeyDecryptLocal?> {
            return arrayOfNulls(size)
        }
    }
}
