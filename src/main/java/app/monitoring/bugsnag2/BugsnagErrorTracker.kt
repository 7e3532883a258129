/*
 * Routes error reports, breadcrumbs and metadata either to the Bugsnag client or to a no-op
 * delegate, based on the error tracking signal in the provider setup. Errors follow
 * delegateErrors; metadata and breadcrumbs follow delegateMetadata. Group names go through
 * sanitizeGroup, which maps reserved tab names to "invalid" when the reserved tabs flag is on.
 */
package app.monitoring.bugsnag2

import app.dispatch.ProviderSetup
import app.monitoring4.AppMonitoringFeatureCheck
import app.monitoring5.DataUtils
import app.monitoring5.MonitoringUtils
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.BreadcrumbType as BugsnagBreadcrumbType
import com.bugsnag.android.Event
import com.quanerex.android.app_monitoring.core.services.errortracking.BreadcrumbType
import com.quanerex.android.app_monitoring.setup.features.featureManager.Signal
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags
import errortracking.Breadcrumb as Breadcrumb2
import errortracking.Logger2
import errortracking.NoopErrorTracking
import java.util.Locale

/**
 * Error tracking implementation using Bugsnag.
 */
class BugsnagErrorTracker(
    private val reservedTabsEnabler: AppMonitoringFeatureCheck = AppMonitoringFeatureCheck(AppMonitoringFlags.BUGSNAG_RESERVED_TABS_ENABLED),
    sdkConfiguration: ProviderSetup
) : Logger2 {

    companion object {
        /**
         * Attaches the attributes under the "GLOBAL DATA" tab, with keys passed through
         * DataUtils.prefixKeys along with the caller found by MonitoringUtils. Returning true
         * keeps the event, so Bugsnag still sends it.
         */
        fun addGlobalData(data: Map<String, Any?>, event: Event): Boolean {
            val callerFile = MonitoringUtils.findCallerInitiative()
            event.addMetadata(
                "GLOBAL DATA",
                DataUtils.prefixKeys(data, callerFile)
            )
            return true
        }

        // Same as addGlobalData; used as the callback of notify(message, attributes)
        fun addGlobalDataCallback(data: Map<String, Any?>, event: Event): Boolean =
            addGlobalData(data, event)
    }

    /**
     * Both routing flags are computed once at construction, so a later change to the signal does
     * not reroute calls on this instance.
     */
    private val delegateErrors = !sdkConfiguration.featureManager.isSignalEnabled(Signal.ErrorTracking)
    /**
     * This uses a different feature manager check from delegateErrors, so metadata can be routed
     * apart from errors.
     */
    private val delegateMetadata = !sdkConfiguration.featureManager.isSignalDisabled(Signal.ErrorTracking)
    /**
     * Compared against the lowercased group, so "User" or "THREADS" match as well.
     */
    private val reservedGroups by lazy {
        listOf(
            "user",
            "breadcrumbs",
            "stacktrace",
            "app",
            "device",
            "global data",
            "global tab",
            "threads",
            "extra",
            "error",
            "propagated"
        ).map { it.lowercase(Locale.ROOT) }
    }
    private val delegate by lazy {
        NoopErrorTracking()
    }

    override fun removeAllAttributes(group: String) {
        val sanitizedGroup = group.sanitizeGroup()
        // A group that sanitizes to "invalid" is neither cleared in Bugsnag nor delegated, so the
        // call does nothing. The delegate gets the unsanitized name.
        if (!delegateMetadata && !sanitizedGroup.isInvalidGroup()) {
            Bugsnag.clearMetadata(sanitizedGroup)
            return
        }
        if (delegateMetadata) {
            delegate.removeAllAttributes(group)
        }
    }

    override fun recordCustomError(message: String, attributes: Map<String, Any?>) {
        if (delegateErrors) {
            delegate.recordCustomError(message, attributes)
            return
        }
        Bugsnag.notify(
            Throwable(message).apply {
                // Drops every frame whose class name contains the monitoring library package,
                // ignoring case, so the reported trace starts at the calling code.
                val fixedStackTrace = stackTrace
                    ?.filterNot { it.className.contains("com.quanerex.android.app_monitoring", ignoreCase = true) }
                    ?.toTypedArray()

                stackTrace = fixedStackTrace
            }
        ) { addGlobalDataCallback(attributes, it) }
    }

    override fun removeAttribute(group: String, key: String) {
        val sanitizedGroup = group.sanitizeGroup()
        if (!delegateMetadata && !sanitizedGroup.isInvalidGroup()) {
            Bugsnag.clearMetadata(sanitizedGroup, key)
            return
        }
        if (delegateMetadata) {
            delegate.removeAttribute(group, key)
        }
    }

    override fun addBreadcrumb(breadcrumb: Breadcrumb2) {
        if (delegateMetadata) {
            delegate.addBreadcrumb(breadcrumb)
            return
        }
        // Only NAVIGATION and STATE have direct counterparts; every other type is sent as MANUAL,
        // and null attributes become an empty map.
        val breadcrumbType = when (breadcrumb.type) {
            BreadcrumbType.NAVIGATION -> BugsnagBreadcrumbType.NAVIGATION
            BreadcrumbType.STATE -> BugsnagBreadcrumbType.STATE
            else -> BugsnagBreadcrumbType.MANUAL
        }

        Bugsnag.leaveBreadcrumb(
            breadcrumb.message,
            breadcrumb.attributes ?: emptyMap(),
            breadcrumbType
        )
    }

    override fun recordError(error: Throwable, attributes: Map<String, Any?>) {
        if (delegateErrors) {
            delegate.recordError(error, attributes)
            return
        }
        // Unlike recordCustomError, the given throwable keeps its own stack trace.
        Bugsnag.notify(error) { addGlobalData(attributes, it) }
    }

    override fun addAttribute(group: String, key: String, value: Any?) {
        if (delegateMetadata) {
            delegate.addAttribute(group, key, value)
            return
        }
        // There is no isInvalidGroup check here: with the reserved flag on, a key sent to "user"
        // lands in the tab named "invalid".
        Bugsnag.addMetadata(
            group.sanitizeGroup(),
            key,
            value
        )
    }

    private fun String.isInvalidGroup() =
        (this == "invalid")

    /**
     * Returns "invalid" only when the flag is enabled and the name is reserved. Otherwise the name
     * comes back unchanged, including its case.
     */
    private fun String.sanitizeGroup(): String =
        if (reservedTabsEnabler.isEnabled() && this.lowercase(Locale.ROOT) in reservedGroups) {
            "invalid"
        }
        else {
            this
        }
}
