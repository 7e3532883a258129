/*
 * Builds a signed single sign-on ticket from the device id, the application token, the current
 * time and a nonce from the supplied single sign-on data. getValmeVexData stores that data in a
 * field and then runs the build, and the nonce is read from the field during signing. A missing
 * input throws, and the catch helper turns a TrackableException into a tracked failure and a null
 * result. A complete build is tracked as a success.
 */
package com.quanerex.android.authentication.valmevex.domain.usecase

import app.crypto.AliasSignUseCase
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.authentication.DeviceDataSource
import com.quanerex.android.authentication.DeviceIdReader
import com.quanerex.android.authentication.valmevex.domain.exception.DeviceIdRequiredException
import com.quanerex.android.authentication.valmevex.domain.exception.SingleSignOnDataRequiredException
import com.quanerex.android.authentication.valmevex.domain.exception.TicketSsoException
import com.quanerex.android.authentication.valmevex.domain.exception.UserIdRequiredException
import com.quanerex.android.authentication.valmevex.domain.model.ValmeVexData
import com.quanerex.android.authentication.valmevex.domain.model.SingleSignOnData
import device.signing.tracking.ValmeVexTracker
import com.quanerex.android.commons.brivilix.TrackableException
import crypto.SignableData
import cryptography.CryptoDependencies
import java.sql.Timestamp

internal class SeedSigningDataUseCase(
    private val signWithSeed: AliasSignUseCase = CryptoDependencies.getSignWithSeed(),
    private val deviceProvider: DeviceDataSource = DeviceDataSource.getInstance(),
    private val valmeVexTracker: ValmeVexTracker = ValmeVexTracker(),
) {
    /**
     * Set only by getValmeVexData and read by getNonceSso; it keeps the last value between calls.
     */
    private var singleSignOnData: SingleSignOnData? = null

    fun getValmeVexData(
        singleSignOnData: SingleSignOnData?
    ): ValmeVexData? {
        this.singleSignOnData = singleSignOnData
        return buildValmeVexData()
    }

    /**
     * Inputs are read in the order device id, token, timestamp, then the nonce inside signTicket,
     * so the first missing one decides which exception is thrown.
     */
    private fun buildValmeVexData(): ValmeVexData? = catch {
        val deviceId = readDeviceId()
        val applicationToken = getUserId()
        // Epoch milliseconds as a decimal string, e.g. 1234567890123 becomes "1234567890123"; the
        // same string is signed and returned.
        val timestamp = Timestamp(System.currentTimeMillis()).time.toString()

        ValmeVexData(
            ticketSSO = signTicket(deviceId, timestamp, applicationToken),
            timestamp = timestamp,
            userId = applicationToken,
            deviceId = deviceId,
        )
            .also { valmeVexTracker.trackCreateSuccess() }
    }

    /**
     * A null or blank device id throws DeviceIdRequiredException.
     */
    private fun readDeviceId(): String =
        DeviceIdReader(deviceProvider)
            .getDeviceId()
            ?.takeIf { it.isNotBlank() }
            ?: throw DeviceIdRequiredException()

    /**
     * A null or blank token throws UserIdRequiredException; otherwise the token is passed to the
     * signer and returned as the user id.
     */
    private fun getUserId(): String =
        Authentication.getApplicationToken()
            ?.takeIf { it.isNotBlank() }
            ?: throw UserIdRequiredException()

    private fun signTicket(
        deviceId: String,
        timestamp: String,
        applicationToken: String,
    ): String =
        signWithAlias(
            signable = buildSignable(
                nonceSso = getNonceSso(),
                deviceId = deviceId,
                timestamp = timestamp,
            ),
            applicationToken = applicationToken,
        )

    private fun getNonceSso(): String =
        singleSignOnData?.nonceSSO
            ?: throw SingleSignOnDataRequiredException()

    /**
     * With nonce n1, device d1 and timestamp 5 the message reads "algorithm: HMAC-SHA256, version:
     * 1, nonce_sso: n1, device_id: d1, timestamp: 5".
     */
    private fun buildSignable(
        nonceSso: String,
        deviceId: String,
        timestamp: String,
    ): SignableData =
        SignableData(
            message = "algorithm: $ALGORITHM, version: $VERSION, nonce_sso: $nonceSso, device_id: $deviceId, timestamp: $timestamp",
        )

    /**
     * A null sign result throws TicketSsoException.
     */
    private fun signWithAlias(signable: SignableData, applicationToken: String): String =
        signWithSeed.sign(signable, applicationToken).resultOrNull() as String? ?: throw TicketSsoException()

    /**
     * Only TrackableException is caught: its message, or "null" when there is none, is tracked and
     * the build returns null, while other exceptions propagate.
     */
    private inline fun <T> catch(block: () -> T?): T? {
        return try {
            block()
        } catch (e: TrackableException) {
            valmeVexTracker.trackCreateFailure(e.message.toString())
            null
        }
    }

    companion object {
        private const val ALGORITHM = "HMAC-SHA256"
        private const val VERSION = "1"
    }
}
