/*
 * Produces an HMAC-SHA256 signature as single-line Base64 text. decode takes the data's signable
 * string as UTF-8 bytes and passes them to signBytes. Both entry points therefore give the same
 * result for the same bytes and key.
 */
package crypto.seed

import android.util.Base64
import com.quanerex.android.mobile_cryptography.core.domain.error.CryptoError
import crypto.SignableData
import crypto2.SecretDecoder
import java.security.Key
import javax.crypto.Mac
import javax.crypto.SecretKey

class HmacSha256Signer: SecretDecoder {

    override fun decode(data: SignableData, key: Key): String {
        val string = data.toSignableString()
        val signableData = string.toByteArray()
        return signBytes(signableData, key)
    }

    fun signBytes(data: ByteArray, key: Key): String {
        try {
            // A key that is not a SecretKey fails this cast with ClassCastException, which the
            // outer catch reports as CryptoError carrying that exception's message.
            val sigKey = key as SecretKey
            val hmac = Mac.getInstance(HMAC_SHA256)
            hmac.init(sigKey)
            val encrypted = hmac.doFinal(data)
            return try {
                Base64.encodeToString(encrypted, Base64.NO_WRAP)
            } catch (e: Throwable) {
                throw CryptoError(e.message ?: "Failed to encode signature")
            }
        } catch (e: java.lang.Exception) {
            throw CryptoError(
                e.message ?: "SignerServiceHmacSha256: Unable to perform sign"
            )
        }
    }

    private companion object {
        const val HMAC_SHA256 = "HmacSHA256"
    }
}
