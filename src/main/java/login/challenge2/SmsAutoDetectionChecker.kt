/*
 * Returns true only for the exact modes TRANSACTIONAL or screen_lock when the
 * sms_auto_detection_enabled flag is also on; any other mode returns false without reading the
 * flag.
 */
package login.challenge2

import featureflag2.FeatureFlagReader

internal class SmsAutoDetectionChecker(
    private val loginFeatureFlagChecker: FeatureFlagReader = FeatureFlagReader()
) {

    fun isSmsAutoDetectionEnabled(loginModeOrChallengeType: String): Boolean {
        return loginModeOrChallengeType in exemptLoginModes && loginFeatureFlagChecker.isFeatureEnabled(
            "sms_auto_detection_enabled",
            false
        )
    }

    private companion object {
        val exemptLoginModes = listOf("TRANSACTIONAL", "screen_lock")
    }
}
