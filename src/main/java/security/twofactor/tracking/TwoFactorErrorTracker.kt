/*
 * Sends a view track to a fixed two-factor error path carrying the team code and the numeric error
 * code.
 */
package security.twofactor.tracking

import com.quanerex.android.melidata.Melidata
import com.quanerex.android.melidata.TrackType

class TwoFactorErrorTracker(
    private val tracker: Melidata = Melidata.getInstance(),
) {
    fun trackError(
        teamCodeId: String,
        errorCode: Int,
        trackingId: String?,
    ) {
        val trackBuilder = tracker.newTrackBuilder(TrackType.VIEW, PATH)
        trackBuilder.withData("team_code_id", teamCodeId)
        trackBuilder.withData("error_code_id", errorCode)

        // A null tracking id leaves the key out entirely rather than sending it with an empty
        // value.
        if (trackingId != null) {
            trackBuilder.withData("tracking_id", trackingId)
        }

        trackBuilder.send()
    }

    companion object {
        private const val PATH = "/security_two_factor/ux_error"
    }
}
