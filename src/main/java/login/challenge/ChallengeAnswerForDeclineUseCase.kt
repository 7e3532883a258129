/*
 * Decides whether a challenge response counts as fully answered by checking its single response
 * and its response list.
 */
package login.challenge

import com.quanerex.android.login.api.data.ChallengeResponseResource

class ChallengeAnswerForDeclineUseCase {

    fun isFullyAnswered(resource: ChallengeResponseResource): Boolean {
        // A null response or a null list counts as true, and an empty list passes through all. A
        // resource with neither returns true. Otherwise every present response must report
        // isAnswerEmpty true.
        return (resource.response?.isAnswerEmpty() ?: true) &&
            (resource.responses?.allAnswered() ?: true)
    }

    private fun List<ChallengeResponseResource.Response>.allAnswered(): Boolean {
        return all { response ->
            response.isAnswerEmpty()
        }
    }
}
