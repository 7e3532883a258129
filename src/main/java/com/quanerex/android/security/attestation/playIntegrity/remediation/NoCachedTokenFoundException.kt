package com.quanerex.android.security.attestation.playIntegrity.remediation

/**
 * Exception thrown when no cached token is found for a nonce.
 *
 * @param nonce The nonce associated with the missing token
 */
class NoCachedTokenFoundException(nonce: String) :
    IllegalStateException("No cached token found for nonce: $nonce") {
    companion object
}
