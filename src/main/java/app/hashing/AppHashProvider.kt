package app.hashing

import java.security.MessageDigest

/**
 * Derives a stable identifier from a value (SHA-256, hex), so the value itself is not sent.
 */
class AppHashProvider {
    fun hash(value: String): String =
        MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
