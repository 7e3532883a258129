package com.quanerex.android.security_two_fa.syverix.bindingsession.domain.usecase

import android.content.Context
import app.totp.GroupIdProvider
import attestation.repository.AttestationRefresher
import app.bindsession.BindSessionBuilder
import bindsessionrepository.BindSessionRepository
import bindsessiontracking.BindSessionTracker
import com.quanerex.android.commons.brivilix.TrackableException
import otp.OtpPreferences
import getdeviceid.GetDeviceIdUseCase
import retrofit2.Response
import kotlin.coroutines.cancellation.CancellationException

/**
 * Binds the current session to this device's stored device id and group id, then refreshes
 * attestation.
 */
internal class BindSessionUseCase(
    private val bindSessionRequestBuilder: BindSessionBuilder = BindSessionBuilder(),
    private val getDeviceIdUseCase: GetDeviceIdUseCase = GetDeviceIdUseCase(),
    private val repository: BindSessionRepository = BindSessionRepository(),
    private val bindSessionTracker: BindSessionTracker = BindSessionTracker(),
    private val saveSeedMigrationStateUseCase: AttestationRefresher = AttestationRefresher()
) {

    /**
     * Every Exception but a cancellation is rethrown as a TrackableException carrying only the
     * message, so the original cause and its type are dropped for callers.
     */
    internal suspend fun execute(context: Context?) {
        try {
            // Device id is read before group id, so a missing device id is reported even when the
            // group id is also absent.
            val deviceId = getDeviceId()
            val groupId = getGroupId(context)
            bindSessionRequestBuilder.setGroupId(groupId)
            bindSessionRequestBuilder.setDeviceId(deviceId)
            bind(bindSessionRequestBuilder)
            bindSessionTracker.track()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw TrackableException(e.message ?: "BindSessionUseCase: default error.")
        }
    }

    /**
     * Retrieves the device ID.
     *
     * @return Device ID
     * @throws TrackableException if device ID is not available
     */
    private fun getDeviceId(): String =
        getDeviceIdUseCase.execute().getOrThrow() ?: throw TrackableException(
            "BindSessionUseCase: device id is null."
        )

    /**
     * Retrieves the group ID.
     *
     * @return Group ID
     * @throws TrackableException if group ID is not available
     */
    private fun getGroupId(context: Context?) =
        GroupIdProvider(OtpPreferences(requireNotNull(context)))
            .resolveOptionalGroupId() ?: throw TrackableException(
            "BindSessionUseCase: unable to get group id."
        )

    /**
     * A non-success HTTP response throws before attestation is refreshed, so refresh runs only
     * after a successful bind.
     */
    private suspend fun bind(
        builder: BindSessionBuilder
    ) {
        val response = repository.bind(builder)
        if (!response.isSuccessful) {
            val message = getFailureMessage(response)
            throw TrackableException(message)
        }
        refreshAttestation()
    }

    /**
     * Extracts the failure message from response error.
     *
     * @return Formatted error message
     */
    private fun getFailureMessage(response: Response<*>): String {
        val message = response.message()
        val code = response.code()

        // For example, a 403 with message "Forbidden" gives "BindSessionUseCase: fail response
        // error. - Forbidden - Code: 403."
        return "BindSessionUseCase: fail response error. " +
                "- $message - Code: $code."
    }

    /**
     * Runs after the session was bound successfully.
     */
    private fun refreshAttestation() {
        saveSeedMigrationStateUseCase.refresh()
    }

}
