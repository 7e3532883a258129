/*
 * Picks the activator priority from a feature flag: LOW when the flag is enabled and HIGH
 * otherwise, computed once per resolver instance.
 */
package com.quanerex.android.app_monitoring.setup.infra.activator

import app.monitoring4.AppMonitoringFeatureCheck
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags

class ActivatorPriorityResolver(
    featureEnabler: AppMonitoringFeatureCheck =
        AppMonitoringFeatureCheck(AppMonitoringFlags.SDKACTIVATOR_PRIORITY_LOW_ENABLED)
) {

    /**
     * Lazy, so the flag is read on the first getPriority call only and later flag changes do not
     * alter this instance's answer.
     */
    private val priority = lazy { resolvePriority(featureEnabler) }

    fun getPriority() = priority.value

    companion object {

        private fun resolvePriority(featureEnabler: AppMonitoringFeatureCheck) =
            if (featureEnabler.isEnabled()) {
                SDKActivatorPriority.LOW
            } else {
                SDKActivatorPriority.HIGH
            }
    }
}
