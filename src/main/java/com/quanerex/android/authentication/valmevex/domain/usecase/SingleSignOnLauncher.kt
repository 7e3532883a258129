/*
 * Starts the login screen for single sign-on. It turns the ticket, timestamp and user id into
 * query parameters with a fixed login type, saves the device id, builds a login intent for this
 * app's package and starts it. Nothing happens when any parameter is empty, and a missing activity
 * is reported instead of thrown.
 */
package com.quanerex.android.authentication.valmevex.domain.usecase

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import app.auth.intent.LoginIntentBuilder
import app.tracking6.report
import com.quanerex.android.authentication.DeviceDataSource
import com.quanerex.android.authentication.DeviceIdWriter
import com.quanerex.android.authentication.valmevex.domain.exception.ExchangeTicketException
import com.quanerex.android.authentication.valmevex.domain.model.ValmeVexData
import device.signing.tracking.ValmeVexTracker

class SingleSignOnLauncher(applicationContext: Context) {

    private val context = applicationContext
    private val valmeVexTracker = ValmeVexTracker()
    private val deviceDataSource = DeviceDataSource.getInstance()
    private val deviceIdWriter = DeviceIdWriter(deviceDataSource)

    fun launch(valmeVexData: ValmeVexData) {
        val params = valmeVexData.buildLoginParams()

        // The device id is saved only when every parameter is non-empty and before the intent is
        // built; for example, an empty ticket skips both saving and launching.
        if (params.hasNonEmptyValues()) {
            saveDeviceId(valmeVexData.deviceId)

            val intent = createLoginIntent(currentPackageName(), context, params)
            startLoginActivity(context, intent)
        }
    }

    private fun ValmeVexData.buildLoginParams(): Map<String, String> =
        mapOf(
            FIELD_TICKET_SSO to ticketSSO,
            FIELD_TIMESTAMP to timestamp,
            FIELD_USER_ID to userId,
            FIELD_LOGIN_TYPE to LOGIN_TYPE,
        )

    private fun Map<String, String>.hasNonEmptyValues(): Boolean {
        return this.values.all { it.isNotEmpty() }
    }

    private fun saveDeviceId(deviceId: String) {
        deviceIdWriter.saveDeviceId(deviceId)
    }

    /**
     * The exchange start is tracked before startActivity, so it is recorded even when no activity
     * handles the intent.
     */
    private fun startLoginActivity(context: Context, intent: Intent) {
        try {
            valmeVexTracker.trackExchangeStart()
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ExchangeTicketException(intent.data?.path, e).report()
        }
    }

    /**
     * Only the app id, context and query parameters are set; the builder's three other arguments
     * are null.
     */
    private fun createLoginIntent(
        appId: String,
        context: Context,
        queryParameters: Map<String, String>?,
    ): Intent =
        LoginIntentBuilder(appId, context, null, null, null, queryParameters)
            .buildLoginIntent()

    private fun currentPackageName(): String =
        context.packageName

    private companion object {
        const val FIELD_TICKET_SSO = "ticket_sso"
        const val FIELD_TIMESTAMP = "timestamp"
        const val FIELD_USER_ID = "user_id"
        const val FIELD_LOGIN_TYPE = "login_type"

        const val LOGIN_TYPE = "single_sign_on"
    }
}
