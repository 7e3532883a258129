/*
 * Sends reauth blocker analytics through Melidata. trackBlocker records a view at the blocker
 * path, and trackCancel records an event at its cancel sub-path. Each track carries the reauth ids
 * and method given at construction, plus a fixed blocker type.
 */
package reauth.tracking2

import com.quanerex.android.melidata.Melidata
import reauth.tracking.addReauthParams

class ReauthBlockerTracker(
    private val reauthModsId: String,
    private val operationId: String,
    private val reauthMethod: String
) {
    fun trackBlocker() {
        val buildBlockerTrack = Melidata.newViewTrack(BLOCKER_PATH)
        buildBlockerTrack.addReauthParams(reauthModsId, operationId, reauthMethod)
        buildBlockerTrack.withData("blocker_type", REMOTE_TRACES_WEBVIEW)
        buildBlockerTrack.send()
    }

    fun trackCancel() {
        val buildCancelTrack = Melidata.newEventTrack(BLOCKER_CANCEL_PATH)
        buildCancelTrack.addReauthParams(reauthModsId, operationId, reauthMethod)
        buildCancelTrack.withData("blocker_type", REMOTE_TRACES_WEBVIEW)
        buildCancelTrack.send()
    }

    companion object {
        private const val BLOCKER_PATH = "/reauth/blocker"
        /**
         * Built from the base path, so it resolves to /reauth/blocker/cancel.
         */
        private const val BLOCKER_CANCEL_PATH = "$BLOCKER_PATH/cancel"
        private const val REMOTE_TRACES_WEBVIEW = "remote_traces_webview"
    }
}
