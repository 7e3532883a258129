/*
 * Declares nine internal error kinds: failed, timed-out or empty attestation, Play Integrity
 * failures, and unhandled service exceptions.
 */
package com.quanerex.android.security.attestation.playIntegrity.utils

internal enum class Errors {
    CREATED_FAILED_ATTESTATION,
    ATTESTATION_TIMEOUT,
    ATTESTATION_FAILED,
    EMPTY_ATTESTATION,
    TIMEOUT_ATTESTATION_PLUS,
    EMPTY_ATTESTATION_PLUS,
    PLAY_INTEGRITY_TIMEOUT,
    PLAY_INTEGRITY_ERROR,
    UNHANDLED_EXCEPTION_ATTESTATION_SERVICE
}
