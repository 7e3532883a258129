package com.quanerex.android.security.attestation.playIntegrity.remediation

/**
 * Exception thrown when RemediationAction indicates no dialog should be shown.
 */
class RemediationActionIllegalArgumentException :
    IllegalArgumentException("RemediationAction indicates no dialog should be shown") {
    companion object
}
