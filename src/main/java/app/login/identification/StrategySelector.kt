/*
 * Picks which validator should interpret what the user typed, keeping only the strategies whose
 * isKnownCode accepts the input. With none left it falls back to a new NicknameValidator, and with
 * exactly one it returns that one. With several it reports the cross match through the tracker and
 * still returns the first.
 */
package app.login.identification

import com.quanerex.android.login.api.data.ChallengeResponseResource
import com.quanerex.android.login.tracker.IdentificationLoginEventTracker
import data.json.JsonCodeLookup as LegacyChallengeValidator
import data.json.NicknameValidator

class StrategySelector(val tracker: IdentificationLoginEventTracker = IdentificationLoginEventTracker()) {

    fun selectStrategy(strategies: List<LegacyChallengeValidator>, userInput: String, challengeResponseResource: ChallengeResponseResource): LegacyChallengeValidator {
        val compatibleStrategies = strategies.filter { it.isKnownCode(userInput) }
        return when {
            compatibleStrategies.isEmpty() -> return NicknameValidator()
            compatibleStrategies.size > 1 -> {
                trackConflict(compatibleStrategies, challengeResponseResource)
                // The first match wins, so the order of the incoming strategies decides which
                // validator handles a conflicting input.
                compatibleStrategies.first()
            }
            else -> compatibleStrategies.first()
        }
    }

    fun trackConflict(compatibleStrategies: List<LegacyChallengeValidator>, challengeResponseResource: ChallengeResponseResource) {
        tracker.trackCrossMatch(compatibleStrategies, challengeResponseResource)
    }

}
