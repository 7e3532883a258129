/*
 * Flag service that reports every flag as enabled, yet answers each single-flag query with the
 * caller's fallback without consulting any storage.
 */
package app.monitoring4

import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags

class DefaultFlagService : AppMonitoringSetup2 {
    override fun getEnabledFlags(): Set<AppMonitoringFlags> = AppMonitoringFlags.entries.toSet() + allFlags

    override fun isFlagEnabled(featureFlag: AppMonitoringFlags, fallback: Boolean): Boolean {
        return fallback
    }

    private val allFlags: Set<AppMonitoringFlags>
        get() = defaultSessionFlags()
}
