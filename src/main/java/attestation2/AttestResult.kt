package attestation2

import com.quanerex.android.security.attestation.playIntegrity.model.TokenCreatedResponse

/**
 * Outcome of a token request: a fresh response, an error, or a cached token.
 */
sealed class AttestResult {
    data class TokenResponse(val tokenCreatedResponse: TokenCreatedResponse) : AttestResult()
    /**
     * Carries the cached token alongside the error, which may be null when none exists.
     */
    data class TokenError(var error: String, val attestTokenUsedCache: AttestToken?) : AttestResult()
    data class TokenCache(val attestToken: AttestToken) : AttestResult()
}
