/*
 * Wires the monitoring activator. One MonitoringConfigurator is created and handed to both the
 * setup object (AppMonitoringSetup2) and the signal dispatcher (DatadogServiceFactory), so
 * configuration and forwarding share it. The same SessionIdentifierHolder and ProviderSetup also
 * go to both. Setup priority is always HIGH. Dispatch priority is whatever priorityLowEnabler
 * returns when the activator is constructed. The constructor parameters are only read inside
 * property initializers and are not kept as fields.
 */
package app.monitoring3

import android.content.Context
import app.dispatch.ProviderSetup
import app.dispatch.UserConfiguration
import app.logging.MonitoringController
import app.monitoring4.AppMonitoringFeatureCheck
import app.build.AppBuildInfo
import com.quanerex.android.app_monitoring.setup.features.session.FrontendSessionManager
import com.quanerex.android.app_monitoring.setup.features.session.SessionEventListener
import com.quanerex.android.app_monitoring.setup.infra.activator.ActivatorPriorityResolver
import com.quanerex.android.app_monitoring.setup.infra.activator.BaseActivator
import com.quanerex.android.app_monitoring.setup.infra.activator.SDKActivatorPriority
import com.quanerex.android.app_monitoring.setup.infra.activator.SDKActivatorSetup
import com.quanerex.android.app_monitoring.setup.infra.activator.SignalDispatcher
import featureflags.FeatureFlagTracker

internal class DatadogActivator(
    context: Context,
    core: MonitoringController,
    userConfiguration: UserConfiguration,
    observabilitySession: SessionEventListener,
    attributeProvider: SessionIdentifierHolder,
    globalData: Map<String, Any?>,
    appBuildInfo: AppBuildInfo,
    sdkConfiguration: ProviderSetup,
    featureActivatorBackgroundTracking: AppMonitoringFeatureCheck,
    propagatedSignalsEnabler: AppMonitoringFeatureCheck,
    frontendSessionManager: FrontendSessionManager,
    featureFlagTrackingEnabler: AppMonitoringFeatureCheck,
    datadogFeatureFlagTracker: FeatureFlagTracker,
    priorityLowEnabler: ActivatorPriorityResolver,
) : BaseActivator() {

    private val highPriority : SDKActivatorPriority = SDKActivatorPriority.HIGH

    /**
     * getPriority is called once here, and dispatchPriority returns this cached value on every
     * read.
     */
    private val lowPriority : SDKActivatorPriority  =  priorityLowEnabler.getPriority()

    override val dispatchPriority: SDKActivatorPriority
        get() = lowPriority

    override val setupPriority: SDKActivatorPriority
        get() = highPriority

    /**
     * This must stay declared above setup and dispatcher. Kotlin runs property initializers in
     * declaration order, so if it moved below them, getConnector() would return an uninitialized
     * null while those initializers run.
     */
    private val connector: MonitoringConfigurator = MonitoringConfigurator()

    fun getConnector(): MonitoringConfigurator {
        return connector
    }

     // the sixth constructor argument is left to its default value
     override val setup: SDKActivatorSetup = AppMonitoringSetup2(
        context,
        getConnector(),
        userConfiguration,
        globalData,
        observabilitySession,
        appBuildInfo = appBuildInfo,
        frontendSessionManager = frontendSessionManager,
        featureActivatorBackgroundTracking = featureActivatorBackgroundTracking,
        propagatedSignalsEnabler = propagatedSignalsEnabler,
        featureFlagTrackingEnabler = featureFlagTrackingEnabler,
        datadogFeatureFlagTracker = datadogFeatureFlagTracker,
        attributeProvider = attributeProvider,
        sdkConfiguration = sdkConfiguration
    )


    /**
     * Gets the same connector instance and attributeProvider as setup, so the tracer and
     * forwarders it builds work on the objects setup also received.
     */
    override val dispatcher: SignalDispatcher = DatadogServiceFactory(getConnector(), core, sdkConfiguration, attributeProvider)


}
