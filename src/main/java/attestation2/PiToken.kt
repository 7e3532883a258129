/*
 * Parcelable data class mapped from JSON keys generate, nonce, type and allow_access_risk, where
 * nonce is a nested object parsed as NonceToken rather than a plain string.
 */
package attestation2

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.security.attestation.playIntegrity.model.TokenPIType
import kotlinx.parcelize.Parcelize

@Parcelize
data class PiToken(
   @SerializedName("generate") val generate: Boolean,
   @SerializedName("nonce") val nonce: NonceToken,
   @SerializedName("type") val type: TokenPIType,
   @SerializedName("allow_access_risk") val allowAccessRisk: Boolean,
) : Parcelable
