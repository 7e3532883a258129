/*
 * Groups one login attempt's QR challenge, transaction id, transaction response and a timestamp
 * into one immutable value.
 */
package app.login.cache

import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.ChallengeQrResponse
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.LoginTransactionResponse

data class CachedLoginData(
    val qrResponse: ChallengeQrResponse,
    val transactionId: String,
    val loginResponse: LoginTransactionResponse,
    val timestamp: Long
)
