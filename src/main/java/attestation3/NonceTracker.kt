/*
 * Reports the nonce step of attestation as created, request and fail analytics events. Each is
 * built by prepareBuilder from a fixed path and sent at once, with no shared state between calls.
 */
package attestation3

import app.attestation2.BaseTracker

class NonceTracker(source: String, variant: String?) :
    BaseTracker(
        source = source,
        flag = variant
    ) {
    companion object {
        const val NONCE_CREATED = "/auth/attestation/nonce/created"
        const val NONCE_REQUEST = "/auth/attestation/nonce/request"
        const val NONCE_FAIL = "/auth/attestation/nonce/fail"
    }

    fun trackCreated() {
        send(
            prepareBuilder(NONCE_CREATED)
        )
    }

    /**
     * Retries are sent as a string, e.g. 0 becomes "0".
     */
    fun trackRequest(retries: Int) {
        send(
            prepareBuilder(NONCE_REQUEST)
                .withData("retries", retries.toString())
        )
    }

    fun trackFail(reason: String?) {
        send(
            prepareBuilder(NONCE_FAIL)
                .withData("reason", reason)
        )
    }
}
