/*
 * Describes propagated signals for listeners: start hands this object to each listener, which
 * later calls toMap or format with a signal context; format is toMap joined as "key=value" pairs
 * separated by "; ".
 */
package events

import app.device2.DeviceInfo
import app.events7.EventListener2
import app.events7.SignalContext
import app.events7.SignalFormatter
import app.monitoring.providers.ProviderInfoRegistry
import app.monitoring4.AppMonitoringFeatureCheck
import com.quanerex.android.app_monitoring.setup.features.session.FrontendSessionManager
import integration.IntegrationEnablerBase

/**
 * Hands each activated SDK that listens for propagated signals a formatter of the signals the
 * other providers registered, with the frontend session and the site. Runs only while its flag
 * is on.
 */
class EventIntegrator(
    enabler: AppMonitoringFeatureCheck,
    integrators: List<EventListener2>,
    private val monitoringContext: ProviderInfoRegistry,
    private val frontendSessionManager: FrontendSessionManager,
    private val attributesValues: DeviceInfo
) : IntegrationEnablerBase<EventListener2>(enabler, integrators), SignalFormatter {

    override fun start() {
        // With the check off, no listener ever receives the formatter.
        if (!enabler.isEnabled()) return
        integrators.forEach { it.onEvent(this) }
    }

    override fun toMap(context: SignalContext): Map<String, String> {
        val providers = monitoringContext.snapshotProviders()
            .filter { it.name != context.providerName }
            .mapNotNull { provider ->
                val signals = provider.registeredSignals.filter { it in context.signals }
                // A provider sharing no signal with the context is dropped; e.g. provider A with
                // id 1 registering x and y, against context signals x and z, gives "A.1" to "x".
                if (signals.isEmpty()) null else "${provider.name}.${provider.id}" to signals.joinToString(",")
            }
        // The right-hand map wins on a key clash, so the session and site entries replace any
        // provider entry with the same key; with no stored session the id reads "none".
        return providers.toMap() + mapOf(
            "frontend_session_id" to (frontendSessionManager.getStoredSessionId() ?: "none"),
            "site_id" to attributesValues.countrySiteId
        )
    }

    override fun format(context: SignalContext): String =
        toMap(context).entries.joinToString("; ") { "${it.key}=${it.value}" }
}
