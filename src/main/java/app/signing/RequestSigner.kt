/*
 * Produces request signatures keyed by a SecretKey. sign joins realm 1, the version, subject,
 * group, lowercased platform and hex epoch with colons. It then appends the Base64 HMAC-SHA256
 * that computeHmac calculates over those fields, plus an optional key id and a JSON body. The
 * class holds no state.
 */
package app.signing

import android.util.Base64
import com.google.gson.Gson
import java.nio.charset.StandardCharsets
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.SecretKey

/**
 * Builds HMAC-SHA256 signatures.
 */
class RequestSigner {

    /**
     * Builds the signature string from its parts and their HMAC, with the optional
     * trailing value appended after a colon.
     */
    fun sign(
        secretKey: SecretKey,
        subject: String,
        groupId: String,
        platformId: String,
        body: Any?,
        epoch: Long,
        signatureVersion: Int,
        publicKeyIdPrefix: String? = null
    ): String {
        var text = ""
        // Lowercasing uses the root locale, so the same id gives the same text on every
        // device locale.
        val lowerCase = platformId.lowercase(Locale.ROOT)
        // The epoch is written in base 16, and this same text feeds the MAC, e.g. 255 becomes
        // "ff".
        val hexString = epoch.toString(16)
        val builder = StringBuilder()
        builder.append("1")
        builder.append(":")
        builder.append(signatureVersion)
        builder.append(":")
        builder.append(subject)
        builder.append(":")
        builder.append(groupId)
        builder.append(":")
        builder.append(lowerCase)
        builder.append(":")
        builder.append(hexString)
        builder.append(":")
        // The HMAC comes last, giving 1:version:subject:group:platform:ff:MAC, and ":prefix" is
        // added when publicKeyIdPrefix is non-null.
        builder.append(computeHmac(secretKey, subject, groupId, lowerCase, body, signatureVersion, hexString, publicKeyIdPrefix))
        text = text + builder.toString()
        return if (publicKeyIdPrefix != null) {
            text + ":" + publicKeyIdPrefix
        } else {
            text
        }
    }

    /**
     * Compute HMAC
     */
    fun computeHmac(
        secretKey: SecretKey,
        userId: String,
        appId: String,
        platformId: String,
        body: Any?,
        signatureVersion: Int,
        epoch: String,
        publicKeyId: String?
    ): String {
        val mac = Mac.getInstance("HmacSHA256")
        val realmVersion = 1.toByte()
        // toByte keeps only the low 8 bits, so version 257 is hashed the same as version 1.
        val signatureVersionByte = signatureVersion.toByte()
        val charset = StandardCharsets.UTF_8
        val userIdBytes = userId.toByteArray(charset)
        val epochBytes = epoch.toByteArray(charset)
        val appIdBytes = appId.toByteArray(charset)
        val platformIdBytes = platformId.toByteArray(charset)
        mac.init(secretKey)

        // Realm Version
        mac.update(realmVersion)
        // Signature Version
        mac.update(signatureVersionByte)
        // User ID
        mac.update(userIdBytes)
        // App ID
        mac.update(appIdBytes)
        // Platform ID
        mac.update(platformIdBytes)
        // This is the epoch as the hex text from sign. Fields go in without separators, so the MAC
        // covers their plain concatenation.
        mac.update(epochBytes)
        // Public Key ID
        if (publicKeyId != null) {
            mac.update(publicKeyId.toByteArray(charset))
        }

        // A null body adds nothing; otherwise its Gson JSON form is the last input to the MAC.
        if (body != null) {
            val jsonString = Gson().toJson(body)
            if (jsonString != null) {
                val jsonByteArray = jsonString.toByteArray(charset)
                mac.update(jsonByteArray)
            }
        }

        val computedMac = mac.doFinal()
        val encodedBytes = Base64.encodeToString(computedMac, 0)
        // Strips any newlines the Base64 encoder inserts, so the signature stays on one line.
        return encodedBytes.replace("\n", "")
    }
}
