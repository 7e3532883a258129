/*
 * Encrypts bytes with RSA-OAEP (SHA-1) under an X.509-encoded public key and returns Base64 text.
 */
package app.crypto2

import android.util.Base64
import encryption.Encoder
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

class RsaEncryptor : Encoder {

    override fun encrypt(data: ByteArray, key: ByteArray): String {
        val publicKey: PublicKey = KeyFactory
            .getInstance(ENCRYPTION_ALGORITHM_RSA)
            .generatePublic(X509EncodedKeySpec(key))

        val cipher = Cipher.getInstance(ENCRYPTION_FORMAT)
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)

        // Base64.DEFAULT breaks lines every 76 characters and appends a newline, unlike the AES
        // encoder's single-line output; with a 2048-bit key, doFinal accepts at most 256 - 2*20 -
        // 2 = 214 bytes.
        return Base64.encodeToString(cipher.doFinal(data), Base64.DEFAULT)
    }

    private companion object {
        const val ENCRYPTION_FORMAT = "RSA/ECB/OAEPWithSHA-1AndMGF1Padding"
        const val ENCRYPTION_ALGORITHM_RSA = "RSA"
    }
}
