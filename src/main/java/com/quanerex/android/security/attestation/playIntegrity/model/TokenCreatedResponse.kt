package com.quanerex.android.security.attestation.playIntegrity.model

import P7.c_2
import android.os.Parcel
import android.os.Parcelable
import attestation2.AttestToken
import attestation2.PiToken
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Parcel round-trips depend on AttestToken and PiToken consuming exactly the bytes they write.
 */
@Model
class TokenCreatedResponse(
    @field:c_2("attest_token") private val attestToken: AttestToken,
    @field:c_2("pi_token") private val piToken: PiToken
) : Parcelable {

    fun getAttestToken(): AttestToken = attestToken

    fun getPiToken(): PiToken = piToken

    override fun describeContents(): Int {
        return 0
    }

    /**
     * No length or marker is written between the two tokens, so the attest token must come first
     * here and in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        attestToken.writeToParcel(dest, flags)
        piToken.writeToParcel(dest, flags)
    }

    class TokenCreatedResponseCreator : Parcelable.Creator<TokenCreatedResponse> {
        override fun createFromParcel(parcel: Parcel): TokenCreatedResponse {
            // This reads the attest token and then the pi token from the same parcel. Swapping the
            // order would misread both.
            return TokenCreatedResponse(
                attestToken = AttestToken.CREATOR.createFromParcel(parcel),
                piToken = PiToken.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<TokenCreatedResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TokenCreatedResponse> = TokenCreatedResponseCreator()
    }
}
