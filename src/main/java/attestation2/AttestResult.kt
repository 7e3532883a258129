/*
 * Models the outcomes of an attestation token request as a closed set: a fresh token response, an
 * error that may carry a cached token, a cached token, and two internal cases that pair a token or
 * exception with its callback and retry runner.
 */
package attestation2

import app.attestation2.AttestationCallback
import com.quanerex.android.security.attestation.commons.OnceRunner
import com.quanerex.android.security.attestation.playIntegrity.model.TokenCreatedResponse

sealed class AttestResult {
    data class TokenResponse(val tokenCreatedResponse: TokenCreatedResponse) : AttestResult()
    /**
     * The error text is a var, so it can be changed after the result is built.
     */
    data class TokenError(var error: String, val attestTokenUsedCache: AttestToken?) : AttestResult()
    data class TokenCache(val attestToken: AttestToken) : AttestResult()
    internal data class Error(val ex: Exception, val callback: AttestationCallback, val retryAction: OnceRunner) : AttestResult()
    internal data class Token(val token: String, val callback: AttestationCallback, val retryAction: OnceRunner) : AttestResult()
}
