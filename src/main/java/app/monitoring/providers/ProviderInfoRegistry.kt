/*
 * Keeps provider entries in registration order, including duplicates; snapshotProviders returns a
 * copy that later registrations don't change.
 */
package app.monitoring.providers

class ProviderInfoRegistry {
    private val providers: MutableList<ProviderEnabledSignal> = mutableListOf()

    fun registerProvider(providerInfo: ProviderEnabledSignal) {
        providers.add(providerInfo)
    }

    fun snapshotProviders(): List<ProviderEnabledSignal> = providers.toList()
}
