/*
 * Pairs an attest token with a PI token in one response that Gson reads from JSON and that can be
 * sent as a Parcelable. writeToParcel hands the parcel to each token's own writer, attest token
 * first. The creator rebuilds both tokens in that same order.
 */
package com.quanerex.android.security.attestation.playIntegrity.model

import android.os.Parcel
import android.os.Parcelable
import attestation2.AttestToken
import attestation2.PiToken
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import kotlinx.parcelize.parcelableCreator

@Model
class TokenCreatedResponse(
    @field:SerializedName("attest_token") private val attestToken: AttestToken,
    @field:SerializedName("pi_token") private val piToken: PiToken
) : Parcelable {

    fun getAttestToken(): AttestToken = attestToken

    fun getPiToken(): PiToken = piToken

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nothing separates the two tokens in the parcel. The reader depends on the attest token's
     * data ending exactly where the PI token's begins.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        attestToken.writeToParcel(dest, flags)
        piToken.writeToParcel(dest, flags)
    }

    class TokenCreatedResponseCreator : Parcelable.Creator<TokenCreatedResponse> {
        /**
         * parcelableCreator returns each token type's CREATOR. The two reads must keep this order
         * to match writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): TokenCreatedResponse {
            return TokenCreatedResponse(
                attestToken = parcelableCreator<AttestToken>().createFromParcel(parcel),
                piToken = parcelableCreator<PiToken>().createFromParcel(parcel)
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
