/*
 * Prepares and runs a QR code challenge validation. execute fills one builder, held for the
 * object's lifetime, with an optional verification code, the QR data, the algorithm flag and the
 * conformity context. It then hands the builder and the web-mobile flag to the repository, which
 * builds and sends the request on an IO dispatcher. Any Exception thrown along the way is returned
 * as Result.failure instead of escaping.
 */
package com.quanerex.android.security_two_fa.syverix.validation.qrvalidation.domain.usecase

import android.content.Context
import com.quanerex.android.security_two_fa.syverix.mvvm.ConformityContext
import com.quanerex.android.security_two_fa.syverix.validation.qrvalidation.infrastructure.repository.QrValidationRepository
import qrrequestbuilder.QrValidationRequestBuilder
import qrvalidationservice.ChallengeValidationSuccessResponse
import verificationcode.VerificationCodeProvider

internal class QrValidationUseCase(
    private val getVerificationCodeOrNull: VerificationCodeProvider = VerificationCodeProvider(),
    private val requestBuilder: QrValidationRequestBuilder = QrValidationRequestBuilder(),
    private val repository: QrValidationRepository = QrValidationRepository()
) {
    internal suspend fun execute(
        context: Context,
        qrCode: String,
        alphaAlgorithm: Boolean,
        conformityContext: ConformityContext,
        isWebMobile: Boolean,
        buildVerificationCode: Boolean
    ): Result<ChallengeValidationSuccessResponse?> {
        return try {

            // The code is computed first, from the same QR string and conformity context that are
            // later placed on the builder.
            requestBuilder.setVerificationCode(
                buildVerificationCode(
                    buildVerificationCode, context, qrCode, conformityContext
                )
            )
            requestBuilder.setQrData(qrCode)
            requestBuilder.setNativeFlow(alphaAlgorithm)
            requestBuilder.setConformityContext(conformityContext)

            // The builder is passed unbuilt; the data source calls build() once these setters are
            // done.
            val challengeResponseResult: Result<ChallengeValidationSuccessResponse?> = repository.qrValidation(
                requestBuilder, isWebMobile
            )

            challengeResponseResult
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * With the flag false, the provider is not called and null is returned; with the flag true,
     * the provider's answer is returned as is.
     */
    fun buildVerificationCode(
        buildVerificationCode: Boolean,
        context: Context,
        qrCode: String,
        conformityContext: ConformityContext
    ): String? {
        return if(buildVerificationCode) {
            getVerificationCodeOrNull.getVerificationCode(context, qrCode, conformityContext)
        } else null
    }
}
