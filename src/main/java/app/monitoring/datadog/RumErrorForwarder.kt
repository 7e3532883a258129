/*
 * Routes error reports and global attributes either to the Datadog RUM monitor or to a
 * NoopErrorTracking delegate. Two routing flags are read once, when the object is built, from the
 * feature manager's ErrorTracking signal. On the RUM path, every attribute key is built as the
 * initiative-qualified group, a dot and the key, and each key is remembered in trackedKeys. This
 * lets a whole group be removed later by prefix. Breadcrumbs are dropped in both modes.
 */
package app.monitoring.datadog

import app.dispatch.ProviderSetup
import app.monitoring4.AppMonitoringFeatureCheck
import app.monitoring5.MonitoringUtils
import app.monitoring5.DataUtils
import com.datadog.android.rum.GlobalRumMonitor
import com.datadog.android.rum.RumErrorSource
import com.quanerex.android.app_monitoring.setup.features.featureManager.Signal
import errortracking.Breadcrumb
import errortracking.Logger2 as Logger
import errortracking.NoopErrorTracking
import java.util.concurrent.CopyOnWriteArraySet

class RumErrorForwarder(
    private val concurrentSetEnabler: AppMonitoringFeatureCheck,
    sdkConfiguration: ProviderSetup,
) : Logger {
    /**
     * Breadcrumbs are discarded whatever the flags say.
     */
    override fun addBreadcrumb(breadcrumb: Breadcrumb) { /* ignored */
    }

    /**
     * When the ErrorTracking signal is not enabled, recordError and recordCustomError go to the
     * legacy delegate.
     */
    private val errorReportingDelegated =
        !sdkConfiguration.featureManager.isSignalEnabled(Signal.ErrorTracking)
    /**
     * This is a separate query from the one above: attribute calls are delegated unless the
     * feature manager reports the signal as disabled.
     */
    private val actionReportingDelegated =
        !sdkConfiguration.featureManager.isSignalDisabled(Signal.ErrorTracking)
    private val errorSource = RumErrorSource.SOURCE
    /**
     * The delegate is created lazily, on the first delegated call.
     */
    private val legacyDelegate: NoopErrorTracking by lazy {
        NoopErrorTracking()
    }

    // A thread-safe set is used only when the enabler allows it
    private val trackedKeys: MutableSet<String> by lazy {
        // The lazy block runs only on first access, so the enabler is asked once and its answer
        // holds for this instance's whole lifetime.
        if (concurrentSetEnabler.isEnabled()) CopyOnWriteArraySet<String>() else mutableSetOf<String>()
    }


    override fun recordError(
        error: Throwable,
        attributes: Map<String, Any?>,
    ) {
        if (errorReportingDelegated) {
            legacyDelegate.recordError(error, attributes)
            return
        }

        // The message falls back to the class's simple name, so a NullPointerException with no
        // message is reported as "NullPointerException".
        GlobalRumMonitor.get().addError(
            message = error.message ?: error.javaClass.simpleName,
            source = errorSource,
            throwable = error,
            attributes = DataUtils.prefixKeys(
                attributes,
                MonitoringUtils.findCallerInitiative()
            )
        )
    }

    override fun recordCustomError(message: String, attributes: Map<String, Any?>) {
        if (errorReportingDelegated) {
            legacyDelegate.recordCustomError(message, attributes)
            return
        }

        GlobalRumMonitor.get().addError(
            message = message,
            source = errorSource,
            throwable = null,
            attributes = DataUtils.prefixKeys(
                attributes,
                MonitoringUtils.findCallerInitiative()
            )
        )
    }

    override fun addAttribute(group: String, key: String, value: Any?) {
        if (actionReportingDelegated) {
            legacyDelegate.addAttribute(group, key, value)
            return
        }

        // The same key form is built in removeAttribute and matched in removeAllAttributes, so all
        // three must stay in agreement or removals will miss keys.
        val prefixedKey = "${MonitoringUtils.withInitiative(group)}.$key"
        // The key is recorded locally so that removeAllAttributes can find it later by its group
        // prefix.
        trackedKeys.add(prefixedKey)
        GlobalRumMonitor.get().addAttribute(
            prefixedKey,
            value
        )
    }

    override fun removeAttribute(group: String, key: String) {
        if (actionReportingDelegated) {
            legacyDelegate.removeAttribute(group, key)
            return
        }
        val keyFQN = "${MonitoringUtils.withInitiative(group)}.$key"
        removeTrackedKey(keyFQN)
    }

    override fun removeAllAttributes(group: String) {
        if (actionReportingDelegated) {
            legacyDelegate.removeAllAttributes(group)
            return
        }
        // Only keys that start with the full group name and a dot match this group.
        // Filtering first makes a copy, so removing while iterating is allowed.
        trackedKeys.filter { it.startsWith("${MonitoringUtils.withInitiative(group)}.") }
            .forEach(::removeTrackedKey)
    }

    /**
     * The local set and the RUM attributes are kept in step; a key that was never added is still
     * passed to removeAttribute.
     */
    private fun removeTrackedKey(key: String) {
        trackedKeys.remove(key)
        GlobalRumMonitor.get().removeAttribute(key)
    }
}
