package totp.challenge

import app.auth3.LoginRequired
import com.quanerex.android.security_two_fa.syverix.mvvm.ConformityContext
import common.Unit2
import http.BodyParam
import http.Header
import http.PathParam
import http.PostRequest2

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
