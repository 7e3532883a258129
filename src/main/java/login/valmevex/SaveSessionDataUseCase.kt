/*
 * Decides whether a login challenge response should trigger the seed and device id saves, then
 * runs the seed save before the device id save. Each delegate still applies its own null checks
 * and tracking, so passing this gate does not guarantee that anything is stored.
 */
package login.valmevex

import com.quanerex.android.login.api.data.ChallengeResponseResource
import com.quanerex.android.login.sessions.domain.model.GrantSession
import com.quanerex.android.login.sessions.domain.model.GrantSessionResource
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

class SaveSessionDataUseCase(
    private val saveSeedUseCase: SaveSeedUseCase = SaveSeedUseCase(),
    private val saveDeviceIdUseCase: SaveDeviceIdUseCase = SaveDeviceIdUseCase(),
    private val featureFlagChecker: FeatureFlagChecker = FeatureFlagChecker
) {

    fun execute(
        grantSessionResource: GrantSessionResource,
        responseResource: ChallengeResponseResource,
        standardGrantSession: GrantSession
    ) {
        if (isSaveRequired(standardGrantSession, grantSessionResource)) {
            saveSeedUseCase.execute(standardGrantSession, responseResource)
            saveDeviceIdUseCase.execute(grantSessionResource.device, responseResource.trackingId)
        }
    }

    fun isSaveRequired(session: GrantSession, resource: GrantSessionResource): Boolean {
        // Only the first session value is checked here, whereas SaveSeedUseCase searches for the
        // first non-empty seed. With seeds [null, "s1"], hasSeed is false.
        val hasSeed = !session.values.firstOrNull()?.seed.isNullOrEmpty()
        val hasDeviceId = !resource.device.deviceId.isNullOrEmpty()
        // With the flag on, saving needs both a seed and a device id
        return !isFlagEnabled() || (hasSeed && hasDeviceId)
    }

    /**
     * The flag is read synchronously, with false passed as the default. Whenever it yields false,
     * isSaveRequired returns true and both saves are attempted.
     */
    fun isFlagEnabled(): Boolean = FeatureFlagChecker.isFeatureEnabledSync(
        "login_save_device_id_and_seed_required",
        false
    )

    companion object
}
