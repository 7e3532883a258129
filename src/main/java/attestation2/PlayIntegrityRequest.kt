/*
 * Plain value holder for a nonce, a token type and a feature list whose element type is unchecked.
 */
package attestation2

import com.quanerex.android.security.attestation.playIntegrity.model.TokenPIType

data class PlayIntegrityRequest(
   val nonce: String,
   val type: TokenPIType,
   val featuresEnable: List<*>
)
