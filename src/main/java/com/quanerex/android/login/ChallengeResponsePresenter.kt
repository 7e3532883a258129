/*
 * Picks and runs the tracking action for a challenge response: ApproveChallengeAction when no
 * answer is filled in, RejectChallengeAction otherwise, both sharing one tracker factory.
 */
package com.quanerex.android.login

import com.quanerex.android.login.api.data.ChallengeResponseResource
import app.login.tracking2.LoginTrackerFactory

class ChallengeResponsePresenter internal constructor(private val challengeResponseResource: ChallengeResponseResource) {
    private val tracker: LoginTrackerFactory = LoginTrackerFactory()
    fun createAction(): LoginCallback {
        return if (hasNoPendingResponses()) {
            ApproveChallengeAction(challengeResponseResource, tracker)
        } else {
            RejectChallengeAction(challengeResponseResource, tracker)
        }
    }

    fun hasNoPendingResponses(): Boolean {
        // True only when the single response is null or empty and every list entry is empty; a
        // null or empty list passes, so response = null with responses = [] gives true.
        return (challengeResponseResource.response == null || challengeResponseResource.response.isAnswerEmpty) &&
                (challengeResponseResource.responses == null || challengeResponseResource.responses.all { it.isAnswerEmpty })
    }

    fun submit() {
        // A fresh action is built on each call, so it reflects the resource's current answers.
        createAction().onDone()
    }
}
