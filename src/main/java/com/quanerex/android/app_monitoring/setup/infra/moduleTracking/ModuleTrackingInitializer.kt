/*
 * Creates ModuleTracking only when the instrumentation flag is enabled. Its constructor starts the
 * background loading, and the instance is discarded because all lookup state lives in its
 * companion.
 */
package com.quanerex.android.app_monitoring.setup.infra.moduleTracking

import android.content.Context
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags
import app.monitoring4.AppMonitoringFeatureCheck

internal class ModuleTrackingInitializer(
    private val context: Context,
    private var featureEnabler: AppMonitoringFeatureCheck = AppMonitoringFeatureCheck(AppMonitoringFlags.RUM_MODULETRACKING_INSTRUMENTATION),
) {

    fun start() {
        if (featureEnabler.isEnabled()) {
            ModuleTracking(context)
        }
    }
}
