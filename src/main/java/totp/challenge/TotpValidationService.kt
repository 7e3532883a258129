/*
 * Retrofit interface that posts a TOTP challenge validation for a challenge id, with sign data and
 * an optional verification code as headers and the conformity context as body.
 */
package totp.challenge

import app.auth3.LoginRequired
import com.quanerex.android.security_two_fa.syverix.mvvm.ConformityContext
import qrvalidationservice.ChallengeValidationSuccessResponse as Unit2
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.POST

internal interface TotpValidationService {

    /**
     * A null verification code leaves that header out of the request.
     */
    @POST("/authenticators/totp_in_app/validation/v2/challenge/{challengeId}")
    @LoginRequired
    suspend fun validateChallenge(
        @Header("sign-data") signData: String,
        @Header("X-Verification-Code") verificationCode: String?,
        @Path("challengeId") challengeId: String,
        @Body body: ConformityContext
    ): Result<Unit2>
}
