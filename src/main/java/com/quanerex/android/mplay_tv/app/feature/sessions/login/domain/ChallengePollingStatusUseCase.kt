/*
 * Polls a QR login challenge and, once it is approved, finishes the login and emits the result.
 * Collecting the flow from pollChallengeStatus stores the challenge id and runs checkStatus.
 * checkStatus queries the status and records a metric for approved or expired results. For any
 * other result it calls itself again while isPolling is true. On approval it completes the
 * challenge at the login response's self link, saves the returned tokens, reloads configs and
 * emits an approved item. The challenge id and the polling flag are instance state shared by every
 * flow built here.
 */
package com.quanerex.android.mplay_tv.app.feature.sessions.login.domain

import android.content.Context
import auth2.TokenStorage
import login.ChallengeEmitQrToUiDomain
import com.quanerex.android.authentication.AuthenticationInstance
import com.quanerex.android.mplay_tv.app.common.config.domain.GetConfigsUseCase
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.ChallengeQrDataRepository
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.LoginDataRepository
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.LoginTransactionResponse
import com.quanerex.android.mplay_tv.app.utils.worker.RefreshSessionScheduler
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import app.monitoring6.MetricsTracker
import login.request.LoginRequestFactory

class ChallengePollingStatusUseCase(
    private val qr: ChallengeQrDataRepository,
    private val login: LoginDataRepository,
    private val bodyProvider: LoginRequestFactory,
    private val authenticationManager: TokenStorage,
    private val configUseCase: GetConfigsUseCase,
    private val context: Context,
    private val appMetricUtils: MetricsTracker,
    private val siteId: String,
    private val authenticationInstance: AuthenticationInstance
    ) {
        /**
         * Read fresh on each status check, so an id swapped in through setChallengeId is used by
         * the next poll of a running flow.
         */
        private var challengeId: String? = null
        /**
         * Starts true and is only ever cleared. After stopPolling, a later flow on the same
         * instance makes one status check and then returns without emitting unless that check is
         * approved.
         */
        private var isPolling = true

        fun stopPolling() {
            isPolling = false
        }

        fun pollChallengeStatus(challengeId: String?, intervalInMillis: Long?, loginResponse: LoginTransactionResponse, source: String?): Flow<ChallengeEmitQrToUiDomain> =
            flow {
                this@ChallengePollingStatusUseCase.challengeId = challengeId
                checkStatus(source, loginResponse, intervalInMillis, this)
            }

        /**
         * intervalInMillis is multiplied by 1000 for both the status request and the idle wait, so
         * 3 gives 3000. Null falls back to 2000.
         */
        private suspend fun checkStatus(source: String?, loginResponse: LoginTransactionResponse, intervalInMillis: Long?, emittingQr: FlowCollector<ChallengeEmitQrToUiDomain>) {
            // With no challenge id the result is null and no request is made; the poll interval is
            // then waited below before checking again, until a QR refresh sets an id.
            val statusResult = challengeId?.let { challengeId ->
                qr.getApiChallengeQrStatus(challengeId, intervalInMillis?.times(1000) ?: 2000L).first()
            }

            // Only approved and expired statuses are tracked, so each poll that returns another
            // status records nothing.
            trackStatus(source, statusResult?.status)

            if (statusResult?.status == "approved") {
                val transactionToken = statusResult.transactionCode

                // Without a self link an approved challenge ends the flow with nothing emitted.
                val selfUrl = loginResponse.embedded?.next?.links?.self?.href
                selfUrl?.let {
                    login.getSuccessChallengeApi(it, bodyProvider.buildCompleteChallengeBody(transactionToken)).collect { qrResponse ->
                        val refreshToken = qrResponse.embedded?.next?.challenges?.get(0)?.data?.refreshToken
                        val accessToken = qrResponse.embedded?.next?.challenges?.get(0)?.data?.accessToken
                        refreshToken?.let { authenticationManager.setRefreshToken(it) }
                        accessToken?.let {
                            authenticationManager.setAccessToken(it)
                            // The new session's requests (the profile below) carry the token.
                            authenticationManager.setHeaderToken(true)
                            RefreshSessionScheduler().scheduleFromToken(it, context)
                        }
                        // Refreshed before execute is collected, so the emitted config reflects
                        // the newly logged-in session.
                        configUseCase.refreshConfigs()

                        // Every config value collected clears the QR cache and produces its own
                        // approved emission.
                        configUseCase.execute().collect { configResponse ->
                            qr.clearCache()
                            emittingQr.emit(
                                ChallengeEmitQrToUiDomain(
                                    status = "approved",
                                    config = configResponse
                                )
                            )
                        }
                    }
                }
            } else if (isPolling) {
                // Not approved yet: keep polling until stopped
                if (statusResult == null) delay(intervalInMillis?.times(1000) ?: 2000L)
                // The next check runs once the current check returns with no status or a status
                // other than approved, including expired. When a status came back, no delay is
                // added here.
                checkStatus(source, loginResponse, intervalInMillis, emittingQr)
            }
        }

        private fun trackStatus(source: String?, status: String?) {
            if (status == "approved" || status == "expired") {
                val tags = mutableMapOf(
                    "status" to status,
                    "country" to siteId,
                    "app_version" to "1.21.0",
                    "isLogged" to authenticationInstance.isSessionValid().toString()
                )
                // The source tag is omitted rather than sent as null.
                source?.let { tags["source"] = it }
                appMetricUtils.track("mplay.androidtv.login.qr_status", map = tags)
            }
        }

        fun setChallengeId(value: String?) { challengeId = value }
}
