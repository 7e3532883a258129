/*
 * Signs a token with a link seed and supplies the hex hashing helpers behind it. Version 1 hashes
 * token plus seed with SHA-256, version 2 computes HMAC-SHA256 keyed by the seed; both append the
 * lowercase hex digest after a dot, and any crypto exception gives null.
 */
package com.quanerex.android.security.attestation.playIntegrity.utils

import java.security.MessageDigest
import java.util.Formatter
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class DeviceIdUtils {

    companion object {
        /**
         * Each byte is masked to 0..255 and zero-padded to two digits, so byte 0x0A becomes "0a"
         * and a successful digest always spans 64 characters.
         */
        fun sha256Hex(s: String): String? {
            return try {
                val md = MessageDigest.getInstance("SHA-256")
                md.update(s.toByteArray())
                val digest = md.digest()

                StringBuilder().apply {
                    for (b in digest) {
                        var hex = Integer.toHexString(b.toInt() and 0xFF)
                        while (hex.length < 2) {
                            hex = "0$hex"
                        }
                        append(hex)
                    }
                }.toString()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    fun sign(token: String, linkSeed: String, isV2: Boolean): String? {
        return if (isV2) {
            signV2(token, linkSeed)
        } else {
            signV1(token, linkSeed)
        }
    }

    /**
     * The trailing .v2 marks this format; signV1 produces token.sig with no suffix.
     */
    fun signV2(token: String, linkSeed: String): String? {
        val sigHex = hmacSha256Hex(linkSeed, token)
        return sigHex?.let { "$token.$it.v2" }
    }

    fun signV1(token: String, linkSeed: String): String? {
        val sigHex = sha256Hex(token + linkSeed)
        return sigHex?.let { "$token.$it" }
    }

    fun toHex(bytes: ByteArray): String {
        val formatter = Formatter()
        for (b in bytes) {
            formatter.format("%02x", b)
        }
        return formatter.toString()
    }

    /**
     * The %02x format in toHex prints a negative byte as its unsigned value, so output matches
     * sha256Hex's lowercase hex.
     */
    fun hmacSha256Hex(secret: String, data: String): String? {
        return try {
            val mac = Mac.getInstance("HmacSHA256")
            val keySpec = SecretKeySpec(secret.toByteArray(), "HmacSHA256")
            mac.init(keySpec)
            val hash = mac.doFinal(data.toByteArray())
            toHex(hash)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
