/*
 * Reads one feature flag through a replaceable provider and reports its inverse.
 */
package com.quanerex.android.authentication.data

import app.flags3.FeatureFlags

internal class DevicesdkFlags(
    private val featureFlagProvider: FeatureFlags = FeatureFlags,
) {

    /**
     * The default of false means an unknown flag reports daily updates as disabled.
     */
    fun isDailyUpdatesDisabled(): Boolean = !featureFlagProvider.isEnabled(
        DAILY_UPDATES_FLAG_KEY,
        false
    )

    companion object {
        private const val DAILY_UPDATES_FLAG_KEY =
            "devicesdk_daily_updates_enabled"
    }
}
