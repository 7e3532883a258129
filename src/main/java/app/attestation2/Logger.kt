package app.attestation2

/**
 * The attestation tracker's retry reports: a retried attempt's error code, and an error that ends
 * the attempts (its code may be unknown).
 */
interface Logger {
    fun trackRetryAttempt(errorCode: Int, attemptNumber: Int)

    fun trackIrrecoverableError(errorCode: Int?)
}
