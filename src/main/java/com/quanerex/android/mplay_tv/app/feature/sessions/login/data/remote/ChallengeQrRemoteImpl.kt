/*
 * Wraps the two QR-challenge calls of ChallengeQrService as a ChallengeQrDataSource. Each method
 * makes its call and sends an error metric when the HTTP response is not successful. It then
 * passes that same response to unwrapResponse, so the metric goes out before unwrapping, whatever
 * that step does. The metric tags come from the constructor's siteId and from the session state
 * read at the moment of failure.
 */
package com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote

import com.quanerex.android.authentication.AuthenticationInstance
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.ChallengeQrResponse
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.ChallengeQrStatus
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.body.ChallengeQrBody
import datasource.ChallengeQrDataSource
import app.monitoring6.MetricsTracker
import network.retrofit.unwrapResponse
import app.network8.ChallengeQrService

/**
 * siteId is sent as the country tag of each error metric; authenticationInstance is read only for
 * the isLogged tag.
 */
class ChallengeQrRemoteImpl(
    private val api: ChallengeQrService,
    private val appMetricUtils: MetricsTracker,
    private val siteId: String,
    private val authenticationInstance: AuthenticationInstance
) : ChallengeQrDataSource {

    /**
     * apply returns the Response unchanged, so the success check only adds a side effect before
     * unwrapResponse.
     */
    override suspend fun getChallengeQrStatus(challengeId: String): ChallengeQrStatus =
        api.getChallengeQrStatus(challengeId).apply {
            if (!isSuccessful) {
                sendErrorMetric("error-getting-login-status")
            }
        }.unwrapResponse()

    override suspend fun getChallengeQr(body: ChallengeQrBody): ChallengeQrResponse =
        api.getChallengeQr(body).apply {
            if (!isSuccessful) {
                sendErrorMetric("error-getting-qr-challenge")
            }
        }.unwrapResponse()

    /**
     * isSessionValid is queried at send time, so isLogged reflects the session when the failure
     * happened, written as "true" or "false".
     */
    private fun sendErrorMetric(error: String) {
        appMetricUtils.track(
            "mplay.androidtv.error",
            map = mapOf(
                "service" to "login-service",
                "error" to error,
                "country" to siteId,
                "app_version" to "1.21.0",
                "isLogged" to authenticationInstance.isSessionValid().toString()
            )
        )
    }
}
