/*
 * Groups a QR challenge response with its transaction id and the login transaction response into
 * one value.
 */
package login

import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.ChallengeQrResponse
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.LoginTransactionResponse

data class ChallengeEmitQrToRefreshModeDomain(
    val challengeQrResponse: ChallengeQrResponse,
    val transactionId: String,
    val login: LoginTransactionResponse
)
