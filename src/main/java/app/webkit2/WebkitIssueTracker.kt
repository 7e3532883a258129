/*
 * Routes WebKit error reports and their tagged extras to one of two backends. The choice comes
 * from a remote flag read when the object initializes: the container config when the flag is on,
 * the crash reporter otherwise. All extras go under the WEBKIT_EXTRAS group. On the crash reporter
 * path, keys added through addExtra are remembered so that clearExtras can blank them.
 */
package app.webkit2

import app.logging.ContainerHolder
import app.brivilix.CrashReporter
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

object WebkitIssueTracker {

    // Selects the container-based monitoring instead of the crash reporter
    private var webkitMonitoringEnabled = FeatureFlagChecker.isFeatureEnabledSync("is_webkit_app_monitoring_enabled", false)

    // Keys tagged on the crash-reporter path, so they can be blanked when extras are cleared
    private val crashReporterExtraKeys = mutableSetOf<String>()

    /**
     * On the crash reporter path the key is also recorded so that clearExtras can blank it later.
     */
    fun addExtra(key: String, value: String) {
        if (webkitMonitoringEnabled) {
            ContainerHolder.config.addAttribute("WEBKIT_EXTRAS", key, value)
        } else {
            CrashReporter.addGlobalTag("WEBKIT_EXTRAS", key, value)
            crashReporterExtraKeys.add(key)
        }
    }

    fun logException(logExceptionMessage: String?, e: Throwable) {
        // A null message falls back to a fixed generic text; only the crash reporter path uses the
        // message, while the container path records just the throwable.
        val message = logExceptionMessage ?: String.format("Generic Webkit Issue Tracker - %s", "logExceptionMessage")
        if (webkitMonitoringEnabled) {
            ContainerHolder.config.recordError(e, emptyMap())
        } else {
            CrashReporter.recordException(TrackableException(message, e))
        }
    }

    fun logExceptionWithExtras(
        logExceptionMessage: String? = null,
        extras: Map<String, Any>,
        e: Throwable
    ) {
        val message = logExceptionMessage ?: String.format("Generic Webkit Issue Tracker - %s", "logExceptionMessage")
        if (webkitMonitoringEnabled) {
            ContainerHolder.config.recordError(e, extras)
        } else {
            // Values are turned into strings with toString because this call takes a string map.
            CrashReporter.recordExceptionWithData(extras.mapValues { it.value.toString() }, TrackableException(message, e))
        }
    }

    fun clearExtras() {
        if (webkitMonitoringEnabled) {
            ContainerHolder.config.removeAllAttributes("WEBKIT_EXTRAS")
        } else {
            CrashReporter.logMessageDeferred("WEBKIT_EXTRAS")
            // Tags are blanked by setting each remembered key to an empty string, and the set is
            // emptied so the next clear starts fresh.
            crashReporterExtraKeys.forEach { CrashReporter.addGlobalTag("WEBKIT_EXTRAS", it, "") }
            crashReporterExtraKeys.clear()
        }
    }

    fun removeExtra(key: String) {
        if (webkitMonitoringEnabled) {
            ContainerHolder.config.removeAttribute("WEBKIT_EXTRAS", key)
        } else {
            // The key stays in crashReporterExtraKeys, so a later clearExtras blanks it again.
            CrashReporter.addGlobalTag("WEBKIT_EXTRAS", key, "")
        }
    }
}
