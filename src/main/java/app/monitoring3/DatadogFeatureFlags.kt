/*
 * Supplies the per-signal monitoring flag sets for the sampling router. samplingRule goes straight
 * to SignalSamplingRouter. Each of the four signal kinds gets a different MonitoringFlags subtype,
 * built from AppMonitoringFlags constants named for that signal: configure, register service and
 * internal sampling. Only error tracking adds a fourth flag, for registering the service without
 * sampling. Each public flag property is a nullable var initialized from a private val.
 */
package app.monitoring3

import app.monitoring.sampling.MonitoringFlags
import app.monitoring.sampling.SignalSamplingRouter
import app.state4.State
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags

class DatadogFeatureFlags(samplingRule: State) : SignalSamplingRouter(samplingRule) {

    /**
     * Builds the RUM flag set as the ConfigurationFlags subtype.
     */
    private val rumConfigurationFlags: MonitoringFlags.ConfigurationFlags =
        MonitoringFlags.ConfigurationFlags(
            shouldConfigure = AppMonitoringFlags.DATADOG_RUM_CONFIGURE_ENABLED,
            shouldRegisterService = AppMonitoringFlags.DATADOG_RUM_REGISTER_SERVICE_ENABLED,
            internalSampling = AppMonitoringFlags.DATADOG_RUM_INTERNAL_SAMPLING_ENABLED
        )
    /**
     * Reassigning this var, including setting it to null, leaves the private val above unchanged.
     */
    override var rumFlags: MonitoringFlags? = rumConfigurationFlags

    /**
     * Builds the logs flag set as the SamplingOnlyFlags subtype, using the same three-flag shape
     * as RUM.
     */
    private val logsSamplingOnlyFlags: MonitoringFlags.SamplingOnlyFlags =
        MonitoringFlags.SamplingOnlyFlags(
            shouldConfigure = AppMonitoringFlags.DATADOG_LOGS_CONFIGURE_ENABLED,
            shouldRegisterService = AppMonitoringFlags.DATADOG_LOGS_REGISTER_SERVICE_ENABLED,
            internalSampling = AppMonitoringFlags.DATADOG_LOGS_INTERNAL_SAMPLING_ENABLED
        )
    override var logsFlags: MonitoringFlags? = logsSamplingOnlyFlags

    /**
     * Builds the traces flag set as the ReducedFlags subtype.
     */
    private val tracesReducedFlags: MonitoringFlags.ReducedFlags  =
        MonitoringFlags.ReducedFlags(
            shouldConfigure = AppMonitoringFlags.DATADOG_TRACES_CONFIGURE_ENABLED,
            shouldRegisterService = AppMonitoringFlags.DATADOG_TRACES_REGISTER_SERVICE_ENABLED,
            internalSampling = AppMonitoringFlags.DATADOG_TRACES_INTERNAL_SAMPLING_ENABLED
        )
    override var tracesFlags: MonitoringFlags? = tracesReducedFlags

    /**
     * This is the only flag set with the extra shouldRegisterServiceNoSampling flag.
     */
    private val errorTrackingFullFlags: MonitoringFlags.FullMonitoringFlags  =
        MonitoringFlags.FullMonitoringFlags(
            shouldConfigure = AppMonitoringFlags.DATADOG_ERRORTRACKING_CONFIGURE_ENABLED,
            shouldRegisterService = AppMonitoringFlags.DATADOG_ERRORTRACKING_REGISTER_SERVICE_ENABLED,
            internalSampling = AppMonitoringFlags.DATADOG_ERRORTRACKING_INTERNAL_SAMPLING_ENABLED,
            shouldRegisterServiceNoSampling = AppMonitoringFlags.DATADOG_ERRORTRACKING_REGISTER_SERVICE_NO_SAMPLING_ENABLED
        )

    /**
     * This var starts as the full error-tracking set and can later be replaced or cleared through
     * the parent type.
     */
    override var errorTrackingFlags: MonitoringFlags? = errorTrackingFullFlags
}
