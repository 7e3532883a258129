package dependencies

import app.support.AppMonitoringLogger
import tracking.TrackingLog

/**
 * What mobile_actions reports to: the monitoring scope of its error reports and the tracker of
 * its action executions (App Monitoring).
 */
object MobileActionsDependencies {
    const val monitoringScope = "mobile_actions"

    var executionTracker: ExecutionTracker = ExecutionTracker { log ->
        AppMonitoringLogger.logInfo("${log.name} ${log.attributes}")
    }

    fun interface ExecutionTracker {
        fun log(log: TrackingLog)
    }
}
