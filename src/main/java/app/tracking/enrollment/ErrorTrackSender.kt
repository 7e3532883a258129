package app.tracking.enrollment

import app.typed.BaseTracker
import app.typed.TypedValue

/**
 * Holds at most one pending track; each send consumes it.
 */
class ErrorTrackSender :
    BaseTracker<BaseTrack, ErrorTrackSender>() {

    /**
     * Replaces any track set earlier but not yet sent, and returns this so setTrack and send can
     * be chained.
     */
    override fun setTrack(track: BaseTrack): ErrorTrackSender {
        value = track
        return this
    }

    /**
     * Without a track set, nothing is sent, though value is still cleared.
     */
    fun send() {
        value?.let { track ->
            val trackEvent = buildTrack(track.pathTrack, track.groupIdHalf, track.groupId)
                .E("client_id", track.clientId)

            // Checked apart from the when, so any TypedValue track gets type_of_error, not only
            // EnrollmentEndTrack.Error.
            if (track is TypedValue) {
                trackEvent.E("type_of_error", track.type)
            }

            // Other track types get only the client_id and, if typed, type_of_error fields.
            when (track) {
                is EnrollmentEndTrack.Success -> {
                    trackEvent.E("enrollment_id", track.enrollmentId)
                    trackEvent.E("status", track.isSuccess)
                }
                is EnrollmentEndTrack.Error -> trackEvent.E("status", track.isSuccess)
                else -> {
                }
            }

            trackEvent?.q()
        }

        // Cleared after sending, so a second send without a new setTrack sends nothing.
        value = null
    }
}
