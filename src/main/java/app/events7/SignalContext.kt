package app.events7

import com.quanerex.android.app_monitoring.setup.features.featureManager.Signal
import com.quanerex.android.app_monitoring.setup.infra.context.ProviderName

/**
 * The provider and signals that a propagated-signals summary is asked for.
 */
data class SignalContext(
    val providerName: ProviderName,
    val signals: List<Signal>
)
