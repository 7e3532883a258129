/*
 * Sends login analytics tracks: each method builds one track on the tracker with a fixed path,
 * attaches any data, then sends it.
 */
package app.login.tracking

import com.quanerex.android.melidata.Melidata
import com.quanerex.android.melidata.TrackType

class LoginTracker(
    private val tracker: Melidata = Melidata.getInstance()
) {
    fun trackMagicLinkCodeSent() {
        tracker.newTrackBuilder(TrackType.EVENT, "/login/auth/magic_link/code_sended").send()
    }

    /**
     * The url is attached under deeplink_origin, so the failure event carries where the deeplink
     * came from.
     */
    fun trackEmailValidationFailure(url: String) {
        val track = tracker.newTrackBuilder(TrackType.EVENT, "/login/auth/email_validation/code_detection/failure")
        track.withData("deeplink_origin", url)
        track.send()
    }

    fun trackNativeNotListening() {
        val track = tracker.newTrackBuilder(TrackType.VIEW, "/authenticators/email_validation/enter_code/magic_link/error")
        track.withData("flow", "login")
        track.withData("cause", "native_not_listening")
        track.send()
    }
}
