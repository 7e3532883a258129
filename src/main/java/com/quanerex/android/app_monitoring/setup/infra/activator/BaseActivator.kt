/*
 * Runs an activator's setup and signal dispatch in priority rounds: each call to runForPriority
 * handles only the steps whose own priority matches the round it is given.
 */
package com.quanerex.android.app_monitoring.setup.infra.activator

import app.monitoring4.AppMonitoringFeatureCheck
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags

abstract class BaseActivator() {

    abstract val dispatcher : SignalDispatcher
    abstract val setup : SDKActivatorSetup
    abstract val setupPriority : SDKActivatorPriority
    abstract val dispatchPriority : SDKActivatorPriority

    /**
     * Default arguments are evaluated on every call, so the parallel-setup flag is read anew each
     * time and the round defaults to HIGH.
     */
    fun runForPriority(parallelSetupEnabled : Boolean = AppMonitoringFeatureCheck(AppMonitoringFlags.ACTIVATORS_PARALLEL_SETUP_ENABLED).isEnabled(),
                       priority: SDKActivatorPriority = SDKActivatorPriority.HIGH) {
        // When setup and dispatch share a priority, both run in one call, with setup before the
        // flush.
        if (setupPriority == priority) {
            setup.activate(parallelSetupEnabled)
        }

        if (dispatchPriority == priority) {
            dispatcher.flushSignals()
        }
    }
}
