package com.quanerex.android.security.attestation.playIntegrity.remediation

/**
 * Exception thrown when the remediation dialog fails to show.
 *
 * @param exception The exception that occurred while trying to show the dialog
 */
class FailedToShowRemediationDialogException(exception: Exception) :
    RemediationDialogException("Failed to show remediation dialog: ${exception.message}", exception) {

    companion object
}
