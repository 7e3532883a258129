package featureflags

import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

/**
 * Tells whether the two-factor screens show the shared error screen (remote flag
 * "stf_error_screen_enabled", off by default).
 */
class StfErrorFlag {

    fun isEnabled(): Boolean = FeatureFlagChecker.isFeatureEnabledSync("stf_error_screen_enabled", false)
}
