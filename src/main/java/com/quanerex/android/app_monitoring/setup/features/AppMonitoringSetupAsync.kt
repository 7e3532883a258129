/*
 * Runs SDK activation, signal cache work and feature enabler startup on a background coroutine.
 * start launches one coroutine on a lazily built scope. Inside it, each activator runs its
 * low-priority step, then each cache processor is asked to process and clear its cache, and
 * finally runSetupSteps builds and starts the enablers. The enablers only receive integrations
 * taken from activators whose setup is an IntegrationSetup.
 */
package com.quanerex.android.app_monitoring.setup.features

import android.content.Context
import app.device2.DeviceInfo
import events.EventIntegrator
import app.events7.EventListener2 as EventListener
import app.monitoring.providers.ProviderInfoRegistry
import app.monitoring4.AppMonitoringFeatureCheck
import app.settings3.FeatureFlagNotifier
import app.settings3.PropertyStore
import com.quanerex.android.app_monitoring.setup.features.session.FrontendSessionManager
import app.config.CoreConfig as AppHashProvider
import com.quanerex.android.app_monitoring.setup.infra.activator.BaseActivator
import com.quanerex.android.app_monitoring.setup.infra.activator.SDKActivatorPriority
import com.quanerex.android.app_monitoring.setup.infra.cache.SignalCacheProcessor
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags
import com.quanerex.android.app_monitoring.setup.infra.safeMode.AsyncSafeMode
import com.quanerex.android.app_monitoring.setup.infra.safeMode.SafeModeVariants
import com.quanerex.android.app_monitoring.setup.infra.safeMode.SyncSafeMode
import integration.AppMonitoringNativeIntegrator as IntegrationSetup
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class AppMonitoringSetupAsync(
    dispatcher: CoroutineDispatcher = Dispatchers.Default
) {

    /**
     * The scope is made on the first getScope call, so building this class makes no
     * CoroutineScope. Every later call returns that same scope.
     */
    private val scope = lazy {
        createScope(dispatcher)
    }

    fun getScope(): CoroutineScope = scope.value

    // Starts the feature enablers fed by the integrations exposed by the activated SDKs.
    private fun runSetupSteps(
        sdkActivatorList: List<BaseActivator>,
        monitoringContext: ProviderInfoRegistry,
        frontendSessionManager: FrontendSessionManager,
        attributesValues: DeviceInfo
    ) {
        // Activators whose setup is not an IntegrationSetup add nothing here. With none, both
        // enablers get empty integration lists.
        val integrations = sdkActivatorList
            .mapNotNull { it.setup as? IntegrationSetup }

        // Only integrations that also implement EventListener reach this enabler, and it is gated
        // by the propagated-signals flag check.
        val eventIntegrator = EventIntegrator(
            AppMonitoringFeatureCheck(AppMonitoringFlags.PROPAGATED_SIGNALS_ENABLED),
            integrations.filterIsInstance<EventListener>(),
            monitoringContext,
            frontendSessionManager,
            attributesValues
        )

        // Only integrations that implement PropertyStore reach this notifier, gated by the RUM
        // app-state tracking flag check.
        val rumAppStateFeatureNotifier = FeatureFlagNotifier(
            AppMonitoringFeatureCheck(AppMonitoringFlags.APP_MONITORING_RUM_APP_STATE_TRACKING_ENABLED),
            integrations.filterIsInstance<PropertyStore>()
        )

        val enablers = listOf(
            eventIntegrator,
            rumAppStateFeatureNotifier,
        )

        // Enablers start in list order: events first, then the app-state notifier.
        enablers.forEach { it.start() }
    }

    fun start(
        context: Context,
        failureReporter: Lazy<AppHashProvider>,
        sdkActivatorList: List<BaseActivator>,
        signalCacheProcessorList: List<SignalCacheProcessor>,
        frontendSessionManager: FrontendSessionManager,
        monitoringContext: ProviderInfoRegistry,
        attributesValues: DeviceInfo
    ) {
        getScope().launch {
            // A new guard is built for each activator, so each one gets its own runGuarded call
            // rather than one call for the whole loop.
            val iterator = sdkActivatorList.iterator()
            while (iterator.hasNext()) {
                val activator = iterator.next()
                SyncSafeMode(context, SafeModeVariants.SDKAsync, failureReporter).runGuarded {
                    activator.runForPriority(parallelSetupEnabled = false, priority = SDKActivatorPriority.LOW)
                }
            }
            // For each processor, processCache is issued before clearCache, each under its own
            // guard variant.
            signalCacheProcessorList.forEach {
                AsyncSafeMode(context, SafeModeVariants.CacheProcessor, failureReporter).execute {
                    it.processCache()
                }
                AsyncSafeMode(context, SafeModeVariants.CacheCleaner, failureReporter).execute {
                    it.clearCache()
                }
            }

            // This runs only after the activator loop and the cache calls have been issued in this
            // coroutine.
            SyncSafeMode(context, SafeModeVariants.Features, failureReporter).runGuarded {
                runSetupSteps(sdkActivatorList, monitoringContext, frontendSessionManager, attributesValues)
            }
        }
    }

    companion object {

        private fun createScope(dispatcher: CoroutineDispatcher) =
            CoroutineScope(dispatcher)
    }
}
