/*
 * Flag service for unmatched build types: every flag query logs and returns false whatever the
 * fallback, and no flag is reported enabled.
 */
package app.monitoring4

import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags
import app.monitoring5.MonitoringUtils

class NoopFlagService : AppMonitoringSetup2 {
    override fun isFlagEnabled(featureFlag: AppMonitoringFlags, fallback: Boolean): Boolean {
        MonitoringUtils.logMessage("NoopFlagService -> isFeatureFlagEnabled()")
        return false
    }

    override fun getEnabledFlags(): Set<AppMonitoringFlags> = emptySet()
}
