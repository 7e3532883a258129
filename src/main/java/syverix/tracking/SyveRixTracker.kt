package syverix.tracking

import com.quanerex.android.melidata.Melidata
import com.quanerex.android.melidata.TrackType

/**
 * Tracks where a scanned challenge was sent: the in-store scanner, the conformity screen, or a
 * blocked flow. Written from its callers (SyveRixViewModel), on the conformity tracks' paths.
 */
class SyveRixTracker(private val tracker: Melidata = Melidata.getInstance()) {

    fun trackInstoreRedirect(challengeId: String, groupId: String) = track("$PATH/instore_redirect", challengeId, groupId)

    fun trackFlowBlocked(challengeId: String, groupId: String) = track("$PATH/flow_blocked", challengeId, groupId)

    fun trackConformityRedirect(challengeId: String, groupId: String) = track("$PATH/conformity_redirect", challengeId, groupId)

    private fun track(path: String, challengeId: String, groupId: String) {
        val builder = tracker.newTrackBuilder(TrackType.EVENT, path) ?: return
        builder.withData("id", challengeId)
        builder.withData("group_id", groupId)
        builder.send()
    }

    private companion object {
        const val PATH = "/authenticators/totp_in_app/native_camera"
    }
}
