package app.support

import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

/**
 * Centralized place to check feature flags via Remote Configuration.
 */
abstract class FeatureFlags {
    companion object {
        /**
         * Checks if the new statistics sender feature is enabled via remote configuration.
         *
         * @return true if the feature flag "MELIDATA_FF_NEW_STATISTICS_SENDER" is enabled
         */
        val isNewStatisticsSenderEnabled: Boolean
            get() = FeatureFlagChecker.isFeatureEnabledSync("MELIDATA_FF_NEW_STATISTICS_SENDER", false)
    }
}
