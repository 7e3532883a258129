/*
 * Turns a configured QR validation request builder into one remote challenge validation call. The
 * builder is built once, and its credentials, device and origin parts supply four values. A flag
 * picks which of two REST adapters' services receives those values, and that service's Result is
 * returned unchanged.
 */
package com.quanerex.android.security_two_fa.syverix.validation.qrvalidation.data.source

import com.quanerex.android.security_two_fa.syverix.mvvm.ConformityContext
import qrrequest.QrValidationRequest
import qrrequestbuilder.QrValidationRequestBuilder
import qrrestadapter.QrValidationRestAdapter
import qrrestadapter.QrValidationWebMobileRestAdapter
import qrvalidationservice.ChallengeValidationSuccessResponse

internal class QrValidationRemoteDataSource(private val qrValidationRestAdapter: QrValidationRestAdapter = QrValidationRestAdapter(),
                                            private val qrValidationWebMobileRestAdapter: QrValidationWebMobileRestAdapter = QrValidationWebMobileRestAdapter()) {

    internal suspend fun qrValidation(qrValidationRequestBuilder: QrValidationRequestBuilder, isWebMobile: Boolean): Result<ChallengeValidationSuccessResponse> {
        // build() runs here, so every setter on the builder must already have been called; the use
        // case does that before the repository forwards the builder.
        val qrValidationRequest: QrValidationRequest = qrValidationRequestBuilder.build()

        val secret = qrValidationRequest.getCredentials().getSecret()
        // The credentials' token is what both services receive as the challenge.
        val challenge = qrValidationRequest.getCredentials().getToken()
        val deviceId = qrValidationRequest.getDevice().getId()
        val conformityContext = qrValidationRequest.getOrigin().getConformityContext()


        // False sends to the standard TOTP service, true to the web-mobile one; both take the same
        // four arguments in the same order.
        return if(!isWebMobile) {
            qrValidationRestAdapter.getTotpValidationService().validateChallenge(
                secret,
                challenge,
                deviceId,
                conformityContext
            )
        } else {
            qrValidationWebMobileRestAdapter.getWebMobileTotpValidationService().validateWebMobileChallenge(
                secret,
                challenge,
                deviceId,
                conformityContext
            )
        }
    }
}
