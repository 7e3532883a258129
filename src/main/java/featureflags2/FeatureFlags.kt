/*
 * Checks a named feature flag synchronously through FeatureFlagChecker, passing defValue, which is
 * false unless given.
 */
package featureflags2

import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

class  FeatureFlags {
    fun isEnabled(feature: String, defValue: Boolean = false): Boolean {
        return FeatureFlagChecker.isFeatureEnabledSync(feature, defValue)
    }
}
