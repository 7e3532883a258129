package app.brivilix

import app.listeners.LogEvent2
import app.logging.ContainerHolder
import com.quanerex.android.app_monitoring.core.services.errortracking.BreadcrumbType
import com.quanerex.android.app_monitoring.core.services.logs.LogSeverityLevel
import com.quanerex.android.commons.brivilix.TrackableException
import errortracking.Breadcrumb2

class AppMonitoringTracker(
    private val monitoring: ContainerHolder = ContainerHolder
) : ErrorSink {

    /**
     * Each screen becomes a custom breadcrumb with no extra data.
     */
    override fun logScreen(screen: String) {
        monitoring.config.addBreadcrumb(Breadcrumb2(screen, null, BreadcrumbType.CUSTOM, null))
    }

    override fun addTag(screen: String, tagName: String, tagValue: String) {
        monitoring.config.setTag(screen, tagName, tagValue)
    }

    /**
     * A null tag value is still passed through as the map's value.
     */
    override fun logExceptionWithTag(tagName: String, tagValue: String?, exception: TrackableException) {
        monitoring.config.logExceptionWithAttributes(exception, mapOf(tagName to tagValue))
    }

    /**
     * If attaching the attributes throws, the exception is still logged without them, followed by
     * a warning carrying the cast error.
     */
    override fun logExceptionWithData(attributes: Map<*, *>, exception: TrackableException) {
        try {
            monitoring.config.logExceptionWithAttributes(exception, attributes)
        } catch (castError: Exception) {
            //Backup
            monitoring.config.logException(exception)

            //Castings info
            monitoring.settings.log(
                LogEvent2(
                    level = LogSeverityLevel.WARN,
                    message = "Error when trying to cast attributes.",
                    exception = castError
                )
            )
        }

    }

    override fun logMessage(message: String) {
        monitoring.config.logMessage(message)
    }

    override fun logException(exception: TrackableException) {
        monitoring.config.logException(exception)
    }

    /**
     * Intentionally a no-op; the user id is dropped.
     */
    override fun setContext(userId: String) {
        // context change is not supported
    }
}
