/*
 * Reports the start and finish of HTTP signing enrollment as app tracks. Each track carries the
 * enrollment type, and the finish track also carries whether enrollment succeeded.
 */
package app.drarolio

import com.quanerex.android.melidata.Melidata as DataTracker
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType

internal class DraroLioTracker(
    private val tracker: DataTracker = DataTracker.getInstance()
) {
    fun trackEnrollmentStart(type: String) {
        // While the tracker is not started, nothing is sent, queued or thrown, so calls made
        // before it starts leave no track.
        if (tracker.isStarted()) {
            val builder: TrackBuilder = tracker.newTrackBuilder(TrackType.APP, "/http_signing/enrollment/start")
            builder.withData("type", type)
            builder.send()
        }
    }

    fun trackEnrollmentFinish(type: String, success: Boolean) {
        if (tracker.isStarted()) {
            val builder: TrackBuilder = tracker.newTrackBuilder(TrackType.APP, "/http_signing/enrollment/finish")
            builder.withData("type", type)
            builder.withData("success", success)
            builder.send()
        }
    }
}
