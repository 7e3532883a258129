/*
 * Tells the sampling router which OpenTelemetry signals are configured, registered and sampled
 * internally. It passes the sampling rule to SignalSamplingRouter and points its logs, metrics and
 * traces slots at three flag groups built from feature flags.
 */
package Rf

import app.monitoring.sampling.MonitoringFlags
import app.monitoring.sampling.SignalSamplingRouter
import app.state4.State
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags

class OpenTelemetrySamplingConfig(samplingRule: State) : SignalSamplingRouter(samplingRule) {

    /**
     * Each signal uses a different MonitoringFlags variant: sampling-only, registration or
     * reduced. Each variant has its own configure, register and internal-sampling flags.
     */
    private val logs = MonitoringFlags.SamplingOnlyFlags(
        shouldConfigure = AppMonitoringFlags.OTEL_LOGS_CONFIGURE_ENABLED,
        shouldRegisterService = AppMonitoringFlags.OTEL_LOGS_REGISTER_SERVICE_ENABLED,
        internalSampling = AppMonitoringFlags.OTEL_LOGS_INTERNAL_SAMPLING_ENABLED,
    )

    private val metrics = MonitoringFlags.RegistrationFlags(
        shouldConfigure = AppMonitoringFlags.OTEL_METRICS_CONFIGURE_ENABLED,
        shouldRegisterService = AppMonitoringFlags.OTEL_METRICS_REGISTER_SERVICE_ENABLED,
        internalSampling = AppMonitoringFlags.OTEL_METRICS_INTERNAL_SAMPLING_ENABLED,
    )

    private val traces = MonitoringFlags.ReducedFlags(
        shouldConfigure = AppMonitoringFlags.OTEL_TRACES_CONFIGURE_ENABLED,
        shouldRegisterService = AppMonitoringFlags.OTEL_TRACES_REGISTER_SERVICE_ENABLED,
        internalSampling = AppMonitoringFlags.OTEL_TRACES_INTERNAL_SAMPLING_ENABLED,
    )

    /**
     * These slots are nullable vars, so a signal's flags can be replaced or cleared after
     * construction. At the start each points at its group above.
     */
    override var logsFlags: MonitoringFlags? = logs
    override var metricsFlags: MonitoringFlags? = metrics
    override var tracesFlags: MonitoringFlags? = traces
}
