/*
 * Tracks a challenge decline when the login callback finishes, using a tracker chosen by whether
 * the resource has an authentication id.
 */
package com.quanerex.android.login

import com.quanerex.android.login.api.data.ChallengeResponseResource
import app.login.tracking2.LoginTrackerFactory

internal class RejectChallengeAction(
    val challengeResponseResource: ChallengeResponseResource,
    private val tracker: LoginTrackerFactory
) : LoginCallback {

    override fun onDone() {
        // A new tracker is built on every call, so each onDone reports the same resource again.
        tracker.createTracker(challengeResponseResource.hasAuthenticationId()).trackChallengeDecline(challengeResponseResource)
    }
}
