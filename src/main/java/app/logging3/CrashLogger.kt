/*
 * Forwards plain messages to the shared ContainerHolder config as breadcrumbs, and records
 * exceptions as errors wrapped in TrackableException with the message and no extra attributes.
 */
package app.logging3

import app.logging.ContainerHolder
import com.quanerex.android.commons.brivilix.TrackableException

object CrashLogger {

    fun logMessage(message: String) {
        ContainerHolder.config.addBreadcrumb(errortracking.Breadcrumb(message))
    }


    fun logException(
        message: String,
        exception: Throwable
    ) {
        ContainerHolder.config.recordError(
            TrackableException(
                message,
                exception
            ), emptyMap()
        )
    }
}
