package app.login.cache

import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.ChallengeQrResponse
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.LoginTransactionResponse

/**
 * Keeps the QR challenge and its login transaction between screens.
 */
interface LoginQrCache {
    fun saveChallenge(qr: ChallengeQrResponse)

    fun saveLogin(qr: ChallengeQrResponse, transactionId: String, login: LoginTransactionResponse)

    fun loadCachedLogin(): CachedLoginData?

    fun clearCache()
}
