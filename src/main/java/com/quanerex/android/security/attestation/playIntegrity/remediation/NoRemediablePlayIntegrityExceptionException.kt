package com.quanerex.android.security.attestation.playIntegrity.remediation

/**
 * Exception thrown when the given exception does not contain a remediable Play Integrity exception.
 *
 * @param exception The original exception that was checked
 */
class NoRemediablePlayIntegrityExceptionException(exception: Exception) :
    IllegalArgumentException("Exception does not contain remediable Play Integrity exception: ${exception.message}") {

    companion object
}
