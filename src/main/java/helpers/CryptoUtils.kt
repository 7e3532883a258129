package helpers

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.quanerex.android.security.attestation.commons.base64Decode
import com.quanerex.android.security.attestation.commons.base64Encode
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Attestation plus's crypto: the device's RSA key pair in the Android key store (the server
 * encrypts its public key for it), and the encryption of the validations with the server's key.
 * RSA alone holds a few hundred bytes, so both directions use one hybrid form:
 * "<RSA-OAEP wrapped AES key>:<GCM iv>:<AES-GCM ciphertext>", each part Base64 (URL-safe, no wrap).
 */
class CryptoUtils {

    /** The pair kept under [alias], created on first use. */
    fun getKeyPair(alias: String): KeyPair {
        val keyStore = KeyStore.getInstance(KEY_STORE).apply { load(null) }
        val privateKey = keyStore.getKey(alias, null) as? PrivateKey
        val publicKey = keyStore.getCertificate(alias)?.publicKey
        if (privateKey != null && publicKey != null) return KeyPair(publicKey, privateKey)
        return KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, KEY_STORE).apply {
            initialize(
                KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_DECRYPT)
                    .setDigests(KeyProperties.DIGEST_SHA1)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                    .build()
            )
        }.generateKeyPair()
    }

    /** The plain text the server encrypted for the pair under [alias], or null when it can't be read. */
    fun decryptPublicKey(encrypted: String, alias: String): String? = runCatching {
        val privateKey = KeyStore.getInstance(KEY_STORE).apply { load(null) }.getKey(alias, null) as PrivateKey
        val (wrappedKey, iv, data) = encrypted.split(SEPARATOR).map { it.base64Decode() }
        val aesKey = Cipher.getInstance(RSA_FORMAT).run {
            init(Cipher.DECRYPT_MODE, privateKey)
            doFinal(wrappedKey)
        }
        Cipher.getInstance(AES_FORMAT).run {
            init(Cipher.DECRYPT_MODE, SecretKeySpec(aesKey, AES), GCMParameterSpec(GCM_TAG_BITS, iv))
            String(doFinal(data))
        }
    }.getOrNull()

    /** [data] encrypted for [publicKey] (Base64 of an X.509 RSA key), or null when it can't be. */
    fun encrypt(data: String, publicKey: String): String? = runCatching {
        val rsaKey = KeyFactory.getInstance(KeyProperties.KEY_ALGORITHM_RSA)
            .generatePublic(X509EncodedKeySpec(publicKey.base64Decode()))
        val aesKey = KeyGenerator.getInstance(AES).apply { init(AES_KEY_BITS) }.generateKey()
        val iv = ByteArray(GCM_IV_LENGTH).also { SecureRandom().nextBytes(it) }
        val wrappedKey = Cipher.getInstance(RSA_FORMAT).run {
            init(Cipher.ENCRYPT_MODE, rsaKey)
            doFinal(aesKey.encoded)
        }
        val sealed = Cipher.getInstance(AES_FORMAT).run {
            init(Cipher.ENCRYPT_MODE, aesKey, GCMParameterSpec(GCM_TAG_BITS, iv))
            doFinal(data.toByteArray())
        }
        listOf(wrappedKey, iv, sealed).joinToString(SEPARATOR) { it.base64Encode() }
    }.getOrNull()

    private companion object {
        const val KEY_STORE = "AndroidKeyStore"
        const val RSA_FORMAT = "RSA/ECB/OAEPWithSHA-1AndMGF1Padding"
        const val AES_FORMAT = "AES/GCM/NoPadding"
        const val AES = "AES"
        const val AES_KEY_BITS = 256
        const val GCM_IV_LENGTH = 12
        const val GCM_TAG_BITS = 128
        const val SEPARATOR = ":"
    }
}
