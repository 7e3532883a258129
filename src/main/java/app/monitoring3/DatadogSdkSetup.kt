package app.monitoring3

import app.credentials.CredentialStore
import app.dispatch.ProviderSetup
import app.dispatch.SdkConfigurationData
import app.dispatch.SdkConfigurator
import app.dispatch.withCredentials
import app.monitoring4.AppMonitoringFeatureCheck
import com.quanerex.android.app_monitoring.setup.infra.activator.BaseActivator
import com.quanerex.android.app_monitoring.setup.infra.context.ProviderName
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags
import featureflags.FeatureFlagTracker

class DatadogSdkSetup(
    configurationData: SdkConfigurationData,
    globalData: Map<String, Any?>
) :
    SdkConfigurator(
        withCredentials(
            configurationData,
            // keeps the configured Datadog credentials, or the defaults when none are given
            CredentialStore().also {
                /**
                 * Uses only the first DatadogCredentials in the configured list and ignores any
                 * others; with none, the placeholder defaults are stored.
                 */
                it.addCredential(configurationData.credentials.filterIsInstance<DatadogCredentials>().firstOrNull() ?: DatadogCredentials())
            },
        )
    ) {

    private val globalData: Map<String, Any?> = globalData

    override fun getActivator(): BaseActivator {
        // A new feature check and tracker are built on each call, so separate activators do not
        // share them.
        val featureActivatorBackgroundTracking = AppMonitoringFeatureCheck(AppMonitoringFlags.RUM_BACKGROUND_TRACKING)
        val propagatedSignalsEnabler = AppMonitoringFeatureCheck(AppMonitoringFlags.DATADOG_PROPAGATED_SIGNALS_ENABLED)
        val featureFlagTrackingEnabler = AppMonitoringFeatureCheck(AppMonitoringFlags.RUM_FEATURE_FLAG_TRACKING)
        val datadogFeatureFlagTracker = FeatureFlagTracker()

        // Sampling follows the rule from the configuration data, routed per signal by the Datadog
        // flag sets.
        val datadogFeatureFlags = DatadogFeatureFlags(
            samplingRule = getData().getSamplingRule()
        )

        // Uses the credentials stored through withCredentials, so it sees the Datadog entry added
        // in the constructor.
        val sdkConfiguration = ProviderSetup(ProviderName.Datadog, getData().getCredentials(), datadogFeatureFlags, getData().getMonitoringContext())

        return DatadogActivator(
            context = getData().getContext(),
            core = getData().getCore(),
            userConfiguration = getData().getUserConfiguration(),
            observabilitySession = getData().getObservabilitySession(),
            attributeProvider = SessionIdentifierHolder(),
            globalData = globalData,
            appBuildInfo = getData().getAppBuildInfo(),
            sdkConfiguration = sdkConfiguration,
            featureActivatorBackgroundTracking = featureActivatorBackgroundTracking,
            propagatedSignalsEnabler = propagatedSignalsEnabler,
            frontendSessionManager = getData().getFrontendSessionManager(),
            featureFlagTrackingEnabler = featureFlagTrackingEnabler,
            datadogFeatureFlagTracker = datadogFeatureFlagTracker,
            priorityLowEnabler = getData().getPriorityLowEnabler()

        )
    }
}
