package request

import devicerequest.SecurityDeviceRequest

/**
 * Builds the security-devices request for a QR challenge's context. Written from its callers
 * (QrChallengeContextUseCase, SecurityDeviceRepository).
 */
class SecurityDeviceRequestWrapper {
    private var challengeId: String? = null

    fun setChallengeId(challengeId: String) {
        this.challengeId = challengeId
    }

    fun request(): SecurityDeviceRequest =
        SecurityDeviceRequest(requireNotNull(challengeId) { "challenge id required" })
}
