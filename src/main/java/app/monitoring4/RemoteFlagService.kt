/*
 * Flag service that, on each "ignite" or "gatekeeper" event, rewrites every flag in LocalStorage
 * and then serves queries from there. Flags in the remote set take their own remote value. All
 * other flags take one service-wide state, which comes from overrideFlag's remote value when
 * overrideFlag is given and is otherwise defaultValue.
 */
package app.monitoring4

import app.events4.EventDispatcher
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

class RemoteFlagService(
    private val overrideFlag: AppMonitoringFlags?,
    private val defaultValue: Boolean
) : AppMonitoringSetup2 {

    private val flags: Set<AppMonitoringFlags> = defaultFlags().toSet()
    private val storage: Lazy<RemoteConfig> = lazy { LocalStorage }
    /**
     * Stays at defaultValue until the first refresh that has a non-null overrideFlag.
     */
    private var enabled = defaultValue

    override fun getEnabledFlags(): Set<AppMonitoringFlags> = flags

    private val remoteFlags: Set<AppMonitoringFlags>
        get() = defaultSessionFlags()

    fun getStorage() = storage.value

    init {
        EventDispatcher.subscribe("ignite", FlagRefreshSubscriber { refresh() })
        EventDispatcher.subscribe("gatekeeper", FlagRefreshSubscriber { refresh() })
    }

    override fun isFlagEnabled(featureFlag: AppMonitoringFlags, fallback: Boolean) =
        getStorage().getBoolean(featureFlag.flagName, fallback)

    fun loadEnabledState() {
        enabled = overrideFlag?.let { FeatureFlagChecker.isFeatureEnabledSync(it.flagName, defaultValue) } ?: defaultValue
    }

    fun refresh() {
        // The state is reloaded before applyFlags runs, so each refresh writes the current remote
        // value rather than the previous one.
        if (overrideFlag != null) { loadEnabledState() }
        applyFlags()
    }

    fun applyFlags() {
        AppMonitoringFlags.entries.forEach {
            // Flags outside the remote set follow the service-wide enabled state
            if (!remoteFlags.contains(it)) {
                getStorage().put(it.flagName, enabled)
            } else {
                // Uses the flag's remote value, falling back to defaultValue; for example, true in
                // the router's debug instance.
                getStorage().put(it.flagName, FeatureFlagChecker.isFeatureEnabledSync(it.flagName, defaultValue))
            }
        }
    }

}
