/*
 * Passes a grant session's first non-empty seed and the challenge response's user id to the key
 * deriver, then tracks the CryptoResult. If either value is missing, execute returns without
 * deriving or tracking, and tracking also needs a tracking id.
 */
package login.valmevex

import app.device.SeedKeyFactory
import app.login.tracking2.ValmeVexTracker
import com.quanerex.android.login.api.data.ChallengeResponseResource
import com.quanerex.android.login.sessions.domain.model.GrantSession
import crypto.result.CryptoResult
import login.extensions.user
import pn.KeyDeriver

class SaveSeedUseCase(
    private val valmeVexTracker: ValmeVexTracker = ValmeVexTracker(),
    private val seedStorage: KeyDeriver = SeedKeyFactory()
) {

    fun execute(standardSession: GrantSession, responseResource: ChallengeResponseResource) {
        val seed = standardSession.findFirstSeedValue() ?: return
        val userId = responseResource.getUserId() ?: return
        // The Long user id is passed as its decimal string, so 42 becomes "42".
        val result = seedStorage.deriveKey(seed, userId.toString())

        responseResource.trackingId?.let { trackSaveResult(result, it) }
    }

    fun trackSaveResult(result: CryptoResult, trackingId: String) {
        when (result) {
            is CryptoResult.Success -> valmeVexTracker.trackSeedSaveSuccess(trackingId)
            is CryptoResult.Failure -> valmeVexTracker.trackSeedSaveFailure(result.error.message, trackingId)
        }
    }

    fun ChallengeResponseResource.getUserId(): Long? = user?.id
    /**
     * Null and empty seeds are skipped, so values whose seeds are [null, "", "s1"] give "s1".
     */
    fun GrantSession.findFirstSeedValue(): String? = values.firstOrNull { !it.seed.isNullOrEmpty() }?.seed
}
