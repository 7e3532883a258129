/*
 * Reports the associate step of attestation as created, request and fail analytics events. Each
 * method builds its event with prepareBuilder from a fixed path and passes it straight to send,
 * keeping no state, so calls may come in any order.
 */
package attestation3

import app.attestation2.BaseTracker

class AssociateTracker(source: String, variant: String?) :
    BaseTracker(
        source = source,
        flag = variant
    ) {
    companion object {
        const val ASSOCIATE_CREATED = "/auth/attestation/associate/created"
        const val ASSOCIATE_REQUEST = "/auth/attestation/associate/request"
        const val ASSOCIATE_FAIL = "/auth/attestation/associate/fail"
    }

    fun trackCreated() {
        send(
            prepareBuilder(ASSOCIATE_CREATED)
        )
    }

    /**
     * The retry count is attached as text, so 3 is sent as "3".
     */
    fun trackRequest(retries: Int) {
        send(
            prepareBuilder(ASSOCIATE_REQUEST)
                .withData("retries", retries.toString())
        )
    }

    fun trackFail(reason: String?) {
        send(
            prepareBuilder(ASSOCIATE_FAIL)
                .withData("reason", reason)
        )
    }
}
