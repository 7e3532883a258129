/*
 * Sends analytics for the challenge help and complaint flow through Melidata. Each method opens a
 * builder on a fixed path, adds the challenge's tracking id and type, adds any method-specific
 * field, then sends. Help and execute go out as events, and presented goes out as a view.
 */
package app.login.tracking2

import com.quanerex.android.login.api.data.ChallengeResponseResource
import com.quanerex.android.melidata.Melidata
import com.quanerex.android.melidata.TrackType
import login.extensions.supportDeeplink

/**
 * Tracker for challenge complaint/help events.
 */
class ChallengeComplaintTracker(
    private val meliDataTracker: Melidata = Melidata.getInstance()
) {

    fun trackChallengeHelp(challengeResponseResource: ChallengeResponseResource) {
        val builder = meliDataTracker.newTrackBuilder(TrackType.EVENT, CHALLENGE_HELP_PATH)
        builder.withData(TRACKING_ID, challengeResponseResource.trackingId)
        builder.withData(CHALLENGE, challengeResponseResource.type)
        builder.send()
    }

    fun trackComplaintPresented(challengeResponseResource: ChallengeResponseResource) {
        val builder = meliDataTracker.newTrackBuilder(TrackType.VIEW, COMPLAINT_PRESENTED_PATH)
        builder.withData(TRACKING_ID, challengeResponseResource.trackingId)
        builder.withData(CHALLENGE, challengeResponseResource.type)
        // codes carries how many complaint entries the support deeplink holds, so three entries
        // send 3. It is null when the deeplink or its complaint list is absent.
        builder.withData(CODES, challengeResponseResource.supportDeeplink?.complaint?.size)
        builder.send()
    }

    fun trackComplaintExecute(challengeResponseResource: ChallengeResponseResource, code: String) {
        val builder = meliDataTracker.newTrackBuilder(TrackType.EVENT, COMPLAINT_EXECUTE_PATH)
        builder.withData(TRACKING_ID, challengeResponseResource.trackingId)
        builder.withData(CHALLENGE, challengeResponseResource.type)
        // code is the complaint the user picked, sent as given next to the challenge fields.
        builder.withData(CODE, code)
        builder.send()
    }

    companion object {
        /**
         * Help sits under /login/auth/challenge while both complaint paths sit under
         * /login/challenge; the data keys below are shared by all three methods.
         */
        private const val CHALLENGE_HELP_PATH = "/login/auth/challenge/help"
        private const val COMPLAINT_PRESENTED_PATH = "/login/challenge/complaint/presented"
        private const val COMPLAINT_EXECUTE_PATH = "/login/challenge/complaint/execute"

        private const val CHALLENGE = "challenge"
        private const val TRACKING_ID = "tracking_id"
        private const val CODES = "codes"
        private const val CODE = "code"
    }
}
