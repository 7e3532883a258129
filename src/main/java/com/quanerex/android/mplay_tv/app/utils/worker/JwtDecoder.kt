/*
 * Decodes the payload segment of a three-part JWT into a claim map, and converts its exp claim
 * from seconds to epoch milliseconds; any parse failure yields null.
 */
package com.quanerex.android.mplay_tv.app.utils.worker

import android.util.Base64
import org.json.JSONObject

internal class JwtDecoder {
    fun decodePayload(jwt: String): Map<String, Any?>? {
        return try {
            val parts = jwt.split(".")
            if (parts.size != 3) return null
            val payloadRaw = parts[1]
            val payloadJson = String(Base64.decode(payloadRaw, Base64.URL_SAFE))
            val json = JSONObject(payloadJson)
            json.keys().asSequence().associateWith { k -> json.get(k) }
        } catch (_: Exception) {
            null
        }
    }

    fun getExpiryMillis(token: String): Long? {
        val claims = decodePayload(token) ?: return null
        // Only an Int exp counts; for example, 1700000000 becomes 1700000000000 ms.
        val exp = claims["exp"] as? Int ?: return null
        return exp.toLong() * 1000L
    }
}
