/*
 * Wraps the login remote source in cold flows that each emit one response. Nothing is sent until a
 * flow is collected, and an exception from the source reaches the collector.
 */
package com.quanerex.android.mplay_tv.app.feature.sessions.login.data

import datasource.LoginDataSource
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.LoginTransactionResponse
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.body.CompleteChallengeBody
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.body.LoginTransactionBody
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class LoginDataRepository(
    private val remote: LoginDataSource,
) {
    fun getApiLogin(body: LoginTransactionBody) =
        flow {
            emit(remote.getApiLoginRemote(body))
        }

    /**
     * The href is passed to the source exactly as given, along with the completion body.
     */
    fun getSuccessChallengeApi(
        href: String,
        body: CompleteChallengeBody,
    ): Flow<LoginTransactionResponse> =
        flow {
            emit(remote.getChallengeSuccess(href, body))
        }
}
