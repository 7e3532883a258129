/*
 * Wraps the QR challenge remote source and the login cache behind cold flows, so no request runs
 * until a caller collects. A fetched challenge is saved to the cache before it is emitted. A
 * status check waits for the given interval and then emits one result, so polling means collecting
 * again. The cache write and clear methods act right away, outside any flow.
 */
package com.quanerex.android.mplay_tv.app.feature.sessions.login.data

import app.login.cache.CachedLoginData
import datasource.ChallengeQrDataSource
import app.login.cache.LoginQrCache
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.ChallengeQrResponse
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.ChallengeQrStatus
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.LoginTransactionResponse
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.body.ChallengeQrBody
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ChallengeQrDataRepository(
    private val remote: ChallengeQrDataSource,
    private val cache: LoginQrCache,
) {
    fun getApiChallengeQr(body: ChallengeQrBody): Flow<ChallengeQrResponse> =
        flow {
            val response = remote.getChallengeQr(body)
            // Saving comes first, so a collector that receives the challenge can already find it
            // in the cache.
            cache.saveChallenge(response)
            emit(response)
        }

    fun getApiChallengeQrStatus(
        challengeId: String,
        interval: Long,
    ): Flow<ChallengeQrStatus> =
        flow {
            // Waits before each status poll
            delay(interval)
            emit(remote.getChallengeQrStatus(challengeId))
        }

    fun getFullLoginDataFromCache(): Flow<CachedLoginData?> = flow { emit(cache.loadCachedLogin()) }

    fun cacheLoginData(
        qr: ChallengeQrResponse,
        transactionId: String,
        login: LoginTransactionResponse,
    ) {
        cache.saveLogin(qr, transactionId, login)
    }

    fun clearCache() = cache.clearCache()
}
