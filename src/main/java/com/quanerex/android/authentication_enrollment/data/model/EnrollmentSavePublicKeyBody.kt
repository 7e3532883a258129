package com.quanerex.android.authentication_enrollment.data.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Body used for saving a public key.
 * @param publicKey The public key to be saved.
 * @param sessionType Session type of the user.
 * @param symmetricKey The symmetric key.
 * @param enrollType Enroll type.
 * @param kid Public key identifier.
 * @param tokens List of tokens.
 */
@Model
data class EnrollmentSavePublicKeyBody(
    @SerializedName("public_key") private val publicKey: String,
    @SerializedName("session_type") private val sessionType: String,
    @SerializedName("symmetric_key") private val symmetricKey: String,
    @SerializedName("enroll_type") private val enrollType: String,
    @SerializedName("kid") private val kid: String,
    @SerializedName("tokens") private val tokens: List<String>
) : Parcelable {

    /**
     * Write order must match the read order in createFromParcel: five strings, then the token
     * list.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(publicKey)
        parcel.writeString(sessionType)
        parcel.writeString(symmetricKey)
        parcel.writeString(enrollType)
        parcel.writeString(kid)
        // The token list is written as a string list, so createStringArrayList on the read side
        // restores it; an empty list comes back empty.
        parcel.writeStringList(tokens)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EnrollmentSavePublicKeyBody> =
            object : Parcelable.Creator<EnrollmentSavePublicKeyBody> {
                // Reading follows the same order as writeToParcel; swapping two writes would
                // silently swap values such as symmetricKey and kid, since all five are strings.
                override fun createFromParcel(parcel: Parcel): EnrollmentSavePublicKeyBody =
                    EnrollmentSavePublicKeyBody(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.createStringArrayList()!!
                    )

                override fun newArray(size: Int): Array<EnrollmentSavePublicKeyBody?> =
                    arrayOfNulls(size)
            }
    }
}
