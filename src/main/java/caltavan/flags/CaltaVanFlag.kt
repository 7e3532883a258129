package caltavan.flags

import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

/**
 * Utility class for handling device sign feature flag.
 */
class CaltaVanFlag {

    /**
     * Checks if device sign feature is enabled.
     * @return Boolean indicating whether device sign feature is enabled.
     */
    fun isCaltaVanEnabled(): Boolean {
        // Reads the flag synchronously; false is the default used when the remote value is not
        // available.
        return FeatureFlagChecker.isFeatureEnabledSync(DEVICE_SIGN_FEATURE_FLAG, false)
    }

    private companion object {
        private const val DEVICE_SIGN_FEATURE_FLAG = "is_device_sign_enabled"
    }
}
