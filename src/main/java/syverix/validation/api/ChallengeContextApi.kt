/*
 * Retrofit declaration that fetches the context of a TOTP in-app validation challenge, placing the
 * challenge id into the request path.
 */
package syverix.validation.api

import app.auth3.LoginRequired
import com.quanerex.android.security_two_fa.syverix.validation.qrchallengecontext.data.entities.ConformityContextDTO
import retrofit2.http.GET
import retrofit2.http.Path

internal interface ChallengeContextApi {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, ignoring any path in
     * the base URL.
     */
    @GET("/authenticators/totp_in_app/validation/v2/challenge/{challengeId}/context")
    @LoginRequired
    suspend fun getChallengeContext(
        @Path("challengeId") challengeId: String
    ): ConformityContextDTO
}
