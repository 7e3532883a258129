/*
 * Supplies the OpenTelemetry signal services to the base dispatcher. The logs and traces getters
 * build a new LogReporter or SpanDataMapper on every read. metrics returns the shared lazy
 * MetricReporter, the same object OpenTelemetrySetup uses for its flag counters.
 */
package Rf

import app.listeners.ListenerRegistry
import app.logging.MonitoringController
import metrics.MetricsSignal
import monitoring2.LogReporter as ListenerRegistryImpl
import monitoring2.SpanDataMapper as TracerFactoryImpl
import app.dispatch.ProviderSetup
import com.quanerex.android.app_monitoring.core.services.tracer.TracerFactory
import com.quanerex.android.app_monitoring.setup.infra.activator.SignalDispatcher

class OpenTelemetryCoreActivator(
    core: MonitoringController,
    sdkConfiguration: ProviderSetup,
    private val metricsService: Lazy<MetricsSignal>
) : SignalDispatcher(
    core = core,
    sdkConfiguration = sdkConfiguration,
) {
    override val logs: ListenerRegistry
        get() = ListenerRegistryImpl()

    override val metrics: MetricsSignal
        get() = metricsService.value

    override val traces: TracerFactory
        get() = TracerFactoryImpl()
}
