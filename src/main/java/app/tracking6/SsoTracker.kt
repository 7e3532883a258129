/*
 * Reports each step of the SSO flow to Melidata as an APP track. Each method opens a builder at a
 * path from the companion, attaches its fields and sends the track. Several methods append a
 * caller-given type to the base path. For example, type "login" in trackLaunchProcess yields
 * "/auth/sso/launch_process/login", so each type becomes its own track path.
 */
package app.tracking6

import com.quanerex.android.melidata.Melidata
import com.quanerex.android.melidata.TrackType

class SsoTracker(
    private val tracker: Melidata = Melidata.getInstance(),
) {

    fun trackActivityHandled(isUserLogged: Boolean) {
        val trackBuilder = tracker.newTrackBuilder(TrackType.APP, SSO_ACTIVITY_HANDLED)
        trackBuilder.withData("is_user_logged", isUserLogged)
        trackBuilder.send()
    }

    fun trackEventResult(isSsoValid: Boolean, origin: String, userIdReceived: String?) {
        val trackBuilder = tracker.newTrackBuilder(TrackType.APP, SSO_ACTIVITY_EVENT_RESULT)
        trackBuilder.withData("is_sso_valid", isSsoValid)
        trackBuilder.withData("origin", origin)
        // user_id_received is attached only when non-null, while is_sso_valid and origin are
        // always sent.
        userIdReceived?.let { trackBuilder.withData("user_id_received", it) }
        trackBuilder.send()
    }

    fun trackManagerEventResult(isResultSuccess: Boolean) {
        val trackBuilder = tracker.newTrackBuilder(TrackType.APP, SSO_MANAGER_EVENT_RESULT)
        trackBuilder.withData("is_result_success", isResultSuccess)
        trackBuilder.send()
    }

    fun trackSenderCall(isSenderCall: Boolean) {
        val trackBuilder = tracker.newTrackBuilder(TrackType.APP, SSO_SENDER)
        trackBuilder.withData("is_sender_call", isSenderCall)
        trackBuilder.send()
    }

    fun trackLaunchProcess(type: String, hasValidSignature: Boolean) {
        // The type is inserted into the path exactly as given, so an empty type leaves a trailing
        // slash.
        val trackBuilder = tracker.newTrackBuilder(TrackType.APP, "$SSO_LAUNCH_PROCESS/$type")
        trackBuilder.withData("has_valid_signature", hasValidSignature)
        trackBuilder.send()
    }

    fun trackServiceHandled(
        type: String,
        action: String,
        hasValidSignature: Boolean,
        isUserLogged: Boolean
    ) {
        val trackBuilder = tracker.newTrackBuilder(TrackType.APP, "$SSO_SERVICE_HANDLED/$type")
        trackBuilder.withData("action", action)
        trackBuilder.withData("has_valid_signature", hasValidSignature)
        trackBuilder.withData("is_user_logged", isUserLogged)
        trackBuilder.send()
    }

    /**
     * The reason defaults to an empty string and is always attached, so calls without one still
     * send the "reason" key.
     */
    fun trackSessionRequest(type: String, reason: String = "") {
        val trackBuilder = tracker.newTrackBuilder(TrackType.APP, "$SSO_SESSION_REQUEST/$type")
        trackBuilder.withData("reason", reason)
        trackBuilder.send()
    }

    /**
     * This alias forwards to trackTrigger. method becomes the path suffix and applications becomes
     * size_packages.
     */
    fun track(method: String, applications: Int, action: String) = trackTrigger(method, applications, action)

    fun trackTrigger(type: String, sizePackages: Int, action: String) {
        // The path is built from SSO_TRIGGER plus the type. For example, type "boot" gives
        // "/auth/sso/trigger/boot", with the package count and action as data.
        val trackBuilder = tracker.newTrackBuilder(TrackType.APP, "$SSO_TRIGGER/$type")
        trackBuilder.withData("size_packages", sizePackages)
        trackBuilder.withData("action", action)
        trackBuilder.send()
    }

    internal companion object {
        const val SSO_ACTIVITY_HANDLED = "/auth/sso/activity/handled"
        const val SSO_ACTIVITY_EVENT_RESULT = "/auth/sso/activity/event_result"
        const val SSO_MANAGER_EVENT_RESULT = "/auth/sso/manager/event_result"
        const val SSO_SENDER = "/auth/sso/sender"
        const val SSO_LAUNCH_PROCESS = "/auth/sso/launch_process"
        const val SSO_SERVICE_HANDLED = "/auth/sso/service/handled"
        const val SSO_SESSION_REQUEST = "/auth/sso/session_request"
        const val SSO_TRIGGER = "/auth/sso/trigger"
    }
}
