/*
 * Holds the public key and token list sent to update a public key, keyed by the Gson names
 * public_key and tokens, and can be passed between Android components as a Parcelable.
 * writeToParcel writes the key and then the list, and CREATOR reads them back in that same order,
 * so any change to the fields must update both.
 */
package com.quanerex.android.authentication_enrollment.data.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Body used for updating a public key.
 * @param publicKey The public key.
 * @param tokens List of tokens.
 */
@Model
data class EnrollmentUpdatePublicKeyBody(
    @SerializedName("public_key") private val publicKey: String,
    @SerializedName("tokens") private val tokens: List<String>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(publicKey)
        parcel.writeStringList(tokens)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EnrollmentUpdatePublicKeyBody> =
            object : Parcelable.Creator<EnrollmentUpdatePublicKeyBody> {
                // If the parcel yields null for either value, the !! assertion throws
                // NullPointerException.
                override fun createFromParcel(parcel: Parcel): EnrollmentUpdatePublicKeyBody =
                    EnrollmentUpdatePublicKeyBody(parcel.readString()!!, parcel.createStringArrayList()!!)

                override fun newArray(size: Int): Array<EnrollmentUpdatePublicKeyBody?> =
                    arrayOfNulls(size)
            }
    }
}
