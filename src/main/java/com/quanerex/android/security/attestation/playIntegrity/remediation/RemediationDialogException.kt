package com.quanerex.android.security.attestation.playIntegrity.remediation

/**
 * Base class for exceptions that can occur during the remediation dialog flow.
 * These exceptions provide specific information about different failure scenarios in the remediation process.
 */
abstract class RemediationDialogException(message: String, cause: Throwable?) : Exception(message, cause)
