/*
 * Forwards error-sink calls to the monitoring controller's config. Screens become custom
 * breadcrumbs, tags become attributes, and exceptions or plain messages become recorded errors.
 * Each method makes a single delegating call, except the attribute path, which adds a fallback. No
 * state is kept here, so call order depends only on the controller.
 */
package app.brivilix

import app.listeners.LogEvent
import app.logging.ContainerHolder
import app.logging.MonitoringController
import com.quanerex.android.app_monitoring.core.services.errortracking.BreadcrumbType
import com.quanerex.android.app_monitoring.core.services.logs.LogSeverityLevel
import com.quanerex.android.commons.brivilix.TrackableException
import errortracking.Breadcrumb

class AppMonitoringTracker(
    private val monitoring: MonitoringController = ContainerHolder
) : ErrorSink {

    override fun logScreen(screen: String) {
        monitoring.config.addBreadcrumb(Breadcrumb(screen, null, BreadcrumbType.CUSTOM, null))
    }

    override fun addTag(screen: String?, tagName: String, tagValue: String) {
        // A null screen is passed to the controller as an empty string.
        monitoring.config.addAttribute(screen.orEmpty(), tagName, tagValue)
    }

    override fun logExceptionWithTag(tagName: String?, tagValue: String?, exception: TrackableException) {
        // A null tagName becomes an empty key, while a null tagValue is passed through unchanged
        // as the map value.
        monitoring.config.recordError(exception, mapOf(tagName.orEmpty() to tagValue))
    }

    override fun logExceptionWithData(attributes: Map<String, String>, exception: TrackableException) {
        // If recording with the attributes throws, the same exception is recorded again without
        // attributes. A warning event carrying the caught exception is then added as a settings
        // listener, so the error itself is not lost.
        try {
            monitoring.config.recordError(exception, attributes)
        } catch (castError: Exception) {
            //Backup
            monitoring.config.recordError(exception, emptyMap())

            //Castings info
            monitoring.settings.addListener(
                LogEvent(
                    severity = LogSeverityLevel.WARN,
                    message = "Error when trying to cast attributes.",
                    throwable = castError
                )
            )
        }

    }

    override fun logMessage(message: String) {
        monitoring.config.recordCustomError(message, emptyMap())
    }

    override fun logException(exception: TrackableException) {
        monitoring.config.recordError(exception, emptyMap())
    }

    override fun setContext(userId: String) {
        // context change is not supported
    }
}
