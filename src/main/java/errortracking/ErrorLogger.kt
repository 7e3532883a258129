package errortracking

import app.logging.MonitoringController

/**
 * Reports a caught error to the monitoring container's error tracking. Written from its caller
 * (SyveRixViewModel).
 */
object ErrorLogger {
    fun log(container: MonitoringController, throwable: Throwable) {
        container.getConfig().recordError(throwable, emptyMap())
    }
}
