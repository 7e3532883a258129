/*
 * Produces an RSA signature over SHA-256 as single-line Base64 text. decode turns the data's
 * signable string into UTF-8 bytes and hands them to signBytes. Any exception during key use or
 * signing is rethrown as CryptoError.
 */
package crypto.seed

import android.util.Base64
import com.quanerex.android.mobile_cryptography.core.domain.error.CryptoError
import crypto.SignableData
import crypto2.SecretDecoder
import java.security.Key
import java.security.PrivateKey
import java.security.Signature

class RsaSha256Signer : SecretDecoder {
    override fun decode(data: SignableData, key: Key): String {
        val string = data.toSignableString()
        val signableData = string.toByteArray()
        return signBytes(signableData, key)
    }

    fun signBytes(data: ByteArray, key: Key): String {
        try {
            // A key of any other type throws ClassCastException here, which the outer catch turns
            // into CryptoError.
            val privateKey = key as PrivateKey?
            val signature = Signature.getInstance(SIG_ALGORITHM)
            signature.initSign(privateKey)
            signature.update(data)
            // This returns the raw PKCS#1 v1.5 signature bytes, which are Base64-encoded next.
            val encrypted = signature.sign()
            return try {
                Base64.encodeToString(encrypted, Base64.NO_WRAP)
            } catch (e: Throwable) {
                throw CryptoError(e.message ?: "Failed to encode signature")
            }
        } catch (e: java.lang.Exception) {
            throw CryptoError(
                e.message ?: "SignerServiceSha256: Unable to perform sign"
            )
        }
    }

    private companion object {
        const val SIG_ALGORITHM = "SHA256withRSA"
    }
}
