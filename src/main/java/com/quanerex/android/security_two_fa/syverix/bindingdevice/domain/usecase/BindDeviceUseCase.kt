/*
 * Binds this device for two-factor use. execute fills one shared request builder with a group id,
 * a device profile id and a verification code, then sends it through the repository. It then saves
 * the returned device id and records success. Each lookup throws a TrackableException when its
 * value is missing, and execute turns any Exception into a failed Result. Because the builder is a
 * field, every call overwrites its three values before binding.
 */
package com.quanerex.android.security_two_fa.syverix.bindingdevice.domain.usecase

import android.content.Context
import app.totp.GroupIdProvider
import app.totp.TotpCodeGenerator
import binddevicerepository.BindDeviceRepository
import binddevicetracking.BindDeviceTracker
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.security_two_fa.syverix.bindingdevice.data.entities.BindDeviceResponse
import savedeviceid.SaveDeviceIdUseCase
import security.binddevice.BindDeviceBuilder
import otp.OtpPreferences
import user.UserIdProvider

class BindDeviceUseCase(
    private val codeProvider: TotpCodeGenerator,
    private val userIdProvider: UserIdProvider = UserIdProvider(),
    private val bindDeviceRequestBuilder: BindDeviceBuilder = BindDeviceBuilder(),
    private val saveDeviceIdUseCase: SaveDeviceIdUseCase = SaveDeviceIdUseCase(),
    private val repository: BindDeviceRepository = BindDeviceRepository(),
    private val bindDeviceTracker: BindDeviceTracker = BindDeviceTracker()
) {

    internal suspend fun execute(context: Context?): Result<BindDeviceResponse> {
        return try {
            // Lookups run in this order, so a null context or missing group id stops the call
            // before a code is generated or a request is sent.
            bindDeviceRequestBuilder.setGroupId(getGroupId(context))
            bindDeviceRequestBuilder.setDeviceProfileId(getDeviceProfileId())
            bindDeviceRequestBuilder.setVerificationCode(getVerificationCode())
            val response = repository.bind(bindDeviceRequestBuilder)
            handleResponse(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    private fun getDeviceProfileId(): String =
        Authentication.getDeviceProfileId() ?: throw TrackableException(
            "BindDeviceUseCase: unable to get device profile id."
        )

    /**
     * A null context fails requireNotNull with an IllegalArgumentException rather than a
     * TrackableException; execute still returns it as a failure.
     */
    private fun getGroupId(context: Context?) =
        GroupIdProvider(OtpPreferences(requireNotNull(context)))
            .resolveOptionalGroupId() ?: throw TrackableException(
            "BindDeviceUseCase: unable to get group id."
        )

    private fun getVerificationCode(): String {
        val userId = userIdProvider.getUserId() ?: throw TrackableException(
            "BindDeviceUseCase: unable to get user id."
        )

        return try {
            codeProvider.generateUserCode(userId)
        } catch (e: Exception) {
            // Keeps the generator's exception as the cause.
            throw TrackableException(
                "BindDeviceUseCase: Error generating Verification Code.",
                e
            )
        }

    }

    private fun handleResponse(response: BindDeviceResponse): Result<BindDeviceResponse> {
        // getOrThrow rethrows a save failure, so tracking is skipped and execute returns a failure
        // even though the bind call returned.
        saveDeviceIdUseCase.save(response.deviceId).getOrThrow()
        bindDeviceTracker.trackSuccess()
        return Result.success(response)
    }

}
