/*
 * Sends analytics tracks about the TOTP in-app authenticator through a Melidata tracker. The
 * tracker defaults to the shared instance, and another can be passed to the constructor.
 */
package totp.tracking

import com.quanerex.android.melidata.Melidata
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType

class TotpTracker(private val tracker: Melidata = Melidata.getInstance()) {
    /**
     * Track the status from the authenticator.
     */
    fun trackEnabled(enabled: Boolean, groupId: String) {
        // Sent as an EVENT track carrying both the group id and the enabled flag.
        val builder: TrackBuilder = tracker.newTrackBuilder(TrackType.EVENT, "/authenticators/totp_in_app/totp_in_app_enabled")
        builder.withData("group_id", groupId)
        builder.withData("enabled", enabled)
        builder.send()
    }

    /**
     * Track that a group id was generated.
     */
    fun trackGroupGenerated(groupId: String) {
        // Uses the APP track type rather than EVENT, and carries only the group id.
        val builder: TrackBuilder = tracker.newTrackBuilder(TrackType.APP, "/authenticators/totp_in_app/group_id_generated")
        builder.withData("group_id", groupId)
        builder.send()
    }

    companion object
}
