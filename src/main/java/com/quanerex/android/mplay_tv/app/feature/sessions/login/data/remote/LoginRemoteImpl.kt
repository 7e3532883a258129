/*
 * Serves the login-transaction calls of LoginTransactionService as a LoginDataSource: creating a
 * transaction and reporting that a challenge was approved. Both follow one pattern: call the
 * service, send an error metric tagged with the site and the current session state if the response
 * is not successful, then pass that same response to unwrapResponse. The completion call first
 * builds a full address from a system property, or from a built-in default host when the property
 * is unset.
 */
package com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote

import com.quanerex.android.authentication.AuthenticationInstance
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.LoginTransactionResponse
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.body.CompleteChallengeBody
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.body.LoginTransactionBody
import datasource.LoginDataSource
import app.monitoring6.MetricsTracker
import network.retrofit.unwrapResponse
import app.network8.LoginTransactionService

class LoginRemoteImpl(
    private val api: LoginTransactionService,
    private val appMetricUtils: MetricsTracker,
    private val siteId: String,
    private val authenticationInstance: AuthenticationInstance
) : LoginDataSource {

    override suspend fun getApiLoginRemote(body: LoginTransactionBody): LoginTransactionResponse =
        api.createTransaction(body).apply {
            if (!isSuccessful) {
                sendErrorMetric("error-getting-transaction-id")
            }
        }.unwrapResponse()

    /**
     * The path is relative to the login-tv host, which the setting mplay.login.tv.url overrides.
     */
    override suspend fun getChallengeSuccess(path: String, body: CompleteChallengeBody): LoginTransactionResponse {
        // This local shadows the parameter. The path is appended with no separator added, so a
        // path of "/done" on a host ending in "/login" yields ".../login/done". A path without a
        // leading slash would be glued onto the host's last segment.
        val path = "${System.getProperty("mplay.login.tv.url") ?: "https://login-tv.example/login"}$path"
        return api.completeChallenge(path, body).apply {
            if (!isSuccessful) {
                sendErrorMetric("error-notifying-challenge-approval")
            }
        }.unwrapResponse()
    }

    /**
     * isLogged is read when the error is sent and rendered as "true" or "false".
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
