/*
 * Turns Intent extras into ValmeVexData. It returns null as soon as ticket, timestamp, user_id or
 * device_id is missing.
 */
@file:JvmName("IntentExtensionsKt")

package app.valmevex

import android.content.Intent
import com.quanerex.android.authentication.valmevex.domain.model.ValmeVexData

fun Intent.toValmeVexData(): ValmeVexData? {
    val ticket = getStringExtra("ticket")
    if (ticket == null) {
        return null
    }
    val timestamp = getStringExtra("timestamp")
    if (timestamp == null) {
        return null
    }
    val userId = getStringExtra("user_id")
    if (userId == null) {
        return null
    }
    val deviceId = getStringExtra("device_id")
    if (deviceId == null) {
        return null
    }
    // Only app_id is optional; without it, the four-argument constructor is used.
    val appId = getStringExtra("app_id")
    return if (appId != null) ValmeVexData(ticket, timestamp, userId, deviceId, appId) else ValmeVexData(ticket, timestamp, userId, deviceId)
}
