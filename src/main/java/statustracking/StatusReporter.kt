/*
 * Reports seed status: a caller stores a track, then send posts its four fields to the seed status
 * path and drops it.
 */
package statustracking

import com.quanerex.android.melidata.Melidata
import com.quanerex.android.security_two_fa.syverix.tracking.PathTrack

/**
 * Holds at most one pending seed status track; each send consumes it.
 */
class StatusReporter {
    private var track: StatusTrack? = null

    /**
     * Returns this, so setTrack(track).send() chains; a second setTrack before send replaces the
     * first.
     */
    fun setTrack(track: StatusTrack): StatusReporter {
        this.track = track
        return this
    }

    fun send() {
        track?.let {
            Melidata.getInstance()
                .newTrackBuilder(PathTrack.SEED_STATUS.trackType, PathTrack.SEED_STATUS.path)
                .withData("group_id", it.group)
                .withData("device_totp_status", it.deviceTOPTpStatus)
                .withData("syverix_status", it.syveRixStatus)
                .withData("error", it.error)
                .send()
        }
        // Cleared even when nothing was set, so a repeated send posts nothing.
        track = null
    }
}
