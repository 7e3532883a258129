/*
 * Implements LoginTracker for the transactional login flow. Some callbacks become Melidata tracks;
 * the rest only write an error-level log line. Each supported method opens a builder for a fixed
 * path under /login/transactional, chooses VIEW or EVENT, adds data and sends the track in the
 * same call. Most challenge methods share addAuthenticationFields, so challenge, tracking_id and
 * authentication_id are written alike. trackChallenge, trackLoginError and trackBack add their
 * fields themselves. The only state kept between calls is the StringHalver.
 */
package app.login.tracking2

import android.util.Log
import com.quanerex.android.login.api.data.ChallengeResponseResource
import com.quanerex.android.melidata.Melidata
import com.quanerex.android.melidata.TrackType

/**
 * Sends the transactional login tracks to Melidata; tracks that this flow
 * does not support are only logged.
 */
internal class MeliDataLoginTracker
(private val tracker: Melidata) : LoginTracker {

    // Helper used only by trackChallengeSubmit to shorten the transaction code before it is sent.
    private val halver = StringHalver()

    override fun trackChallenge(challengeResponseResource: ChallengeResponseResource,
                                additionalInfo: Map<String, Any?>?) {

        // The fields go into a map first so that additionalInfo can be merged over them. Its
        // entries are written afterwards, so an additionalInfo key such as "challenge" replaces
        // the resource's own value.
        val data = mutableMapOf<String, Any?>(
                "challenge" to challengeResponseResource.type,
                "authentication_id" to challengeResponseResource.authenticationId)

        // Unlike addChallengeFields, a missing tracking id is left out here instead of being sent
        // as "not_apply".
        challengeResponseResource.trackingId?.let { data.put("tracking_id", it) }

        additionalInfo?.entries?.forEach {
            data[it.key] = it.value
        }

        val builder = tracker.newTrackBuilder(TrackType.VIEW, "/login/transactional/challenge")
        with(builder) {
            data.forEach { (key, value) -> withData(key, value) }
            send()
        }
    }

    override fun trackAutodetectFailure() {
        // Not supported in this flow: nothing is sent to Melidata, only an error-level log line
        // under the login_track tag. The other no-op methods below do the same.
        Log.e("login_track", "Track no soportado en el flujo de login transaccional")
    }

    override fun trackRecaptchaError(message: String) {
        Log.e("login_track", "Track no soportado en el flujo de login transaccional")
    }

    override fun trackChallengeDecline(challengeResponseResource: ChallengeResponseResource) {
        tracker.newTrackBuilder(TrackType.EVENT, "/login/transactional/challenge/decline")
                .apply {
                    addAuthenticationFields(challengeResponseResource)
                }.send()
    }

    override fun trackPhoneValidationFallback() {
        Log.e("login_track", "Track no soportado en el flujo de login transaccional")
    }

    override fun trackLoginError(loginExceptionType: String, authId: String?) {
        tracker.newTrackBuilder(TrackType.VIEW, "/login/transactional/error")
                .apply {
                    withData("error", loginExceptionType)
                    // authId is sent even when null; unlike trackBack, no null check is made here.
                    withData("authentication_id", authId)
                }.send()
    }

    override fun trackRechallenge() {
        Log.e("login_track", "Track no soportado en el flujo de login transaccional")
    }

    override fun trackAutodetectSuccess(flow: String) {
        Log.e("login_track", "Track no soportado en el flujo de login transaccional")
    }

    override fun trackRegistration() {
        Log.e("login_track", "Track no soportado en el flujo de login transaccional")
    }

    override fun trackBack(activity: String, challenge: String?, trackingId: String?, authId: String?) {
        tracker.newTrackBuilder(TrackType.EVENT, "/login/transactional/back")
                .apply {
                    withData("on_view", activity)
                    // Each optional field is added only when non-null, so an absent value leaves
                    // its key out entirely instead of using a placeholder.
                    challenge?.let { withData("challenge", it) }
                    trackingId?.let { withData("tracking_id", it) }
                    authId?.let { withData("authentication_id", it) }
                }.send()
    }

    override fun trackLoginStart(loginType: String) {
        Log.e("login_track", "Track no soportado en el flujo de login transaccional")
    }

    override fun trackChallengeSubmit(challengeResponseResource: ChallengeResponseResource) {
        tracker.newTrackBuilder(TrackType.EVENT, "/login/transactional/challenge/submit").apply {
            // Only the first half of the transaction code is tracked.
            challengeResponseResource.transactionCode?.let {
                // An empty code is skipped. Otherwise firstHalf keeps length / 2 characters,
                // rounded down: "123456" is sent as "123" and "12345" as "12".
                if (it.isNotEmpty()) {
                    withData("transaction_code", halver.firstHalf(it))
                }
            }
            addAuthenticationFields(challengeResponseResource)
        }.send()
    }

    override fun trackLoginSuccess(challengeResponseResource: ChallengeResponseResource) {
        tracker.newTrackBuilder(TrackType.EVENT, "/login/transactional/success").apply {
            addAuthenticationFields(challengeResponseResource)
        }.send()
    }

    override fun trackOnDemandDownloadError() {
        Log.e("login_track", "Track no soportado en el flujo de login transaccional")
    }

    override fun trackChallengeRestart(challengeResponseResource: ChallengeResponseResource) {
        tracker.newTrackBuilder(TrackType.EVENT, "/login/transactional/challenge/restart").apply {
            addAuthenticationFields(challengeResponseResource)
        }.send()
    }

    override fun trackChallengeError(challengeResponseResource: ChallengeResponseResource) {
        tracker.newTrackBuilder(TrackType.VIEW, "/login/transactional/challenge/error").let {
            it.addAuthenticationFields(challengeResponseResource)
            // Uses let where the other methods use apply, so send must be called explicitly inside
            // the block.
            it.withData("errors", challengeResponseResource.errors)
            it.send()
        }
    }

    override fun trackOnDemandRenderError() {
        Log.e("login_track", "Track no soportado en el flujo de login transaccional")
    }

    companion object {
    }
}
