/*
 * Sends a BaseTrack through BaseTracker. A track is stored by setTrack or transform; send then
 * builds the event from its path, group fields and client id. Error type and status are added when
 * the track carries them. The stored value is then cleared, so setTrack must come before each
 * send.
 */
package app.tracking.enrollment

import app.typed.BaseTracker
import app.typed.TypedValue2

class ErrorTrackSender :
    BaseTracker() {

    override fun transform(value: Any?): Any? = setTrack(value as BaseTrack)

    fun setTrack(track: BaseTrack): ErrorTrackSender {
        value = track
        return this
    }

    fun send() {
        (value as BaseTrack?)?.let { track ->
            val trackEvent = createTrack(track.pathTrack, track.groupIdHalf, track.groupId)
                .withData("client_id", track.clientId)

            // Only tracks implementing TypedValue2, such as EnrollmentEndTrack.Error, get a
            // type_of_error field.
            if (track is TypedValue2) {
                trackEvent.withData("type_of_error", track.type)
            }

            when (track) {
                is EnrollmentEndTrack.Success -> {
                    trackEvent.withData("enrollment_id", track.enrollmentId)
                    trackEvent.withData("status", track.isSuccess)
                }
                is EnrollmentEndTrack.Error -> trackEvent.withData("status", track.isSuccess)
                else -> {
                }
            }

            trackEvent?.send()
        }

        // Cleared even when nothing was stored, so each setTrack feeds at most one send.
        value = null
    }
}
