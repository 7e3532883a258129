/*
 * Sends logout analytics through Melidata, one track per call. Each method opens a builder with
 * its own track type and path, attaches its data and sends it. The tracker defaults to the
 * Melidata singleton but can be passed in.
 */
package app.tracking6

import com.quanerex.android.authentication.logout.domain.model.LogoutStatus
import com.quanerex.android.authentication.logout.domain.model.LogoutType
import com.quanerex.android.melidata.Melidata
import com.quanerex.android.melidata.TrackType

class LogoutTracker(
    private val tracker: Melidata = Melidata.getInstance(),
) {

    fun trackLogoutError(status: LogoutStatus) {
        // A logout error is sent as a VIEW track, with the status description under "status".
        val trackBuilder = tracker.newTrackBuilder(TrackType.VIEW, LOGOUT_ERROR)
        trackBuilder.withData("status", status.description)
        trackBuilder.send()
    }

    fun trackLogoutHandling(status: String) {
        // The status is a free string that is sent as given under "status".
        val trackBuilder = tracker.newTrackBuilder(TrackType.APP, LOGOUT_HANDLING)
        trackBuilder.withData("status", status)
        trackBuilder.send()
    }

    fun trackLogoutRequest(logoutType: LogoutType, location: String? = null) {
        // This is an EVENT track. The location is attached only when it is non-null, so a call
        // without it sends just "type".
        val trackBuilder = tracker.newTrackBuilder(TrackType.EVENT, LOGOUT_REQUEST)
        trackBuilder.withData("type", logoutType.description)
        location?.let { trackBuilder.withData("location", it) }
        trackBuilder.send()
    }

    fun trackLogoutRedirection(redirection: String) {
        // The redirection target is sent under "redirect_to", not "status".
        val trackBuilder = tracker.newTrackBuilder(TrackType.APP, LOGOUT_REDIRECTION)
        trackBuilder.withData("redirect_to", redirection)
        trackBuilder.send()
    }

    internal companion object {
        const val LOGOUT_ERROR = "/auth/logout/error"
        const val LOGOUT_HANDLING = "/auth/logout/handling"
        const val LOGOUT_REQUEST = "/auth/logout/request"
        const val LOGOUT_REDIRECTION = "/auth/logout/redirection"
    }
}
