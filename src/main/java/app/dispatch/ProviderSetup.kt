package app.dispatch

import app.credentials.CredentialStore
import app.monitoring.providers.ProviderEnabledSignal
import app.monitoring.providers.ProviderInfoRegistry
import app.monitoring.sampling.FeatureFlags
import com.quanerex.android.app_monitoring.setup.infra.context.ProviderName

/**
 * Registers every credential of [credentials] as a provider in the monitoring
 * context, together with the feature signals of [featureManager].
 */
class ProviderSetup(
    providerName: ProviderName,
    val credentials: CredentialStore,
    val featureManager: FeatureFlags,
    monitoringContext: ProviderInfoRegistry,
) {
    /**
     * Each credential becomes its own provider entry, all sharing the same provider name and the
     * same enabled and disabled signal sets; an empty store registers nothing.
     */
    init {
        credentials.credentials.forEach { credential ->
            monitoringContext.registerProvider(
                ProviderEnabledSignal(
                    id = credential.appId,
                    name = providerName,
                    configuredSignals = featureManager.disabledSignals,
                    registeredSignals = featureManager.enabledSignals,
                ),
            )
        }
    }
}
