/*
 * Checks a flag using the service's own enabled-flag set as the fallback value.
 */
package app.monitoring4

import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags

internal fun AppMonitoringSetup2.isFlagEnabled(featureFlag: AppMonitoringFlags): Boolean =
    isFlagEnabled(featureFlag, enabledFlags.contains(featureFlag))
