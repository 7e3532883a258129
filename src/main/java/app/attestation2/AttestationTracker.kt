/*
 * Reports the attestation lifecycle as analytics tracks: start, finish, retry attempts and
 * irrecoverable errors. Each track is built by BaseTracker.createTrack, which adds the
 * identification and source fields. It then goes to send, which drops it unless the flag ends with
 * '1'. The class also holds five sub-trackers built from the same source.
 */
package app.attestation2

import attestation3.AssociateTracker
import attestation3.DialogTracker
import attestation3.NonceTracker
import attestation3.PrepareTracker
import attestation3.SignatureTracker
import com.quanerex.android.security.attestation.RunningMode

class AttestationTracker(
    source: String,
    flag: String?,
) : BaseTracker(
    source = source,
    flag = flag,
), Logger {

    /**
     * Every sub-tracker receives the constructor's flag as its variant, so all five share one
     * source and variant.
     */
    val signingTracker = SignatureTracker(source = source, variant = flag)
    val migrationTracker = NonceTracker(source = source, variant = flag)
    val errorTracker = DialogTracker(source = source, variant = flag)
    val associateTracker = AssociateTracker(source = source, variant = flag)
    val prepareTracker = PrepareTracker(source = source, variant = flag)

    override fun trackRetryAttempt(errorCode: Int, attemptNumber: Int) {
        createTrack(PATH_RETRY_ATTEMPT)
            .E("error_code", errorCode)
            .E("attempt_number", attemptNumber)
            .let(::send)
    }

    /**
     * errorCode is nullable and is passed to E even when null.
     */
    override fun trackIrrecoverableError(errorCode: Int?) {
        createTrack(PATH_IRRECOVERABLE_ERROR)
            .E("error_code", errorCode)
            .let(::send)
    }

    internal fun trackStart(mode: RunningMode) {
        createTrack(PATH_START)
            .E("running_mode", mode.toString())
            .let(::send)
    }

    /**
     * Duration is attached as a string, whereas the retry fields go to E as Int values.
     */
    fun trackFinish(duration: Long) {
        createTrack(PATH_FINISH)
            .E("duration", duration.toString())
            .let(::send)
    }

    private companion object {
        private const val PATH_START = "/auth/attestation/start"
        private const val PATH_FINISH = "/auth/attestation/finish"
        private const val PATH_RETRY_ATTEMPT = "/auth/attestation/retry/attempt"
        private const val PATH_IRRECOVERABLE_ERROR = "/auth/attestation/error/irrecoverable"
    }
}
