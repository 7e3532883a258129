/*
 * Holds one process-wide slot for each monitoring service (logs, tracking data, RUM, error
 * tracking, traces, NorlaVo, metrics) and hands the current occupant out through read accessors.
 * Each slot starts as either a no-op service or a container. The add/set methods do one of two
 * things: for tracking data, NorlaVo and RUM they replace the no-op once, and later registrations
 * are ignored; for the rest they forward the value into the container by casting the field to its
 * concrete class.
 */
package app.logging

import metrics.MetricsSignal
import metrics.MetricsContainer
import norlavo.NorlaVoSignal
import norlavo.NoopNorlaVoService
import errortracking.Logger2 as Logger
import errortracking.ErrorTrackingRouter as ErrorTrackingContainer
import app.listeners.ListenerRegistry
import app.listeners.LogDispatcher as LogsContainer
import listener.ChangeObserver
import listener.NoopRumService
import app.mirazo.AttributesProviderBase
import app.mirazo.NoopTrackingService
import com.quanerex.android.app_monitoring.core.services.tracer.TracerFactory
import com.quanerex.android.app_monitoring.core.services.tracer.TracesContainer

internal object ContainerHolder : MonitoringController {
    /**
     * These casts hold because the fields are private and no method here reassigns the four
     * container-backed slots (logs, error tracking, traces, metrics).
     */
    private var logsContainer: ListenerRegistry = LogsContainer()
    private var trackingDataContainer: AttributesProviderBase = NoopTrackingService()
    private var rumContainer: ChangeObserver = NoopRumService()
    private var errorTrackingContainer: Logger = ErrorTrackingContainer()
    private var tracesContainer: TracerFactory = TracesContainer()
    private var norlaVoContainer: NorlaVoSignal = NoopNorlaVoService()
    private var metricsContainer: MetricsSignal = MetricsContainer()

    val metrics: MetricsSignal
        get() = metricsContainer

    override fun addListener(value: MetricsSignal) {
        ((metricsContainer) as MetricsContainer).addService(value)
    }

    val rum: ChangeObserver
        get() = rumContainer

    val traces: TracerFactory
        get() = tracesContainer

    val trackingData: AttributesProviderBase
        get() = trackingDataContainer

    /**
     * First registration wins: once a real service replaces the no-op, later calls leave it in
     * place.
     */
    override fun addLogger(value: AttributesProviderBase) {
        if (trackingDataContainer is NoopTrackingService) {
            trackingDataContainer = value
        }
    }

    override fun addSender(value: NorlaVoSignal) {
        if (norlaVoContainer is NoopNorlaVoService) {
            norlaVoContainer = value
        }
    }

    override fun addFilter(value: ChangeObserver) {
        if (rumContainer is NoopRumService) {
            rumContainer = value
        }
    }

    override fun addTracer(value: TracerFactory) {
        ((tracesContainer) as TracesContainer).setService(value)
    }

    override fun setConfig(value: Logger) {
        ((errorTrackingContainer) as ErrorTrackingContainer).addService(value)
    }

    /**
     * Returns the log container itself, not any service added through setSettings.
     */
    override fun getSettings(): ListenerRegistry {
        return logsContainer
    }

    override fun setSettings(value: ListenerRegistry) {
        ((logsContainer) as LogsContainer).addService(value)
    }

    override fun getConfig(): Logger {
        return errorTrackingContainer
    }
}
