/*
 * Flag service that answers queries from LocalStorage and refills it from the remote flag checker
 * whenever an "ignite" or "gatekeeper" event fires. A fixed default-on set is both the reported
 * enabled set and each refresh's fallback. Until a refresh writes a flag, a query returns the
 * caller's fallback.
 */
package app.monitoring4

import app.events4.EventDispatcher
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

class ReleaseFlagService : AppMonitoringSetup2 {
    private val storage: Lazy<RemoteConfig> = lazy { LocalStorage }

    private val defaultOnFlags = setOf(
            AppMonitoringFlags.APP_MONITORING_ENABLED,
            AppMonitoringFlags.DATADOG_LOGS_CONFIGURE_ENABLED,
            AppMonitoringFlags.TRACKINGDATA_CONFIGURE_ENABLED,
            AppMonitoringFlags.TRACKINGDATA_REGISTER_SERVICE_ENABLED,
            AppMonitoringFlags.BUGSNAG_ERRORTRACKING_CONFIGURE_ENABLED,
            AppMonitoringFlags.BUGSNAG_ERRORTRACKING_REGISTER_SERVICE_ENABLED,
            AppMonitoringFlags.BUGSNAG_ERRORTRACKING_REGISTER_SERVICE_NO_SAMPLING_ENABLED,
            AppMonitoringFlags.RUM_MODULETRACKING_INSTRUMENTATION,
            AppMonitoringFlags.MODULE_TRACKING_CONTINGENCY
        )

    override fun getEnabledFlags(): Set<AppMonitoringFlags> = defaultOnFlags

    init {
        // Subscribing in init means each instance registers its own pair of listeners.
        EventDispatcher.subscribe("ignite", FlagRefreshSubscriber { refreshFlags() })
        EventDispatcher.subscribe("gatekeeper", FlagRefreshSubscriber { refreshFlags() })
    }

    private fun getStorage() = storage.value

    override fun isFlagEnabled(featureFlag: AppMonitoringFlags, fallback: Boolean) =
        getStorage().getBoolean(featureFlag.flagName, fallback)

    fun refreshFlags() {
        AppMonitoringFlags.entries.forEach {
            // Each flag's fallback is its membership in defaultOnFlags: for example,
            // APP_MONITORING_ENABLED falls back to true and any other flag to false.
            getStorage().put(it.flagName, FeatureFlagChecker.isFeatureEnabledSync(it.flagName, enabledFlags.contains(it)))
        }
    }
}
