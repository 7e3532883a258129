/*
 * Declares the Retrofit calls for QR login: one posts a body to create a challenge, and the other
 * asks for a challenge's status by its id. Both send the app version as a query parameter, and
 * creation also sends site_id. Kotlin evaluates these defaults on each call that omits them, and
 * callers can pass their own values.
 */
package app.network8

import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.ChallengeQrResponse
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.ChallengeQrStatus
import com.quanerex.android.mplay_tv.app.feature.sessions.login.data.remote.model.body.ChallengeQrBody
import app.config3.SiteConfig
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import app.version.AppVersionProvider

interface ChallengeQrService {

    @POST("/mplay/login/qr_challenge")
    suspend fun getChallengeQr(
        @Body body: ChallengeQrBody,
        @Query("site_id") site: String = SiteConfig.defaultSiteId,
        @Query("version") version: String = AppVersionProvider.getInstance().version
    ): Response<ChallengeQrResponse>

    @POST("/mplay/login/qr_challenge/{challenge_id}/status")
    suspend fun getChallengeQrStatus(
        @Path("challenge_id") challengeId: String,
        @Query("version") version: String = AppVersionProvider.getInstance().version
    ): Response<ChallengeQrStatus>
}
