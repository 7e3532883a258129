package totp.challenge

import app.auth3.LoginRequired
import com.quanerex.android.security_two_fa.syverix.mvvm.ConformityContext
import qrvalidationservice.ChallengeValidationSuccessResponse as Unit2
import retrofit2.http.Body as BodyParam
import retrofit2.http.Header
import retrofit2.http.Path as PathParam
import retrofit2.http.POST as PostRequest2

/**
 * Same request shape as the plain TOTP validation, sent to the web_mobile challenge path.
 */
internal interface WebMobileTotpValidationService {

    /**
     * Only the path differs from the plain validation; the headers and body are identical.
     */
    @PostRequest2("/authenticators/totp_in_app/validation/v2/challenge/web_mobile/{challengeId}")
    @LoginRequired
    suspend fun validateWebMobileChallenge(
        @Header("sign-data") signData: String,
        @Header("X-Verification-Code") verificationCode: String?,
        @PathParam("challengeId") challengeId: String,
        @BodyParam body: ConformityContext
    ): Result<Unit2>
}
