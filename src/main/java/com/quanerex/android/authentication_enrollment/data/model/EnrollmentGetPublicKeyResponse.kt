package com.quanerex.android.authentication_enrollment.data.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Response from the endpoint to get the public key and kid.
 * @param publicKey the public key.
 * @param kid the key identifier.
 */
@Model
data class EnrollmentGetPublicKeyResponse(
    @SerializedName("public_key") private val publicKey: String,
    @SerializedName("kid") private val kid: String,
) : Parcelable {

    /**
     * Fields are written in constructor order; createFromParcel must read them back in exactly
     * this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(publicKey)
        parcel.writeString(kid)
    }

    override fun describeContents(): Int = 0

    /**
     * Get the public key.
     */
    fun getPublicKey(): String = publicKey

    /**
     * Get the key identifier.
     */
    fun getKid(): String = kid

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EnrollmentGetPublicKeyResponse> =
            object : Parcelable.Creator<EnrollmentGetPublicKeyResponse> {
                // Both strings must be non-null when read back, otherwise the !! throws while
                // unparcelling.
                override fun createFromParcel(parcel: Parcel): EnrollmentGetPublicKeyResponse =
                    EnrollmentGetPublicKeyResponse(parcel.readString()!!, parcel.readString()!!)

                override fun newArray(size: Int): Array<EnrollmentGetPublicKeyResponse?> =
                    arrayOfNulls(size)
            }
    }
}
