/*
 * Turns SdkConfigurationData into configurator data whose CredentialStore holds exactly one
 * DatadogCredentials. The activator getter then builds a complete DatadogActivator from the
 * configurator data and globalData, with new feature checks, a new FeatureFlagTracker, a new
 * SessionIdentifierHolder, and DatadogFeatureFlags made from the sampling rule. These parts are
 * all wrapped in a ProviderSetup tagged ProviderName.Datadog.
 */
package app.monitoring3

import app.credentials.CredentialStore
import app.dispatch.ProviderSetup
import app.dispatch.SDKConfigurationData as SdkConfigurationData
import app.dispatch.SdkConfigurator
import app.dispatch.toConfiguratorData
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
        configurationData.toConfiguratorData(
            // keeps the configured Datadog credentials, or the defaults when none are given
            CredentialStore().also {
                /**
                 * filterIsInstance drops other credential kinds, and only the first match in list
                 * order is kept. For example, [other, A, B] stores A.
                 */
                it.addCredential(configurationData.credentials.filterIsInstance<DatadogCredentials>().firstOrNull() ?: DatadogCredentials())
            },
        )
    ) {

    // This is kept as a property because plain constructor parameters are not visible inside the
    // activator getter below.
    private val globalData: Map<String, Any?> = globalData

    // This is a getter with no caching, so each read builds a new activator with its own
    // connector, session holder and flag objects. Read it once if the same instance is needed.
    override val activator: BaseActivator get() {
        val featureActivatorBackgroundTracking = AppMonitoringFeatureCheck(AppMonitoringFlags.RUM_BACKGROUND_TRACKING)
        val propagatedSignalsEnabler = AppMonitoringFeatureCheck(AppMonitoringFlags.DATADOG_PROPAGATED_SIGNALS_ENABLED)
        val featureFlagTrackingEnabler = AppMonitoringFeatureCheck(AppMonitoringFlags.RUM_FEATURE_FLAG_TRACKING)
        val datadogFeatureFlagTracker = FeatureFlagTracker()

        val datadogFeatureFlags = DatadogFeatureFlags(
            samplingRule = data.samplingRule
        )

        // The sampling router and the credentials from the configurator data travel together to
        // the activator inside this setup.
        val sdkConfiguration = ProviderSetup(ProviderName.Datadog, data.credentials, datadogFeatureFlags, data.monitoringContext)

        return DatadogActivator(
            context = data.context,
            core = data.core,
            userConfiguration = data.userConfiguration,
            observabilitySession = data.observabilitySession,
            attributeProvider = SessionIdentifierHolder(),
            globalData = globalData,
            appBuildInfo = data.appBuildInfo,
            sdkConfiguration = sdkConfiguration,
            featureActivatorBackgroundTracking = featureActivatorBackgroundTracking,
            propagatedSignalsEnabler = propagatedSignalsEnabler,
            frontendSessionManager = data.frontendSessionManager,
            featureFlagTrackingEnabler = featureFlagTrackingEnabler,
            datadogFeatureFlagTracker = datadogFeatureFlagTracker,
            priorityLowEnabler = data.priorityLowEnabler

        )
    }
}
