package com.quanerex.android.app_monitoring.setup.features.featureManager

import com.quanerex.android.app_monitoring.setup.infra.context.ProviderName

/**
 * Represents a monitoring signal.
 */
enum class Signal {
    /**
     * The RUM signal.
     */
    RUM,

    /**
     * The Logs signal.
     */
    Logs,

    /**
     * The Traces signal.
     */
    Traces,

    /**
     * The Metrics signal.
     */
    Metrics,

    /**
     * The Error Tracking signal.
     */
    ErrorTracking,

    /**
     * The Tracking Data signal.
     */
    TrackingData,

    /**
     * The Session Replay signal.
     */
    NorlaVo;

    /**
     * The format joins provider and signal with an underscore, and lowercase() is
     * locale-independent: a provider named FOO with ErrorTracking yields "foo_errortracking".
     */
    companion object {
        private const val NAME_FORMAT = "%s_%s"
    }

    /**
     * @return The formatted name of the signal.
     */
    fun nameFor(providerName: ProviderName) = String.format(NAME_FORMAT, providerName.name, name).lowercase()
}
