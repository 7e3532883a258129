/*
 * Supplies the signal forwarders that SignalDispatcher exposes. Every property is a getter, so
 * each read creates a new forwarder. rum and logs wrap the connector shared with setup, traces
 * reads the shared session holder, and customEvents gets a DATADOG_CONCURRENT_SET feature check
 * plus the provider setup.
 */
package app.monitoring3

import app.dispatch.ProviderSetup
import app.listeners.ListenerRegistry
import app.logging.MonitoringController
import app.monitoring.datadog.LogForwarder
import app.monitoring.datadog.RumErrorForwarder
import app.monitoring.datadog.SpanTracer
import app.monitoring.datadog.WebViewTracker
import app.monitoring4.AppMonitoringFeatureCheck
import com.quanerex.android.app_monitoring.core.services.tracer.TracerFactory
import com.quanerex.android.app_monitoring.setup.infra.activator.SignalDispatcher
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags
import errortracking.Logger2
import listener.ChangeObserver

internal class DatadogServiceFactory(
    private val datadogConnector: MonitoringConfigurator, core: MonitoringController,
    sdkConfiguration: ProviderSetup,
    private val attributeProvider: SessionIdentifierHolder
) : SignalDispatcher(core, sdkConfiguration) {

    override val rum: ChangeObserver get() = WebViewTracker(datadogConnector)

    override val traces: TracerFactory get() =
        SpanTracer(attributeProvider)

    override val logs: ListenerRegistry get() = LogForwarder(datadogConnector)

    /**
     * This uses getSdkConfiguration() from the base class because the sdkConfiguration constructor
     * parameter is not stored as a property and cannot be read in a getter.
     */
    override val customEvents: Logger2 get() = RumErrorForwarder(AppMonitoringFeatureCheck(
        AppMonitoringFlags.DATADOG_CONCURRENT_SET),
        sdkConfiguration =  getSdkConfiguration())
}
