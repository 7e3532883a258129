/*
 * Holds one provider's id, name, configured signals and registered signals as a value.
 */
package app.monitoring.providers

import com.quanerex.android.app_monitoring.setup.infra.context.ProviderName

data class ProviderEnabledSignal(
    val id: String?,
    val name: ProviderName,
    val configuredSignals: List<Any?>,
    val registeredSignals: List<Any?>
)
