/*
 * Builds configurator data that carries an OpenTelemetry credential store, and wires a new
 * OpenTelemetryActivator from that data each time activator is read. withCredentials runs inside
 * the superclass constructor call, so data already holds the store, with one New Relic and one
 * Datadog credential, before any getter runs.
 */
package Rf

import app.credentials.CredentialStore
import app.dispatch.ProviderSetup
import app.dispatch.SDKConfigurationData as SdkConfigurationData
import app.dispatch.SDKConfiguratorData
import app.dispatch.SdkConfigurator
import app.dispatch.toConfiguratorData
import app.monitoring4.AppMonitoringFeatureCheck
import app.otel.credentials.OtelDatadogCredentials
import app.otel.credentials.OtelNewRelicCredentials
import app.telemetry.attributes.SessionAttributesProvider
import com.quanerex.android.app_monitoring.setup.infra.activator.BaseActivator
import com.quanerex.android.app_monitoring.setup.infra.context.ProviderName
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags

class OpenTelemetryActivatorFactory(configurationData: SdkConfigurationData) :
  SdkConfigurator(withCredentials(configurationData)) {

  /**
   * This is a getter, not a stored value. Every read builds a new sampling config, attributes
   * provider, feature checks and activator, so two reads give two independent object graphs.
   */
  override val activator: BaseActivator
    get() {
      val openTelemetrySampling = OpenTelemetrySamplingConfig(data.samplingRule)
      val attributesProvider = SessionAttributesProvider(data.attributesValues)

      // The sampling config is passed in as the feature manager. OpenTelemetrySetup later reads
      // its disabledSignals to decide whether flag metrics are recorded.
      val providerSetup = ProviderSetup(
        providerName = ProviderName.OpenTelemetry,
        credentials = data.credentials,
        featureManager = openTelemetrySampling,
        monitoringContext = data.monitoringContext,
      )

      // The first check gates flag metrics as a whole. The second must also be on whenever tracked
      // modules exist, otherwise setValue records nothing.
      val metricsFeatureFlagsEnabler = AppMonitoringFeatureCheck(
        AppMonitoringFlags.METRICS_FEATURE_FLAGS_ENABLED,
      )

      val addScreenMetricsEnabler = AppMonitoringFeatureCheck(
        AppMonitoringFlags.ADD_SCREEN_METRICS_ENABLED,
      )

      return OpenTelemetryActivator(
        data.core,
        providerSetup,
        attributesProvider,
        data.observabilitySession,
        metricsFeatureFlagsEnabler,
        addScreenMetricsEnabler,
        data.priorityLowEnabler,
      )
    }

  companion object {
    private fun withCredentials(configurationData: SdkConfigurationData): SDKConfiguratorData {
      val credentialStore = CredentialStore()

      // Takes the first New Relic credential supplied. If there is none, a default-constructed one
      // is stored instead, so the store always gets exactly one of each type. Any extra
      // credentials of that type are not added.
      val newRelicCredentials = configurationData.credentials.firstOrNull { it is OtelNewRelicCredentials } as? OtelNewRelicCredentials
        ?: OtelNewRelicCredentials()

      credentialStore.addCredential(newRelicCredentials)

      val datadogCredentials = configurationData.credentials.firstOrNull { it is OtelDatadogCredentials } as? OtelDatadogCredentials
        ?: OtelDatadogCredentials()

      credentialStore.addCredential(datadogCredentials)

      return configurationData.toConfiguratorData(credentialStore)
    }
  }
}
