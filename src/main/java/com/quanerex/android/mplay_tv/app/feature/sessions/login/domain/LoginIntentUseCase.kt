/*
 * Runs a QR login challenge as one flow of UI states for the screen. execute reads the cached
 * login data; with none, it starts a login transaction, gets a QR challenge for its transaction
 * id, emits it and caches it, and with cache it reuses the stored QR and its timestamp. Both paths
 * then merge a timed QR refresh loop with status polling into the same output. The refresh loop
 * passes each new challengeId to the status use case through setChallengeId, and after three
 * refreshes it emits timeOut and calls stopPolling on it.
 */
package com.quanerex.android.mplay_tv.app.feature.sessions.login.domain

import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.ChallengeQrDataRepository
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.LoginDataRepository
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.body.ChallengeQrBody
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.body.LoginTransactionBody
import login.ChallengeEmitQrToRefreshModeDomain
import login.ChallengeEmitQrToUiDomain
import login.request.LoginRequestFactory
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transformLatest

class LoginIntentUseCase(
    private val qr: ChallengeQrDataRepository,
    private val login: LoginDataRepository,
    private val status: ChallengePollingStatusUseCase,
    private val bodyProvider: LoginRequestFactory
) {

    /**
     * Starts the login call and, for each login response in order, requests a QR challenge for the
     * transaction id found in it. Each challenge is wrapped together with that id and the login
     * response so that refresh and polling can reuse them.
     */
    private fun emitNewFirstTimeUi(body: LoginTransactionBody): Flow<ChallengeEmitQrToRefreshModeDomain> =
        login.getApiLogin(body).flatMapConcat { login ->

            //Cuando se hace login por primera vez y no hay data en cache, extraigo el
            //transactionId de la respuesta, para luego responderle el login llamando al challenge
            val transactionId = try {
                // An empty challenges list makes get(0) throw, which is caught here as null; a
                // missing id is later sent and stored as an empty string by orEmpty.
                login.embedded?.next?.challenges?.get(0)?.data?.id
            } catch (e: Exception) {
                null
            }

            //ChallengeCode, transactionId para refresh
            qr.getApiChallengeQr(ChallengeQrBody(transactionId.orEmpty())).transformLatest { challenge ->
                emitAll(flowOf(ChallengeEmitQrToRefreshModeDomain(challenge, transactionId.orEmpty(), login)))
            }
        }

    /**
     * Each cache emission is handled in full before the next one, so a later cache value is
     * processed only after the current branch's merged flows complete. loginType only shapes the
     * login body, and source only reaches polling.
     */
    fun execute(source: String, loginType: String): Flow<ChallengeEmitQrToUiDomain> = flow {
        qr.getFullLoginDataFromCache().collect { cached ->

            //Cuando no hay data en cache cacheada
            if (cached == null) {
                val body = bodyProvider.buildLoginTransactionBody(loginType)
                emitNewFirstTimeUi(body).collect { emitNewFirstTimeUi ->
                    // 0) Repinto UI
                    emit(
                        ChallengeEmitQrToUiDomain(
                            qr = emitNewFirstTimeUi.challengeQrResponse.qrCode,
                            code = emitNewFirstTimeUi.challengeQrResponse.challengeCode,
                            status = "init"
                        )
                    )

                    // 0) Cacheo los datos sensibles para reuso en refresh y polling
                    qr.cacheLoginData(
                        emitNewFirstTimeUi.challengeQrResponse,
                        emitNewFirstTimeUi.transactionId,
                        emitNewFirstTimeUi.login
                    )

                    // No timestamp is passed here, so the first refresh waits the full refresh
                    // time.
                    merge(
                        refreshQrFlow(emitNewFirstTimeUi),
                        statusPolling(emitNewFirstTimeUi, source),
                    ).collect { execute ->
                        emit(execute)
                    }
                }
            } else {
                // 0) Repinto UI
                emit(
                    ChallengeEmitQrToUiDomain(
                        qr = cached.qrResponse.qrCode,
                        code = cached.qrResponse.challengeCode,
                        status = "init"
                    )
                )

                // Rebuilds the same wrapper from the cached parts, so both paths drive identical
                // refresh and polling flows.
                val challengeEmitQrToRefreshModeDomain = ChallengeEmitQrToRefreshModeDomain(
                    cached.qrResponse,
                    cached.transactionId,
                    cached.loginResponse
                )

                // The cached timestamp makes the first refresh wait only for what is left of the
                // refresh time since caching.
                merge(
                    refreshQrFlow(challengeEmitQrToRefreshModeDomain, cached.timestamp),
                    statusPolling(challengeEmitQrToRefreshModeDomain, source)
                ).collect { execute ->
                    emit(execute)
                }
            }
        }
    }

    private fun refreshQrFlow(
        refreshModeDomain: ChallengeEmitQrToRefreshModeDomain,
        cacheTimestamp: Long? = null
    ): Flow<ChallengeEmitQrToUiDomain> = flow {
        // Counts emitted refreshes; it is checked after each delay, so timeOut arrives one full
        // delay after the third refresh.
        var retryCount = 0

        suspend fun refresh(isFirstTime: Boolean) {
            // TTL is given in seconds and always comes from the initial challenge, never from the
            // refreshed ones.
            val ttlMillis = refreshModeDomain.challengeQrResponse.ttl?.let { it.toLong() * 1000 }

            // 0) Refrescamos cada TTL - 1m (minimo 1s), o 5s si no hay TTL
            val refreshTime = ttlMillis?.let { maxOf(1000L, it - 60000L) }
                ?: 5000L

            // With no timestamp this difference is meaningless, but it is then only used when
            // isFirstTime and a timestamp are both present.
            val elapsedTime = System.currentTimeMillis() - (cacheTimestamp ?: 0L)
            // Example: refresh time 240000 ms and data cached 100000 ms ago gives a 140000 ms
            // wait; if more time has passed, the wait drops to 100 ms.
            val delayTime = if (isFirstTime && cacheTimestamp != null) {
                maxOf(100L, refreshTime - elapsedTime)
            } else refreshTime

            delay(delayTime)

            if (retryCount >= 3) {
                // 0) Reintentos maximos, paramos polling
                emit(ChallengeEmitQrToUiDomain(status = "timeOut"))
                status.stopPolling()
                return
            }

            // 1) Refetch Challenge QR con el mismo transactionId obtenido en PrimeraEntrada
            qr.getApiChallengeQr(ChallengeQrBody(refreshModeDomain.transactionId))
                .collect { refreshedChallenge ->

                    // 2) Emitimos el QR refrescado, actualizado a la UI
                    emit(
                        ChallengeEmitQrToUiDomain(
                            qr = refreshedChallenge.qrCode,
                            code = refreshedChallenge.challengeCode,
                            status = "refresh"
                        )
                    )

                    // 3) Actualizo el challengeId para reusarlo luego en Polling
                    status.setChallengeId(refreshedChallenge.challengeId)

                    retryCount++

                    // 4) Entro en recursividad y espero el siguiente TTL
                    refresh(false)
                }
        }
        // The flow completes when the recursion returns, after timeOut or if a challenge fetch
        // emits nothing.
        refresh(true)
    }

    private fun statusPolling(
        refreshModeDomain: ChallengeEmitQrToRefreshModeDomain,
        source: String
    ): Flow<ChallengeEmitQrToUiDomain> = flow {
        // The interval is passed as a Long, or null when the challenge has none; each polled
        // result becomes a UI state with no QR or code, only status and config.
        status.pollChallengeStatus(
            refreshModeDomain.challengeQrResponse.challengeId,
            refreshModeDomain.challengeQrResponse.interval?.toLong(),
            refreshModeDomain.login,
            source
        ).collect { status ->
            emit(ChallengeEmitQrToUiDomain(null,null,status.status, status.config))
        }
    }

}
