/*
 * Encrypts bytes with AES-GCM under a caller-supplied raw key, drawing a fresh random 12-byte IV
 * per call, so equal inputs give different outputs.
 */
package app.crypto2

import android.util.Base64
import encryption.Encoder
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AesGcmEncryptor : Encoder {

    override fun encrypt(data: ByteArray, key: ByteArray): String {
        // The key must be 16, 24 or 32 bytes long, or cipher init throws.
        val secretKey = SecretKeySpec(key, 0, key.size, ENCRYPTION_ALGORITHM_AES)

        val iv = ByteArray(GCM_IV_LENGTH)
        SecureRandom().nextBytes(iv)
        val cipher: Cipher = Cipher.getInstance(ENCRYPTION_FORMAT)
        cipher.init(
            Cipher.ENCRYPT_MODE,
            secretKey,
            IvParameterSpec(iv, 0, GCM_IV_LENGTH)
        )

        val encodedData =
            Base64.encodeToString(
                cipher.doFinal(data),
                Base64.NO_WRAP
            )

        val encodedIv =
            Base64.encodeToString(
                iv, Base64.NO_WRAP
            )

        // The result is 16 Base64 characters of IV, a colon, then the ciphertext with its GCM tag
        // appended; NO_WRAP keeps it on one line.
        return "$encodedIv:$encodedData"
    }

    private companion object {
        const val ENCRYPTION_FORMAT = "AES/GCM/NoPadding"
        const val ENCRYPTION_ALGORITHM_AES = "AES"
        const val GCM_IV_LENGTH = 12
    }
}
