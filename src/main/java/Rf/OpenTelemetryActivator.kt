/*
 * Assembles an OpenTelemetry activator from the collaborators it is given. It exposes a setup
 * object that builds the SDK providers and a dispatcher that hands out log, metric and trace
 * services. Both receive the same lazy metrics service, so one MetricReporter is created on first
 * access from either side and then shared by both.
 */
package Rf

import app.dispatch.ProviderSetup
import app.logging.MonitoringController
import app.monitoring4.AppMonitoringFeatureCheck
import metrics.MetricsSignal
import monitoring2.MetricReporter as MetricsServiceImpl
import app.telemetry.attributes.SessionAttributesProvider
import com.quanerex.android.app_monitoring.setup.features.session.SessionEventListener
import com.quanerex.android.app_monitoring.setup.infra.activator.ActivatorPriorityResolver
import com.quanerex.android.app_monitoring.setup.infra.activator.BaseActivator
import com.quanerex.android.app_monitoring.setup.infra.activator.MonitoringActivator
import com.quanerex.android.app_monitoring.setup.infra.activator.SDKActivatorPriority
import com.quanerex.android.app_monitoring.setup.infra.activator.SDKActivatorSetup
import com.quanerex.android.app_monitoring.setup.infra.activator.SignalDispatcher

class OpenTelemetryActivator constructor(
    core: MonitoringController,
    sdkConfiguration: ProviderSetup,
    attributesProvider: SessionAttributesProvider,
    observabilitySession: SessionEventListener,
    metricsFeatureFlagsEnabler: AppMonitoringFeatureCheck,
    addScreenMetricsEnabler: AppMonitoringFeatureCheck,
    priorityLowEnabler: ActivatorPriorityResolver,
) : BaseActivator() {

    /**
     * Setup priority and dispatch priority each come from their own getPriority() call on the same
     * resolver, made at construction time.
     */
    override val setupPriority: SDKActivatorPriority = priorityLowEnabler.getPriority()

    override val dispatchPriority: SDKActivatorPriority = priorityLowEnabler.getPriority()

    /**
     * The same Lazy instance goes to both setup and dispatcher. Whichever accesses it first builds
     * the MetricReporter, and the other then reuses it.
     */
    private val metricsService: Lazy<MetricsSignal> =
        lazy { MetricsServiceImpl(attributesProvider) }

    private val monitoringActivator: MonitoringActivator = MonitoringActivator()

    /**
     * Besides configuring the SDK, setup records feature-flag counters through metricsService,
     * gated by the two feature checks.
     */
    override val setup: SDKActivatorSetup = OpenTelemetrySetup(
        sdkConfiguration = sdkConfiguration,
        observabilitySession = observabilitySession,
        attributesProvider = attributesProvider,
        metricsService = metricsService,
        metricsFeatureFlagsEnabler = metricsFeatureFlagsEnabler,
        addScreenMetricsEnabler = addScreenMetricsEnabler,
    )

    override val dispatcher: SignalDispatcher = OpenTelemetryCoreActivator(
        core = core,
        sdkConfiguration = sdkConfiguration,
        metricsService = metricsService,
    )
}
