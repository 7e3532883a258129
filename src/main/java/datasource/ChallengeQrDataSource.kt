package datasource

import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.ChallengeQrResponse
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.ChallengeQrStatus
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.body.ChallengeQrBody

/**
 * The QR login challenge service: issues a challenge and reads its status.
 */
interface ChallengeQrDataSource {
    suspend fun getChallengeQrStatus(challengeId: String): ChallengeQrStatus

    suspend fun getChallengeQr(body: ChallengeQrBody): ChallengeQrResponse
}
