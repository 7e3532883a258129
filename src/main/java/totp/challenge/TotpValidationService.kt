package totp.challenge

import app.auth3.LoginRequired
import com.quanerex.android.security_two_fa.syverix.mvvm.ConformityContext
import qrvalidationservice.ChallengeValidationSuccessResponse as Unit2
import retrofit2.http.Body as BodyParam
import retrofit2.http.Header
import retrofit2.http.Path as PathParam
import retrofit2.http.POST as PostRequest2

/**
 * Submits a TOTP code for a challenge; the code header is nullable and may be omitted.
 */
internal interface TotpValidationService {

    /**
     * The challengeId path segment fills the placeholder; sign-data is always required.
     */
    @PostRequest2("/authenticators/totp_in_app/validation/v2/challenge/{challengeId}")
    @LoginRequired
    suspend fun validateChallenge(
        @Header("sign-data") signData: String,
        @Header("X-Verification-Code") verificationCode: String?,
        @PathParam("challengeId") challengeId: String,
        @BodyParam body: ConformityContext
    ): Result<Unit2>
}
