/*
 * Records face authentication use on the screen-lock tracker for face validation challenges. The
 * challenge must also not be fully answered, and the feature flag must be on.
 */
package login.challenge

import app.screenlock2.ScreenLockTracker
import com.quanerex.android.login.api.data.ChallengeResponseResource
import featureflag2.FeatureFlagReader

class FaceAuthChallengeHandler(
    private val featureFlagChecker: FeatureFlagReader = FeatureFlagReader(),
    private val challengeAnswerForDeclineUseCase: ChallengeAnswerForDeclineUseCase = ChallengeAnswerForDeclineUseCase(),
    private val loginDispatcher: ScreenLockTracker = ScreenLockTracker()
) {

    fun handle(resource: ChallengeResponseResource) {
        // The checks short-circuit in this order, so the feature flag is read only for face
        // validation challenges with pending responses.
        if (isFaceValidation(resource) && hasPendingResponses(resource) && isFaceAuthFlagEnabled()) {
            loginDispatcher.trackFaceAuthUsed()
        }
    }

    private fun isFaceValidation(challengeResponse: ChallengeResponseResource): Boolean {
        return challengeResponse.type == TYPE_FACE_VALIDATION
    }

    private fun isFaceAuthFlagEnabled(): Boolean {
        // The flag falls back to false, so tracking stays off unless the flag is explicitly
        // enabled.
        return featureFlagChecker.isFeatureEnabled(FACE_AUTH_FEATURE_FLAG, false)
    }

    private fun hasPendingResponses(challengeResponse: ChallengeResponseResource): Boolean {
        // Pending means the use case reports the response as not fully answered.
        return !challengeAnswerForDeclineUseCase.isFullyAnswered(challengeResponse)
    }

    companion object {
        private const val TYPE_FACE_VALIDATION = "face_validation"
        private const val FACE_AUTH_FEATURE_FLAG = "screenlock_faceauth_used_flag"
    }
}
