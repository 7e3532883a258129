package action

import reauth.tracking2.ReauthBlockerTracker

/**
 * The block page's cancel action: tracks the cancel, then runs [onCancel].
 */
class CancelActionConfig(private val tracker: ReauthBlockerTracker, private val onCancel: () -> Unit) {
    val action = "cancel_reauth_action"

    fun perform() {
        tracker.trackCancel()
        onCancel()
    }
}
