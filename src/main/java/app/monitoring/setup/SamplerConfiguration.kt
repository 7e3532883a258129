/*
 * Turns an internal sampler State into an activator that uses an empty credential store. That
 * sampler becomes the provider setup's sampling rule.
 */
package app.monitoring.setup

import app.credentials.CredentialStore
import app.dispatch.ProviderSetup
import app.dispatch.SDKConfigurationData as SdkConfigurationData
import app.dispatch.SdkConfigurator
import app.dispatch.toConfiguratorData
import app.monitoring.sampling.SignalSamplingRouter
import app.state4.State
import com.quanerex.android.app_monitoring.setup.infra.activator.BaseActivator
import com.quanerex.android.app_monitoring.setup.infra.activator.SDKActivatorPriority
import com.quanerex.android.app_monitoring.setup.infra.activator.SDKActivatorSetup
import com.quanerex.android.app_monitoring.setup.infra.activator.SignalDispatcher
import com.quanerex.android.app_monitoring.setup.infra.context.ProviderName

/**
 * The internal sampler's activator: it runs first, at high priority, with the internal sampler
 * as its sampling rule. Plain form: it configures no SDK and dispatches no service.
 */
class SamplerConfiguration(
    private val internalSampler: State,
    configurationData: SdkConfigurationData
) : SdkConfigurator(configurationData.toConfiguratorData(CredentialStore())) {

    /**
     * Each read builds a fresh provider setup and activator.
     */
    override val activator: BaseActivator
        get() {
            // The setup carries no credentials, because the store passed to the superclass is
            // empty.
            val providerSetup = ProviderSetup(
                providerName = ProviderName.MercadoLibre,
                credentials = data.credentials,
                featureManager = object : SignalSamplingRouter(internalSampler) {},
                monitoringContext = data.monitoringContext
            )
            // The empty anonymous subclasses below keep the base classes' behaviour unchanged.
            return object : BaseActivator() {
                override val setup: SDKActivatorSetup = object : SDKActivatorSetup(providerSetup) {}
                override val dispatcher: SignalDispatcher = object : SignalDispatcher(data.core, providerSetup) {}
                // Both priorities are fixed, unlike the Bugsnag activator, which reads its
                // priority from the configuration data.
                override val setupPriority: SDKActivatorPriority = SDKActivatorPriority.HIGH
                override val dispatchPriority: SDKActivatorPriority = SDKActivatorPriority.HIGH
            }
        }
}
