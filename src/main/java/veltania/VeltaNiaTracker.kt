/*
 * Sends face-enrollment analytics to Melidata by mapping each screen type to a view path and each
 * user action to an event path. Views carry the reauth_id given at construction, and events are
 * sent with no extra data.
 */
package veltania

import com.quanerex.android.melidata.Melidata
import com.quanerex.android.melidata.TrackType
import com.quanerex.android.security.native_reauth.veltania.infrastructure.business.ViewType
import com.quanerex.android.security.native_reauth.veltania.track.FAEventTrackingType

/**
 * Uses Melidata.getInstance() unless another tracker is passed in.
 */
class VeltaNiaTracker(private val reauthId: String, private val melidataTracker: Melidata = Melidata.getInstance()) {

    fun trackView(type: ViewType) {
        // The when has no else branch, so any new ViewType value needs a path here before the code
        // compiles.
        val pathScreen = when (type) {
            ViewType.ONBOARDING -> PATH_ENROLL_ONBOARDING_VIEW
            ViewType.CONGRATS -> PATH_ENROLL_CONGRATS_VIEW
            ViewType.BACKOFFICE -> PATH_ENROLL_BACKOFFICE_REDIRECT_VIEW
        }
        melidataTracker.newTrackBuilder(TrackType.VIEW, pathScreen)
            .apply { withData("reauth_id", reauthId) }
            .send()
    }

    fun trackEvent(event: FAEventTrackingType) {
        val pathEvent = when (event) {
            // The onboarding continue action is sent under the start path, and the backoffice
            // continue action under the redirect path.
            FAEventTrackingType.ONBOARDING_CONTINUE -> PATH_ENROLL_ONBOARDING_CONTINUE_EVENT
            FAEventTrackingType.ONBOARDING_BACK -> PATH_ENROLL_ONBOARDING_BACK_EVENT
            FAEventTrackingType.CONGRATS_CONTINUE -> PATH_ENROLL_CONGRATS_CONTINUE_EVENT
            FAEventTrackingType.BO_CONTINUE -> PATH_ENROLL_BACKOFFICE_CONTINUE_EVENT
        }
        melidataTracker.newTrackBuilder(TrackType.EVENT, pathEvent).send()
    }

    companion object {
        private const val PATH_ENROLL_ONBOARDING_VIEW = "/reauth/face_enroll/onboarding"
        private const val PATH_ENROLL_ONBOARDING_BACK_EVENT = "/reauth/face_enroll/onboarding/back"
        private const val PATH_ENROLL_ONBOARDING_CONTINUE_EVENT = "/reauth/face_enroll/onboarding/start"
        private const val PATH_ENROLL_CONGRATS_VIEW = "/reauth/face_enroll/congrats"
        private const val PATH_ENROLL_CONGRATS_CONTINUE_EVENT = "/reauth/face_enroll/congrats/continue"
        private const val PATH_ENROLL_BACKOFFICE_REDIRECT_VIEW = "/reauth/face_enroll/backoffice"
        private const val PATH_ENROLL_BACKOFFICE_CONTINUE_EVENT = "/reauth/face_enroll/backoffice/redirect"
    }
}
