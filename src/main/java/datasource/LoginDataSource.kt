/*
 * Covers two steps of a login transaction: one call opens the transaction from a
 * LoginTransactionBody, and the other completes its challenge.
 */
package datasource

import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.LoginTransactionResponse
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.body.CompleteChallengeBody
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.body.LoginTransactionBody

/**
 * The login transaction service: opens a transaction and answers its challenge.
 */
interface LoginDataSource {
    suspend fun getApiLoginRemote(body: LoginTransactionBody): LoginTransactionResponse

    /**
     * The caller supplies the path where the challenge is completed; the reply has the same type
     * as the one from opening the transaction.
     */
    suspend fun getChallengeSuccess(path: String, body: CompleteChallengeBody): LoginTransactionResponse
}
