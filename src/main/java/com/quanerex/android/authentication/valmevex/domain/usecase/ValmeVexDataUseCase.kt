/*
 * Builds a signed single sign-on ticket that binds the nonce, device id, timestamp and an app id
 * resolved from this app's package name. getValmeVexData stores the supplied single sign-on data
 * in a field before building, and buildTicketSso reads the nonce from that field. The application
 * token is passed to the signer, and the result carries the ticket and all of its inputs. A
 * TrackableException is tracked and yields null; a complete build is tracked as a success.
 */
package com.quanerex.android.authentication.valmevex.domain.usecase

import android.content.Context
import app.links.DomainMapper
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.authentication.DeviceDataSource
import com.quanerex.android.authentication.DeviceIdReader
import com.quanerex.android.authentication.valmevex.domain.exception.AppIdRequiredException
import com.quanerex.android.authentication.valmevex.domain.exception.DeviceIdRequiredException
import com.quanerex.android.authentication.valmevex.domain.exception.SingleSignOnDataRequiredException
import com.quanerex.android.authentication.valmevex.domain.exception.TicketSsoException
import com.quanerex.android.authentication.valmevex.domain.exception.UserIdRequiredException
import com.quanerex.android.authentication.valmevex.domain.model.ValmeVexData
import com.quanerex.android.authentication.valmevex.domain.model.SingleSignOnData
import device.signing.tracking.ValmeVexTracker
import com.quanerex.android.authentication.shared.domain.model.Platform
import com.quanerex.android.commons.brivilix.TrackableException
import crypto.SignableData
import cryptography.CryptoDependencies
import java.sql.Timestamp

class ValmeVexDataUseCase {

    /**
     * Overwritten on each getValmeVexData call and read only in buildTicketSso.
     */
    private var singleSignOnData: SingleSignOnData? = null
    private val aliasSignUseCase = CryptoDependencies.getSignWithSeed()
    private val deviceDataSource = DeviceDataSource.getInstance()
    private val valmeVexTracker = ValmeVexTracker()

    fun getValmeVexData(
        applicationContext: Context,
        singleSignOnData: SingleSignOnData?,
    ): ValmeVexData? {
        this.singleSignOnData = singleSignOnData
        return buildValmeVexData(applicationContext)
    }

    /**
     * Device id, token, timestamp and app id are read before the nonce, so a missing device id is
     * reported ahead of a missing app id or nonce.
     */
    private fun buildValmeVexData(applicationContext: Context): ValmeVexData? = catch {
        val deviceId = readDeviceId()
        val applicationToken = getUserId()
        val timestamp = Timestamp(System.currentTimeMillis()).time.toString()
        val appId = getAppId(applicationContext)

        ValmeVexData(
            ticketSSO = buildTicketSso(
                deviceId = deviceId,
                timestamp = timestamp,
                appId = appId,
                applicationToken = applicationToken,
            ),
            timestamp = timestamp,
            userId = applicationToken,
            deviceId = deviceId,
            appId = appId,
        )
            .also { valmeVexTracker.trackCreateSuccess() }
    }

    /**
     * Only a null device id throws; an empty string is accepted and signed.
     */
    private fun readDeviceId(): String =
        DeviceIdReader(deviceDataSource).getDeviceId() ?: throw DeviceIdRequiredException()

    // Resolves the platform whose package name matches the mapped package name of this app.
    private fun getAppId(applicationContext: Context): String {
        // If several platforms match the mapped name, the first in declaration order wins; no
        // match throws AppIdRequiredException.
        val packageName = DomainMapper().lookup(applicationContext.packageName)
        return Platform.values().firstOrNull { it.packageName == packageName }?.appId
            ?: throw AppIdRequiredException()
    }

    /**
     * Only a null token throws UserIdRequiredException; a blank token is passed to the signer and
     * returned as the user id.
     */
    private fun getUserId(): String =
        Authentication.getApplicationToken() ?: throw UserIdRequiredException()

    private fun buildTicketSso(
        deviceId: String,
        timestamp: String,
        appId: String,
        applicationToken: String,
    ): String {
        // Null data and a null nonce both throw SingleSignOnDataRequiredException.
        val nonceSso = singleSignOnData?.nonceSSO ?: throw SingleSignOnDataRequiredException()
        val signable = buildSignable(
            nonceSso = nonceSso,
            deviceId = deviceId,
            timestamp = timestamp,
            appId = appId,
        )

        return signWithAlias(signable, applicationToken)
    }

    private fun buildSignable(
        nonceSso: String,
        deviceId: String,
        timestamp: String,
        appId: String,
    ): SignableData =
        SignableData(
            message = buildString {
                // With nonce n1, device d1, timestamp 5 and app a1, the message is
                // "nonce_sso:n1,device_id:d1,timestamp:5,app_id:a1", with no spaces and no
                // trailing comma.
                append(NONCE_SSO_KEY).append(':').append(nonceSso).append(',')
                append(DEVICE_ID_KEY).append(':').append(deviceId).append(',')
                append(TIMESTAMP_KEY).append(':').append(timestamp).append(',')
                append(APP_ID_KEY).append(':').append(appId)
            },
        )

    /**
     * A null sign result throws TicketSsoException.
     */
    private fun signWithAlias(signable: SignableData, applicationToken: String): String =
        aliasSignUseCase.sign(signable, applicationToken).resultOrNull() as String? ?: throw TicketSsoException()

    /**
     * Only TrackableException is caught: its message text is tracked and null is returned, while
     * other exceptions reach the caller.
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
        private const val NONCE_SSO_KEY = "nonce_sso"
        private const val DEVICE_ID_KEY = "device_id"
        private const val TIMESTAMP_KEY = "timestamp"
        private const val APP_ID_KEY = "app_id"
    }
}
