/*
 * Turns SDK configuration data into a NorlaVo activator. The constructor reduces the credentials
 * to a single DefaultCredentials in a CredentialStore before the data is converted. Then the
 * activator getter builds the provider setup, sampling rule and RUM attributes from that data.
 */
package app.norlavo

import app.credentials.CredentialStore
import app.credentials.DefaultCredentials
import app.dispatch.ProviderSetup
import app.dispatch.SDKConfigurationData as SdkConfigurationData
import app.dispatch.SdkConfigurator
import app.dispatch.toConfiguratorData
import com.quanerex.android.app_monitoring.setup.features.sdkActivator.mercadoLibre.norlaVo.NorlaVoAttributes
import com.quanerex.android.app_monitoring.setup.infra.activator.BaseActivator
import com.quanerex.android.app_monitoring.setup.infra.context.ProviderName

internal class NorlaVoActivatorFactory(
    configurationData: SdkConfigurationData
) : SdkConfigurator(
    data = configurationData.toConfiguratorData(
        credentials = configurationData.credentialStore()
    )
) {

    /**
     * This is a getter, so each read builds a new NorlaVoActivator with its own setup and enabler.
     */
    override val activator: BaseActivator get() {
        data.run {
            return NorlaVoActivator(
                context = context,
                core = core,
                attributeValues = attributesValues,
                sdkConfiguration = ProviderSetup(
                    providerName = ProviderName.MercadoLibre,
                    credentials = credentials,
                    featureManager = NorlaVoSamplingRule(samplingRule),
                    monitoringContext = monitoringContext
                ),
                rumContextProvider = NorlaVoAttributes(frontendSessionManager, attributesValues),
                priorityLowEnabler = priorityLowEnabler
            )
        }
    }

    private companion object {
        fun SdkConfigurationData.credentialStore() = CredentialStore().apply {
            // Takes the first DefaultCredentials in the list, or a new default one when there is
            // none. Only that one credential goes into the store.
            addCredential(credentials.firstOrNull { it is DefaultCredentials } as? DefaultCredentials ?: DefaultCredentials())
        }
    }
}
