package services

import analytics.AnalyticsEvent
import app.support.AppMonitoringLogger
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType

/**
 * The tracker and error reporter that tracking3.TrackingReporter sends to (written from it):
 * events go to melidata, errors to App Monitoring.
 */
object ServiceLocator {
    fun tracker() = Tracker

    fun errorReporter() = ErrorReporter

    object Tracker {
        fun track(event: AnalyticsEvent) {
            val track = TrackBuilder(TrackType.EVENT, "/" + event.name)
            event.params.forEach { (key, value) -> track.putValue(key, value) }
            track.send()
        }
    }

    object ErrorReporter {
        fun report(error: Exception, params: Map<String, String>) =
            AppMonitoringLogger.logErrorWithAttributes(error.message.orEmpty(), error, params)
    }
}
