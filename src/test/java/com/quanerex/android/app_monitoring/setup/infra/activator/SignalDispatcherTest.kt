/*
 * Exercises SignalDispatcher and SDKActivatorSetup with in-memory doubles. Flags decides which
 * Signal values count as enabled, and Core records a label for each registration call it receives.
 * The first test checks which signals flushSignals hands to the controller and what it records in
 * the ProviderInfoRegistry. The second checks which configuration hooks activate calls and in what
 * order. providerSetup always adds one credential, app-1, so the registry's single entry can be
 * checked.
 */
package com.quanerex.android.app_monitoring.setup.infra.activator

import app.credentials.AppCredential
import app.credentials.CredentialStore
import app.dispatch.ProviderSetup
import app.listeners.ListenerRegistry
import app.logging.MonitoringController
import app.mirazo.AttributesProviderBase
import app.monitoring.providers.ProviderInfoRegistry
import app.monitoring.sampling.FeatureFlags
import com.quanerex.android.app_monitoring.core.services.tracer.TracerFactory
import com.quanerex.android.app_monitoring.setup.features.featureManager.Signal
import com.quanerex.android.app_monitoring.setup.infra.context.ProviderName
import errortracking.Logger2
import listener.ChangeObserver
import metrics.MetricsSignal
import norlavo.NorlaVoSignal
import org.junit.Assert.assertEquals
import org.junit.Test

class SignalDispatcherTest {

    /**
     * Every query answers from the same list: a signal is active and enabled exactly when it is in
     * enabled, and disabled otherwise. The disabled list is all Signal entries minus that list, so
     * with enabled = [Metrics] every other entry is disabled.
     */
    private class Flags(private val enabled: List<Signal>) : FeatureFlags {
        override fun getEnabledSignals(): List<Signal> = enabled
        override fun getDisabledSignals(): List<Signal> = Signal.entries - enabled.toSet()
        override fun isSignalActive(signal: Signal) = signal in enabled
        override fun isSignalDisabled(signal: Signal) = signal !in enabled
        override fun getEnvironment() = "internal"
        override fun getVersion() = "internal"
        override fun isSignalEnabled(signal: Signal) = signal in enabled
    }

    /**
     * Each setter or add method appends a fixed label, so added records the order of
     * registrations. The two getters throw, so a dispatcher that read them would fail the test.
     */
    private class Core : MonitoringController {
        val added = mutableListOf<String>()
        override fun getConfig(): Logger2 = throw UnsupportedOperationException()
        override fun addLogger(value: AttributesProviderBase) { added += "trackingData" }
        override fun addSender(value: NorlaVoSignal) { added += "norlaVo" }
        override fun addFilter(value: ChangeObserver) { added += "rum" }
        override fun addTracer(value: TracerFactory) { added += "traces" }
        override fun setConfig(value: Logger2) { added += "customEvents" }
        override fun getSettings(): ListenerRegistry = throw UnsupportedOperationException()
        override fun setSettings(value: ListenerRegistry) { added += "logs" }
        override fun addListener(value: MetricsSignal) { added += "metrics" }
    }

    /**
     * The registry is a parameter so the test can inspect what flushSignals registers into it.
     */
    private fun providerSetup(registry: ProviderInfoRegistry, vararg enabled: Signal) = ProviderSetup(
        ProviderName.Datadog,
        CredentialStore().also { it.addCredential(object : AppCredential("app-1", "token") {}) },
        Flags(enabled.toList()),
        registry
    )

    @Test
    fun flushRegistersOnlyTheEnabledSignalsAndAlwaysTheCustomEvents() {
        val registry = ProviderInfoRegistry()
        val setup = providerSetup(registry, Signal.Metrics)
        val core = Core()
        // The subclass supplies logs, metrics and customEvents. The expected list below shows that
        // only metrics and customEvents reach Core.
        val dispatcher = object : SignalDispatcher(core, setup) {
            override val logs: ListenerRegistry = ListenerRegistry { }
            override val metrics: MetricsSignal = object : MetricsSignal {
                override fun track(name: String, value: Long, map: Map<String, Any>?) {}
            }
            override val customEvents: Logger2? = object : Logger2 {
                override fun removeAllAttributes(group: String) {}
                override fun recordCustomError(message: String, attributes: Map<String, Any?>) {}
                override fun removeAttribute(group: String, key: String) {}
                override fun addBreadcrumb(breadcrumb: errortracking.Breadcrumb) {}
                override fun recordError(error: Throwable, attributes: Map<String, Any?>) {}
                override fun addAttribute(group: String, key: String, value: Any?) {}
            }
        }

        dispatcher.flushSignals()

        // Logs are offered but their signal is off; metrics are on; custom events need no signal
        assertEquals(listOf("customEvents", "metrics"), core.added)
        // The provider's credential was registered with its signals
        val provider = registry.snapshotProviders().single()
        assertEquals("app-1", provider.id)
        // Only Metrics is listed, so registeredSignals follows the flags rather than the signals
        // the dispatcher offers.
        assertEquals(listOf(Signal.Metrics), provider.registeredSignals)
    }

    @Test
    fun activateRunsTheEnabledHooksInOrderAndNothingWithoutSignals() {
        val calls = mutableListOf<String>()
        // Each call builds a fresh activator with its own registry. Its hooks append labels to the
        // shared calls list.
        fun activator(vararg enabled: Signal) = object : SDKActivatorSetup(providerSetup(ProviderInfoRegistry(), *enabled)) {
            override fun beforeConfigure() { calls += "before" }
            override fun afterConfigure() { calls += "after" }
            override fun configRUM() { calls += "rum" }
            override fun configLogs() { calls += "logs" }
            override fun configMetrics() { calls += "metrics" }
        }

        activator(Signal.Metrics, Signal.RUM).activate(isProcessingFlow = false)
        // configLogs is overridden but absent from the result because Logs is not enabled. before
        // and after wrap the enabled hooks.
        assertEquals(listOf("before", "rum", "metrics", "after"), calls)

        calls.clear()
        // With no signals enabled, activate runs none of the hooks, not even before and after.
        // isProcessingFlow also differs in this call, so this case alone does not show which of
        // the two causes that.
        activator().activate(isProcessingFlow = true)
        assertEquals(emptyList<String>(), calls)
    }
}
