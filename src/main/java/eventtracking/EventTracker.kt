/*
 * Sends one massive-worker-started Melidata track with the id and group of the last set track;
 * setTrack returns the tracker so send can be chained.
 */
package eventtracking

import com.quanerex.android.melidata.Melidata
import com.quanerex.android.security_two_fa.syverix.tracking.PathTrack

/**
 * Holds at most one pending enrollment start track; each send consumes it.
 */
class EventTracker {
    private var track: EnrollmentStartTrack? = null

    fun setTrack(track: EnrollmentStartTrack): EventTracker {
        this.track = track
        return this
    }

    fun send() {
        track?.let {
            Melidata.getInstance()
                .newTrackBuilder(PathTrack.MASSIVE_WORKER_STARTED.trackType, PathTrack.MASSIVE_WORKER_STARTED.path)
                .withData("id", it.transactionId)
                .withData("group_id", it.group)
                .send()
        }
        // Cleared either way, so a repeated send without a new setTrack sends nothing.
        track = null
    }
}
