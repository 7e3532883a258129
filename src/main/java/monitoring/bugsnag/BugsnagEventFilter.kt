/*
 * Bugsnag callback that runs the same processing both when an error is captured and when it is
 * sent, and always returns true, so no event is dropped. Processing adds the user id and
 * downgrades ANRs to warnings. It then searches up to five throwables of the cause chain for the
 * first stack frame whose class is in a valid package and not in an excluded one. That frame fills
 * a ModuleTracking record, which sets the event context, "GLOBAL DATA" metadata and grouping hash.
 * Screen data comes from the shared ContainerHolder tracking service, or from a new
 * TrackingDataProvider if none is registered yet.
 */
package monitoring.bugsnag

import app.device2.DeviceInfo
import app.logging.ContainerHolder
import app.monitoring.webview.TrackingDataProvider
import app.monitoring4.AppMonitoringFeatureCheck
import app.mirazo.AttributesProviderBase
import app.mirazo.NoopTrackingService
import com.bugsnag.android.Event
import com.bugsnag.android.OnErrorCallback
import com.bugsnag.android.OnSendCallback
import com.bugsnag.android.Severity
import com.quanerex.android.app_monitoring.setup.features.session.FrontendSessionManager
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags
import com.quanerex.android.app_monitoring.setup.infra.moduleTracking.ModuleTracking

class BugsnagEventFilter constructor(
    private val validPackages: List<String>? = null,
    private val excludedPackages: List<String>? = null,
    private val attributesValues: DeviceInfo,
    frontendSessionManager: FrontendSessionManager,
    private val trackingData: AttributesProviderBase = ContainerHolder.trackingData.let {
        /**
         * Uses the registered tracking service if one has replaced the no-op; otherwise builds a
         * provider from device info and the session manager.
         */
        return@let if (it is NoopTrackingService) {
            TrackingDataProvider(attributesValues, frontendSessionManager)
        } else {
            it
        }
    }
) : OnErrorCallback, OnSendCallback {

    // Both flag checks are created on first use, not at construction.
    private val contextThrowableFlags by lazy { createContextThrowableFlags() }
    private val anrFlags by lazy { createAnrFlags() }

    fun getAnrFlags(): AppMonitoringFeatureCheck = anrFlags

    private fun createContextThrowableFlags(): AppMonitoringFeatureCheck {
        return AppMonitoringFeatureCheck(AppMonitoringFlags.BUGSNAG_CONTEXT_THROWABLE_ENABLED)
    }

    private fun createAnrFlags(): AppMonitoringFeatureCheck {
        return AppMonitoringFeatureCheck(AppMonitoringFlags.BUGSNAG_ANR_REMOVE_LINE_ENABLED)
    }

    private fun enrich(
        event: Event,
        stackTrace: StackTraceElement,
        forceSkipContextThrowable: Boolean = false
    ) {
        val moduleTracking = ModuleTracking.getInitiativeOrDefault(stackTrace.className)

        // For the "all_else_mobile" initiative, an event that already has a context gets the
        // current screen name instead; every other initiative uses its own name. The only caller
        // passes false for the skip flag.
        val context = if (
            "all_else_mobile" == moduleTracking.initiativeName &&
            event.context != null &&
            forceSkipContextThrowable.not()
        ) {
            trackingData.screenInfo().screenName()
        } else {
            moduleTracking.initiativeName
        }

        // Assumes the event carries at least one error.
        val exceptionName = event.errors[0].errorClass
        moduleTracking.bugsnagContext = context
        // Keeps a package definition already set on the record and only falls back to the screen's
        // one when it is null.
        moduleTracking.packageDefinition = moduleTracking.packageDefinition
            ?: trackingData.screenInfo().packageDefinition()
        moduleTracking.exceptionName = exceptionName
        moduleTracking.methodName = stackTrace.methodName
        moduleTracking.className = stackTrace.className
        moduleTracking.fileName = stackTrace.fileName

        // ANR events skip the line number while the ANR flag is enabled; every other event records
        // it.
        if (exceptionName != "ANR" || getAnrFlags().isEnabled().not()) {
            moduleTracking.errorLine = stackTrace.lineNumber
        }

        event.context = context

        event.addMetadata(
            "GLOBAL DATA",
            mapOf(
                "last_active_screen" to trackingData.screenInfo().screenName(),
                "group_valid_packages" to validPackages,
                "initiative" to moduleTracking.initiativeName,
                "group_class_name" to moduleTracking.className,
                "group_context" to moduleTracking.bugsnagContext
            )
        )

        // Events are grouped by whatever ModuleTracking.hashCode covers, rather than by Bugsnag's
        // default grouping.
        event.groupingHash = moduleTracking.hashCode().toString()
    }

    private fun process(event: Event): Boolean {
        var throwable = event.originalError
        var iterations = 0
        // With the check iterations < 5, at most five throwables are examined: the original plus
        // four causes.
        val maxIterations = 5

        event.addMetadata(
            "GLOBAL DATA", mapOf("uid" to attributesValues.getUserId())
        )

        if ("ANR" == event.errors[0].errorClass) {
            event.severity = Severity.WARNING
        }

        // Walk the cause chain looking for the first frame from a reportable package.
        while (null != throwable && iterations < maxIterations) {
            val trace =
                throwable.stackTrace.firstOrNull { isReportableClass(it.className) }

            if (null != trace) {
                enrich(event, trace, forceSkipContextThrowable = false)
                break
            }

            throwable = throwable.cause
            iterations++
        }

        return true
    }

    private fun isReportableClass(className: String): Boolean {
        // Without valid packages no class is reportable, so the event is never enriched.
        val validPackages = validPackages ?: return false

        val isValidPackage = validPackages.any {
            className.startsWith(it, ignoreCase = true)
        }

        // Matching is a case-insensitive prefix test, and exclusion wins. For example, with valid
        // "com.app" and excluded "com.app.ui", "com.app.ui.Foo" is rejected.
        val isExcludedPackage = excludedPackages?.any {
            className.startsWith(it, ignoreCase = true)
        } ?: false

        return isValidPackage && isExcludedPackage.not()
    }

    override fun onError(event: Event): Boolean {
        return process(event)
    }

    // Processing runs again at send time, so context and metadata are rewritten with the screen
    // info current at that moment.
    override fun onSend(event: Event): Boolean {
        return process(event)
    }
}
