/*
 * Answers whether a named feature flag is on by asking FeatureFlagChecker synchronously, passing
 * along the caller's default.
 */
package featureflag2

import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

class FeatureFlagReader {
    fun isFeatureEnabled(flag: String, defaultValue: Boolean): Boolean {
        return FeatureFlagChecker.isFeatureEnabledSync(flag, defaultValue)
    }
}
