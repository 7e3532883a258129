package result

import com.quanerex.android.authentication_enrollment.domain.error.EnrollmentError

/**
 * Outcome of one enrollment attempt: the secret key on success (null when it cannot be read), or
 * the error that stopped it.
 */
sealed class EnrollmentResult {
    data class Success(val data: ByteArray?) : EnrollmentResult()

    data class Failure(val error: EnrollmentError) : EnrollmentResult()
}
