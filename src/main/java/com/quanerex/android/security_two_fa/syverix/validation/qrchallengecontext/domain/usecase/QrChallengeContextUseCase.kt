/*
 * Puts the challenge id on a request wrapper, asks the repository for the QR challenge context and
 * wraps the outcome in a Result, so callers receive failures as values instead of exceptions.
 */
package com.quanerex.android.security_two_fa.syverix.validation.qrchallengecontext.domain.usecase

import com.quanerex.android.security_two_fa.syverix.validation.qrchallengecontext.data.entities.ConformityContextDTO
import com.quanerex.android.security_two_fa.syverix.validation.qrchallengecontext.infrastructure.repository.QrChallengeContextRepository
import request.SecurityDeviceRequestWrapper

class QrChallengeContextUseCase(
    private val requestBuilder: SecurityDeviceRequestWrapper = SecurityDeviceRequestWrapper(),
    private val repository: QrChallengeContextRepository = QrChallengeContextRepository()
) {
    internal suspend fun execute(challengeId: String): Result<ConformityContextDTO> {
        return try {
            // The wrapper is one field reused across calls, so each call overwrites the challenge
            // id left by the previous call.
            requestBuilder.setChallengeId(challengeId)
            val dto = repository.qrChallengeContext(requestBuilder)
            Result.success(dto)
        } catch (exception: Exception) {
            Result.failure(exception)
        }
    }
}
