/*
 * Drives an SDK's setup through overridable hooks. activate returns early when no signal is
 * enabled; otherwise it runs beforeConfigure, then the config hook of each enabled Signal, then
 * afterConfigure. The isProcessingFlow flag chooses whether the feature hooks run one after
 * another in a fixed order or as concurrent coroutines. Every hook does nothing by default, so
 * subclasses override only what they support.
 */
package com.quanerex.android.app_monitoring.setup.infra.activator

import com.quanerex.android.app_monitoring.setup.features.featureManager.Signal
import app.dispatch.ProviderSetup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

abstract class SDKActivatorSetup(
    val sdkConfiguration: ProviderSetup,
) {

    open fun beforeConfigure() {}
    open fun afterConfigure() {}

    open fun configRUM() {}
    open fun configLogs() {}
    open fun configTraces() {}
    open fun configErrorTracking() {}
    open fun configNorlaVo() {}
    open fun configMetrics() {}
    open fun configTrackingData() {}

    private fun hasNoFeatures(): Boolean {
        return sdkConfiguration.featureManager.enabledSignals.isEmpty()
    }

    internal fun activate(isProcessingFlow: Boolean) {
        // With no enabled signals, even beforeConfigure and afterConfigure are skipped.
        if (hasNoFeatures()) return
        beforeConfigure()
        if (isProcessingFlow) {
            runParallel()
        } else {
            runSequential()
        }
        afterConfigure()
    }

    private fun runParallel() {
        // Blocks the calling thread until every launched hook finishes, so afterConfigure runs
        // after all of them. Hooks may run at the same time on Default threads.
        runBlocking(Dispatchers.Default) {
            configureFeaturesAsync(
                arrayOf(
                    Signal.RUM to { configRUM() },
                    Signal.Logs to { configLogs() },
                    Signal.Traces to { configTraces() },
                    Signal.ErrorTracking to { configErrorTracking() },
                    Signal.TrackingData to { configTrackingData() },
                    Signal.NorlaVo to { configNorlaVo() },
                    Signal.Metrics to { configMetrics() }
                )
            )
        }
    }

    private fun runSequential() {
        // The order is fixed: RUM, Logs, Traces, ErrorTracking, TrackingData, NorlaVo, Metrics. A
        // throwing hook stops the remaining hooks and afterConfigure.
        if (sdkConfiguration.featureManager.isSignalEnabled(Signal.RUM)) configRUM()
        if (sdkConfiguration.featureManager.isSignalEnabled(Signal.Logs)) configLogs()
        if (sdkConfiguration.featureManager.isSignalEnabled(Signal.Traces)) configTraces()
        if (sdkConfiguration.featureManager.isSignalEnabled(Signal.ErrorTracking)) configErrorTracking()
        if (sdkConfiguration.featureManager.isSignalEnabled(Signal.TrackingData)) configTrackingData()
        if (sdkConfiguration.featureManager.isSignalEnabled(Signal.NorlaVo)) configNorlaVo()
        if (sdkConfiguration.featureManager.isSignalEnabled(Signal.Metrics)) configMetrics()
    }

    private suspend fun configureFeaturesAsync(
        features: Array<Pair<Signal, () -> Unit>>
    ) {
        coroutineScope {
            features
                .mapNotNull { (signal, configFunction) ->
                    if (sdkConfiguration.featureManager.isSignalEnabled(signal)) {
                        launch {
                            configFunction()
                        }
                    } else {
                        null
                    }
                }
                .joinAll()
        }
    }
}
