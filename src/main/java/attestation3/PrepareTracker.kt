/*
 * Reports the prepare step of attestation as finish, fail and request events. Each is tagged with
 * prepare_origin from PrepareOrigin.value, defaulting to STANDARD. Each method builds the event
 * first and then checks for STANDARD, but both branches make the same send call, so the origin
 * shows only in the data.
 */
package attestation3

import app.attestation2.BaseTracker
import com.quanerex.android.security.attestation.trackers.PrepareOrigin

class PrepareTracker(source: String, variant: String?) :
    BaseTracker(
        source = source,
        flag = variant
    ) {
    companion object {
        const val PREPARE_FINISH = "/auth/attestation/prepare/finish"
        const val PREPARE_FAIL = "/auth/attestation/prepare/fail"
        const val PREPARE_REQUEST = "/auth/attestation/prepare/request"
    }

    /**
     * Callers that omit the origin report STANDARD.
     */
    fun trackFinish(prepareOrigin: PrepareOrigin = PrepareOrigin.STANDARD) {
        val builder = prepareBuilder(PREPARE_FINISH)
            .withData("prepare_origin", prepareOrigin.value)
        if (prepareOrigin == PrepareOrigin.STANDARD) {
            send(builder)
        } else {
            send(builder)
        }
    }

    fun trackFail(reason: String?, prepareOrigin: PrepareOrigin = PrepareOrigin.STANDARD) {
        val builder = prepareBuilder(PREPARE_FAIL)
            .withData("reason", reason)
            .withData("prepare_origin", prepareOrigin.value)

        if (prepareOrigin == PrepareOrigin.STANDARD) {
            send(builder)
        } else {
            send(builder)
        }
    }

    fun trackRequest(retries: Int, prepareOrigin: PrepareOrigin = PrepareOrigin.STANDARD) {
        // Retries go out as text next to the origin, e.g. 2 becomes "2".
        val builder = prepareBuilder(PREPARE_REQUEST)
            .withData("retries", retries.toString())
            .withData("prepare_origin", prepareOrigin.value)

        if (prepareOrigin == PrepareOrigin.STANDARD) {
            send(builder)
        } else {
            send(builder)
        }
    }
}
