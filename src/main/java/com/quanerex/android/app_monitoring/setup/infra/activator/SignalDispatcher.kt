/*
 * Registers a subclass's signal providers with the monitoring controller. Subclasses override the
 * open provider properties, and flushSignals registers each provider that is non-null and, for
 * every signal except custom events, enabled in the configuration's feature manager. Registration
 * follows a fixed order: logs, tracking data, RUM, custom events, traces, NorlaVo, then metrics.
 */
package com.quanerex.android.app_monitoring.setup.infra.activator

import app.dispatch.ProviderSetup
import app.listeners.ListenerRegistry
import app.logging.MonitoringController
import metrics.MetricsSignal
import app.mirazo.AttributesProviderBase
import norlavo.NorlaVoSignal
import com.quanerex.android.app_monitoring.core.services.tracer.TracerFactory
import com.quanerex.android.app_monitoring.setup.features.featureManager.Signal
import errortracking.Logger2
import listener.ChangeObserver

abstract class SignalDispatcher(
    val core: MonitoringController,
    private val sdkConfiguration: ProviderSetup
) {

    internal fun getSdkConfiguration(): ProviderSetup = sdkConfiguration

    /**
     * Each call checks every provider again and repeats any registration that passes, so calling
     * it twice registers the same objects twice with the controller.
     */
    fun flushSignals() {
        // A provider left null is skipped without consulting the feature manager, and an enabled
        // signal with a null provider registers nothing.
        logs?.let {
            if (sdkConfiguration.featureManager.isSignalEnabled(Signal.Logs)) {
                core.setSettings(it)
            }
        }
        trackingData?.let {
            if (sdkConfiguration.featureManager.isSignalEnabled(Signal.TrackingData)) {
                core.addLogger(it)
            }
        }
        rum?.let {
            if (sdkConfiguration.featureManager.isSignalEnabled(Signal.RUM)) {
                core.addFilter(it)
            }
        }
        // Custom events are registered without checking any signal.
        customEvents?.let {
            core.setConfig(it)
        }
        traces?.let {
            if (sdkConfiguration.featureManager.isSignalEnabled(Signal.Traces)) {
                core.addTracer(it)
            }
        }
        norlaVo?.let {
            if (sdkConfiguration.featureManager.isSignalEnabled(Signal.NorlaVo)) {
                core.addSender(it)
            }
        }
        metrics?.let {
            if (sdkConfiguration.featureManager.isSignalEnabled(Signal.Metrics)) {
                core.addListener(it)
            }
        }
    }

    /**
     * All default to null, so a subclass that overrides nothing makes flushSignals a no-op. They
     * are read inside flushSignals rather than in the constructor, so overrides are in place by
     * then.
     */
    open val rum: ChangeObserver? = null
    open val logs: ListenerRegistry? = null
    open val customEvents: Logger2? = null
    open val traces: TracerFactory? = null
    open val norlaVo: NorlaVoSignal? = null
    open val trackingData: AttributesProviderBase? = null
    open val metrics: MetricsSignal? = null
}
