/*
 * Implements the imported AppMonitoringSetup2 contract by reporting every AppMonitoringFlags entry
 * as enabled.
 */
package app.monitoring2

import app.monitoring4.AppMonitoringSetup2
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags

internal class FeatureFlagsProvider : AppMonitoringSetup2 {

    val allFlags: Set<AppMonitoringFlags> = AppMonitoringFlags.entries.toSet()

    override fun getEnabledFlags(): Set<AppMonitoringFlags> = allFlags

    /**
     * Both arguments are ignored, so any flag gets true even when enabled is false.
     */
    override fun isFlagEnabled(
        featureFlag: AppMonitoringFlags,
        enabled: Boolean,
    ): Boolean = true
}
