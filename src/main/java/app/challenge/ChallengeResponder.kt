/*
 * Answers a challenge in three steps. It finds strategies for the held resource and picks one
 * using the user's input. The chosen strategy's code and an answer derived from that input then
 * fill a new Response.
 */
package app.challenge

import app.login.identification.IdentificationStrategyFactory
import app.login.identification.StrategySelector
import com.quanerex.android.login.api.data.ChallengeResponseResource

class ChallengeResponder(private val challengeResponseResource: ChallengeResponseResource) {
    private val questionExtractor = IdentificationStrategyFactory()
    private val answerMatcher = StrategySelector()

    fun buildResponse(userInput: String): ChallengeResponseResource.Response {
        val strategies = questionExtractor.findStrategies(challengeResponseResource)
        val lookup = answerMatcher.selectStrategy(
            strategies,
            userInput,
            challengeResponseResource
        )
        return ChallengeResponseResource.Response().apply {
            code = lookup.code
            // The answer is the chosen strategy's lookupJson result for the raw input, not the
            // input itself.
            answer = lookup.lookupJson(userInput)
        }
    }
}
