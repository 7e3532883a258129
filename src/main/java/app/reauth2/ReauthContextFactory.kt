package app.reauth2

import app.attestation.DeviceProfileFetcher
import app.security.ScreenLockGranularityManager
import com.quanerex.android.security.native_reauth.domain.DeviceProfileSession
import com.quanerex.android.security.native_reauth.domain.OperationInformation
import com.quanerex.android.security.native_reauth.domain.ReauthenticationContext
import com.quanerex.android.security.security_preferences.ScreenLockManager

/**
 * Creates re-authentication contexts with device profile and screen-lock state.
 */
class ReauthContextFactory(
    private val mobileDeviceProfileSessionMapper: DeviceProfileFetcher,
    private val screenLockManager: ScreenLockManager = ScreenLockManager.getInstance(),
    private val screenLockGranularityManager: ScreenLockGranularityManager = ScreenLockGranularityManager.getInstance()
) {

    /**
     * Builds a ReauthenticationContext with the operation id, the pre-scoring id,
     * the current device profile and the screen-lock state.
     */
    fun buildContext(operationInformation: OperationInformation, data: String?): ReauthenticationContext {
        // Only the operation id, the pre-scoring id, the screen-lock state and the device profile
        // reach the context.
        val operationId = operationInformation.operationId
        // These fields are read but not passed on to the context.
        val paymentId = operationInformation.payment
        val withdrawId = operationInformation.withdraw
        val dataLoader = operationInformation.dataLoader
        val cryptoData = operationInformation.cryptoData
        val experienceId = operationInformation.paymentExperience

        val screenLockState = ScreenLockStateReader.createScreenLockState(screenLockManager, screenLockGranularityManager)

        // The five nulls are positional arguments of ReauthenticationContext; keep their count and
        // order in step with its constructor.
        return ReauthenticationContext(
            operationId,
            null,
            null,
            null,
            null,
            null,
            screenLockState,
            DeviceProfileSession(mobileDeviceProfileSessionMapper.fetchDeviceProfile()),
            operationInformation.preScoringId
        )
    }
}
