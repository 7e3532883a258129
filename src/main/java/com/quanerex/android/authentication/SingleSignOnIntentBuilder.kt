package com.quanerex.android.authentication

import android.app.PendingIntent
import android.content.Intent

/**
 * Builds the intents that SingleSignOnService and its handlers read: the caller's proof of
 * identity, the action, the session, the secret key and the ValmeVex data. Values stay set for the
 * next intent built with the same builder.
 */
class SingleSignOnIntentBuilder {

    private val extras = Intent()

    fun withProofOfIdentity(proofOfIdentity: PendingIntent) = apply { extras.putExtra("proofOfIdentity", proofOfIdentity) }

    fun withAction(action: SingleSignOnAction) = apply { extras.putExtra("sso_action", action.value) }

    fun withSession(session: Session?) = apply { extras.putExtra("session", session) }

    fun withSecretKey(secretKey: ByteArray?) = apply { extras.putExtra("secret_key", secretKey) }

    fun withTicket(ticket: String?) = apply { extras.putExtra("ticket", ticket) }

    fun withTimestamp(timestamp: String?) = apply { extras.putExtra("timestamp", timestamp) }

    fun withUserId(userId: String?) = apply { extras.putExtra("user_id", userId) }

    fun withDeviceId(deviceId: String?) = apply { extras.putExtra("device_id", deviceId) }

    fun withAppId(appId: String) = apply { extras.putExtra("app_id", appId) }

    fun buildIntent(): Intent = Intent(extras)
}
