package com.quanerex.android.app_monitoring.setup.infra.featureEnabler

import featureflags.FallbackFlagService

/**
 * Defines whether a specific flag is enabled or disabled, based on the available flag and the configured logic.
 *
 * @param featureFlag represents the flag being evaluated.
 */
class FeatureEnabler(private val featureFlag: AppMonitoringFlags) {
    /**
     * Falls back to a FallbackFlagService when no shared service has been set up.
     */
    private val flagService by lazy {
        com.quanerex.android.app_monitoring.setup.features.AppMonitoringFeatures.flagService?.value
            ?: FallbackFlagService()
    }

    fun isEnabled(): Boolean  {
        // The fallback is whether the service lists this flag as enabled by default.
        return flagService.isFlagEnabled(
            featureFlag,
            flagService.getEnabledFlags().contains(featureFlag)
        )
    }

}
