/*
 * Assembles a Bugsnag activator from the configuration data, with a credential store that holds
 * one Bugsnag credential. Each read of the activator builds a provider setup whose sampling router
 * uses the configuration's sampling rule and the Bugsnag error-tracking flags. The activator's
 * setup starts the Bugsnag client, and its dispatcher supplies the error tracker. Whether Bugsnag
 * was already running is read once per activator, and both parts use that answer, so either both
 * act or neither does.
 */
package app.monitoring.bugsnag

import app.credentials.CredentialStore
import app.dispatch.ProviderSetup
import app.dispatch.SDKConfigurationData as SdkConfigurationData
import app.dispatch.SdkConfigurator
import app.dispatch.toConfiguratorData
import app.monitoring4.AppMonitoringFeatureCheck
import app.monitoring.bugsnag2.BugsnagErrorTracker
import app.monitoring.sampling.MonitoringFlags
import app.monitoring.sampling.SignalSamplingRouter
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Configuration
import com.bugsnag.android.EndpointConfiguration
import com.bugsnag.android.ErrorTypes
import com.quanerex.android.app_monitoring.setup.infra.activator.BaseActivator
import com.quanerex.android.app_monitoring.setup.infra.activator.SDKActivatorPriority
import com.quanerex.android.app_monitoring.setup.infra.activator.SDKActivatorSetup
import com.quanerex.android.app_monitoring.setup.infra.activator.SignalDispatcher
import com.quanerex.android.app_monitoring.setup.infra.context.ProviderName
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags
import errortracking.Logger2

/**
 * Builds the Bugsnag activator from the first Bugsnag credentials given (or the default ones).
 * Error tracking follows the BUGSNAG_ERRORTRACKING_* flags: its setup starts Bugsnag and its
 * dispatcher registers [BugsnagErrorTracker] with the core. The notify and sessions endpoints are
 * read from the setting `monitoring.bugsnag.url` (a system property) when it is given.
 * Bugsnag keeps one client per process: only the setup that starts it registers its tracker, so
 * a later start in the same process (another Application) adds no second tracker to the core.
 */
class BugsnagConfigurationFactory(
    configurationData: SdkConfigurationData
) : SdkConfigurator(
    configurationData.toConfiguratorData(
        CredentialStore().apply {
            /**
             * Only the first BugsnagCredentials in the configuration's list goes into this store;
             * with none, a default instance is used, so the store is never empty of a Bugsnag
             * credential.
             */
            addCredential(
                configurationData.credentials.firstOrNull { it is BugsnagCredentials } ?: BugsnagCredentials()
            )
        }
    )
) {
    // A getter, not a stored value: each read builds a new provider setup and activator and checks
    // Bugsnag's started state again.
    override val activator: BaseActivator
        get() {
            val providerSetup = ProviderSetup(
                providerName = ProviderName.Bugsnag,
                credentials = data.credentials,
                featureManager = object : SignalSamplingRouter(data.samplingRule) {
                    // These flags decide whether error tracking is configured and registered, and
                    // how it is sampled; the other signals keep the router's defaults.
                    override var errorTrackingFlags: MonitoringFlags? = MonitoringFlags.FullMonitoringFlags(
                        shouldConfigure = AppMonitoringFlags.BUGSNAG_ERRORTRACKING_CONFIGURE_ENABLED,
                        shouldRegisterService = AppMonitoringFlags.BUGSNAG_ERRORTRACKING_REGISTER_SERVICE_ENABLED,
                        internalSampling = AppMonitoringFlags.BUGSNAG_ERRORTRACKING_INTERNAL_SAMPLING_ENABLED,
                        shouldRegisterServiceNoSampling = AppMonitoringFlags.BUGSNAG_ERRORTRACKING_REGISTER_SERVICE_NO_SAMPLING_ENABLED
                    )
                },
                monitoringContext = data.monitoringContext
            )
            // One priority, read once, serves both setup and dispatch.
            val priority = data.priorityLowEnabler.getPriority()
            val context = data.context
            // This is captured when the activator is built, not when its setup or dispatcher later
            // runs.
            val startedBefore = Bugsnag.isStarted()
            return object : BaseActivator() {
                override val setup: SDKActivatorSetup = object : SDKActivatorSetup(providerSetup) {
                    override fun configErrorTracking() {
                        // An already running client keeps its own configuration untouched.
                        if (startedBefore) return
                        // The API token comes from the first credential in the setup's store.
                        val configuration = Configuration(providerSetup.credentials.credentials.first().token).apply {
                            // NDK crashes are never reported here; ANRs are reported only when
                            // their feature check is enabled.
                            enabledErrorTypes = ErrorTypes(
                                ndkCrashes = false,
                                anrs = AppMonitoringFeatureCheck(AppMonitoringFlags.BUGSNAG_ANR_ERROR_ENABLED).isEnabled()
                            )
                            // With the property set to X, reports go to X/notify and sessions to
                            // X/sessions; without it, Bugsnag's own endpoints stay in place.
                            System.getProperty("monitoring.bugsnag.url")?.let {
                                // Both endpoints are set together, from the same base.
                                endpoints = EndpointConfiguration("$it/notify", "$it/sessions")
                            }
                        }
                        // Bugsnag is started with the context carried in the configuration data.
                        Bugsnag.start(context, configuration)
                    }
                }
                // Only customEvents is overridden; the rest of the dispatch is the base
                // dispatcher's.
                override val dispatcher: SignalDispatcher = object : SignalDispatcher(data.core, providerSetup) {
                    // Lazy: the tracker is created the first time the dispatcher asks for it, not
                    // when the activator is built.
                    override val customEvents: Logger2? by lazy {
                        // Returning null when Bugsnag was already started means no tracker is
                        // handed to the core for this activator.
                        if (startedBefore) null else BugsnagErrorTracker(sdkConfiguration = providerSetup)
                    }
                }
                override val setupPriority: SDKActivatorPriority = priority
                override val dispatchPriority: SDKActivatorPriority = priority
            }
        }
}
