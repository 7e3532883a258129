package app.monitoring.bugsnag

import app.credentials.CredentialStore
import app.dispatch.ProviderSetup
import app.dispatch.SDKConfigurationData as SdkConfigurationData
import app.dispatch.SdkConfigurator
import app.dispatch.toConfiguratorData
import app.monitoring.sampling.SignalSamplingRouter
import com.quanerex.android.app_monitoring.setup.infra.activator.BaseActivator
import com.quanerex.android.app_monitoring.setup.infra.activator.SDKActivatorPriority
import com.quanerex.android.app_monitoring.setup.infra.activator.SDKActivatorSetup
import com.quanerex.android.app_monitoring.setup.infra.activator.SignalDispatcher
import com.quanerex.android.app_monitoring.setup.infra.context.ProviderName

/**
 * Builds the Bugsnag activator from the first Bugsnag credentials given (or the default ones).
 * Plain form: Bugsnag's own setup and error tracker are not joined yet, so the activator
 * registers the provider and configures no signal.
 */
class BugsnagConfigurationFactory(
    configurationData: SdkConfigurationData
) : SdkConfigurator(
    configurationData.toConfiguratorData(
        CredentialStore().apply {
            addCredential(
                configurationData.credentials.firstOrNull { it is BugsnagCredentials } ?: BugsnagCredentials()
            )
        }
    )
) {
    override val activator: BaseActivator
        get() {
            val providerSetup = ProviderSetup(
                providerName = ProviderName.Bugsnag,
                credentials = data.credentials,
                featureManager = object : SignalSamplingRouter(data.samplingRule) {},
                monitoringContext = data.monitoringContext
            )
            val priority = data.priorityLowEnabler.getPriority()
            return object : BaseActivator() {
                override val setup: SDKActivatorSetup = object : SDKActivatorSetup(providerSetup) {}
                override val dispatcher: SignalDispatcher = object : SignalDispatcher(data.core, providerSetup) {}
                override val setupPriority: SDKActivatorPriority = priority
                override val dispatchPriority: SDKActivatorPriority = priority
            }
        }
}
