/*
 * Sends analytics for the Google social login flow through Melidata. Both methods tag the track
 * with the same fixed source login, client type mobile and flow google, plus the caller's tracking
 * id. The account-handled call is a VIEW carrying a status, and the login call is an EVENT
 * carrying the challenge.
 */
package app.login.tracking2

import com.quanerex.android.melidata.Melidata
import com.quanerex.android.melidata.TrackType

/**
 * Tracker for social login (Google) handling.
 */
class SocialLoginTracker(
    private val meliDataTracker: Melidata = Melidata.getInstance()
) {

    fun trackSocialAccountHandled(status: String?, trackingId: String) {
        val builder = meliDataTracker.newTrackBuilder(TrackType.VIEW, SOCIAL_ACCOUNT_HANDLE_PATH)
        // status may be null and is passed to withData as null rather than left out.
        builder.withData(STATUS, status)
        builder.withData(SOURCE, SOCIAL_SOURCE)
        builder.withData(CLIENT_TYPE, SOCIAL_CLIENT_TYPE)
        builder.withData(FLOW, FLOW_GOOGLE)
        builder.withData(TRACKING_ID, trackingId)
        builder.send()
    }

    fun trackLoginSocial(challenge: String, trackingId: String) {
        val builder = meliDataTracker.newTrackBuilder(TrackType.EVENT, CHALLENGE_LOGIN_SOCIAL_PATH)
        // challenge is the caller's string, sent as given.
        builder.withData(CHALLENGE, challenge)
        builder.withData(SOURCE, SOCIAL_SOURCE)
        builder.withData(CLIENT_TYPE, SOCIAL_CLIENT_TYPE)
        builder.withData(FLOW, FLOW_GOOGLE)
        builder.withData(TRACKING_ID, trackingId)
        builder.send()
    }

    companion object {
        private const val SOCIAL_ACCOUNT_HANDLE_PATH = "/login/auth/social_account/handle"
        private const val CHALLENGE_LOGIN_SOCIAL_PATH = "/login/auth/challenge/login_social"
        private const val SOURCE = "source"
        /**
         * SOCIAL_SOURCE and SOCIAL_CLIENT_TYPE are the values; SOURCE and CLIENT_TYPE are the keys
         * they go under.
         */
        private const val SOCIAL_SOURCE = "login"
        private const val CLIENT_TYPE = "client_type"
        private const val SOCIAL_CLIENT_TYPE = "mobile"
        private const val FLOW = "flow"
        private const val FLOW_GOOGLE = "google"
        private const val TRACKING_ID = "tracking_id"
        private const val STATUS = "status"
        private const val CHALLENGE = "challenge"
    }
}
