/*
 * Reads and normalizes session values from an optional Bundle, using "undefined" as the
 * missing-value marker.
 */
package session

import android.os.Bundle
import java.util.Locale
import java.util.UUID

internal object SessionUtils {

    fun valueOrDefault(
        value: String?,
        fallback: String?
    ): String = when {
        // Treats "undefined" like null: valueOrDefault("undefined", null) gives "undefined", and
        // valueOrDefault(null, "x") gives "x".
        value == null || value == "undefined" -> fallback ?: "undefined"
        else -> value
    }

    fun getFrom(bundle: Bundle?): String = bundle?.getString("from") ?: "undefined"

    /**
     * An absent uuid means a new random value on each call.
     */
    fun getUuid(bundle: Bundle?): String = bundle?.getString("uuid") ?: UUID.randomUUID()
        .toString()

    fun mapAuthType(authType: String): String = when (authType) {
        "normal" -> "registration"
        "single_sign_on" -> "sso"
        "default" -> "login"
        else -> authType.lowercase(Locale.ROOT)
    }
}
