/*
 * Retrofit interface that posts a TOTP challenge validation on the web_mobile path, with the same
 * headers and body as the plain challenge call.
 */
package totp.challenge

import app.auth3.LoginRequired
import com.quanerex.android.security_two_fa.syverix.mvvm.ConformityContext
import qrvalidationservice.ChallengeValidationSuccessResponse as Unit2
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.POST

internal interface WebMobileTotpValidationService {

    /**
     * A null verification code leaves that header out of the request.
     */
    @POST("/authenticators/totp_in_app/validation/v2/challenge/web_mobile/{challengeId}")
    @LoginRequired
    suspend fun validateWebMobileChallenge(
        @Header("sign-data") signData: String,
        @Header("X-Verification-Code") verificationCode: String?,
        @Path("challengeId") challengeId: String,
        @Body body: ConformityContext
    ): Result<Unit2>
}
