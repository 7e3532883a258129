/*
 * Sends tracking events for the attestation-plus flow. Each event is built by BaseTracker's
 * createTrack from a path under /auth/attestation_plus and handed to send, with the device id
 * passed as the tracker's flag. start records a wall-clock timestamp that finish turns into an
 * elapsed duration, so start must come before finish on the same instance. The fail events attach
 * the given message under the reason key.
 */
package com.quanerex.android.security.attestation.attestationPlus

import app.attestation2.BaseTracker
import java.util.Date

internal class AttestationPlusTracker(source: String, deviceId: String?) :
    BaseTracker(source = source, flag = deviceId) {

    /**
     * Stays null until start runs on this instance.
     */
    private var startTimeMillis: Long? = null

    fun start() {
        startTimeMillis = Date().time
        send(createTrack("$PATH_BASE/$PATH_START"))
    }

    fun finish() {
        // Without an earlier start, the duration is null and is sent as the text "null". For
        // example, start at 1000 ms and finish at 1250 ms sends "250".
        val duration = startTimeMillis?.let { Date().time - it }
        send(
            createTrack("$PATH_BASE/$PATH_FINISH")
                .withData(DURATION, duration.toString())
        )
    }

    fun prepareRequest() {
        send(createTrack("$PATH_BASE/$PATH_PREPARE_REQUEST"))
    }

    fun prepareSuccess() {
        send(createTrack("$PATH_BASE/$PATH_PREPARE_SUCCESS"))
    }

    fun prepareFail(errorMessage: String) {
        send(
            createTrack("$PATH_BASE/$PATH_PREPARE_FAIL")
                .withData(REASON, errorMessage)
        )
    }

    fun tokenRequest() {
        send(createTrack("$PATH_BASE/$PATH_TOKEN_REQUEST"))
    }

    fun tokenCacheRequest() {
        send(createTrack("$PATH_BASE/$PATH_TOKEN_CACHE_REQUEST"))
    }

    fun tokenCacheFail(errorMessage: String) {
        send(
            createTrack("$PATH_BASE/$PATH_TOKEN_CACHE_FAIL")
                .withData(REASON, errorMessage)
        )
    }

    fun tokenCacheSuccess() {
        send(createTrack("$PATH_BASE/$PATH_TOKEN_CACHE_SUCCESS"))
    }

    fun tokenCreated() {
        send(createTrack("$PATH_BASE/$PATH_TOKEN_CREATED"))
    }

    /**
     * Unlike prepareFail and tokenCacheFail, this accepts a null message and passes it to withData
     * unchanged.
     */
    fun tokenFail(errorMessage: String?) {
        send(
            createTrack("$PATH_BASE/$PATH_TOKEN_FAIL")
                .withData(REASON, errorMessage)
        )
    }

    companion object {
        private const val PATH_BASE = "/auth/attestation_plus"
        private const val PATH_START = "start"
        private const val PATH_FINISH = "finish"
        private const val PATH_PREPARE_REQUEST = "prepare/request"
        private const val PATH_PREPARE_SUCCESS = "prepare/success"
        private const val PATH_PREPARE_FAIL = "prepare/fail"
        private const val PATH_TOKEN_REQUEST = "token/request"
        private const val PATH_TOKEN_CACHE_REQUEST = "token/cache/request"
        private const val PATH_TOKEN_CACHE_FAIL = "token/cache/fail"
        private const val PATH_TOKEN_CACHE_SUCCESS = "token/cache/success"
        private const val PATH_TOKEN_CREATED = "token/created"
        private const val PATH_TOKEN_FAIL = "token/fail"
        private const val REASON = "reason"
        private const val DURATION = "duration"
    }

}
