package com.quanerex.android.security.attestation.playIntegrity.remediation

/**
 * Exception thrown when there's no current activity available for showing the remediation dialog.
 */
class NoCurrentActivityException :
    IllegalStateException("No current activity available for showing remediation dialog") {

    companion object
}
