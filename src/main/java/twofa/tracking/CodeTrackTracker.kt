/*
 * Sends CodeTrack events in two steps: track or transform stores the event in the inherited value
 * and returns the tracker, then send builds the track, adds optional fields and clears value.
 * Calling send with nothing stored sends nothing.
 */
package twofa.tracking

import app.typed.BaseTracker
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.security_two_fa.syverix.tracking.OperationCodeTrack

/** Tracker that sends [CodeTrack] events */
class CodeTrackTracker : BaseTracker() {

    /**
     * The cast throws if value is null or not a CodeTrack.
     */
    override fun transform(value: Any?): Any? =
        track(value as CodeTrack)

    fun track(baseTrack: CodeTrack): CodeTrackTracker {
        value = baseTrack
        return this
    }

    fun send() {
        (value as CodeTrack?)?.let {
            val builder = createTrack(it.path, it.id, it.groupId)
                .withData("operation", it.operation.value)
                .withData("type_of_code", it.typeOfCode.value)
                .withData("time_of_code", it.timeOfCode)

            // optional params:
            builder.addClientId(it.clientId)
            // The enrollment id is added only for ENROLLMENT operations, and only when it is not
            // null.
            if (OperationCodeTrack.ENROLLMENT == it.operation)
                builder.addEnrollmentId(it.enrollmentId)

            builder?.send()
        }
        // Cleared after every send call, so each stored event is sent at most once.
        value = null
    }

    /**
     * Add clientId
     */
    private fun TrackBuilder.addClientId(clientId: String?): TrackBuilder {
        return clientId?.let {
            this.withData("client_id", it)
        } ?: this
    }

    /**
     * Add enrollmentId
     */
    private fun TrackBuilder.addEnrollmentId(enrollmentId: String?): TrackBuilder {
        return enrollmentId?.let {
            this.withData("enrollment_id", it)
        } ?: this
    }

    companion object {}
}
