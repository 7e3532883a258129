package com.quanerex.android.security.attestation.playIntegrity.remediation

/**
 * Exception thrown when a Play Integrity exception is not remediable.
 *
 * @param exception The exception that is not remediable
 */
class ExceptionNotRemediableException(exception: Exception) :
    RemediationDialogException("Exception is not remediable: ${exception.message}", exception) {
    companion object
}
