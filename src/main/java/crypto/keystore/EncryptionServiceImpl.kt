package crypto.keystore

import android.content.Context
import com.quanerex.android.mobile_cryptography.core.infrastructure.repository.KeyRepositoryLocal
import crypto.service.Encryptor
import encryption.Encoder

/**
 * Servicio encargado de:
 * - Cifrar datos con la clave pública recibida.
 * - Persistir y recuperar la clave pública desde el repositorio.
 * - Asegurar que exista una clave válida.
 *
 */
class EncryptionServiceImpl(
    private val encoder: Encoder,
    private val keyRepository: KeyRepositoryLocal
) : Encryptor {

    override fun encrypt(data: ByteArray, publicKey: ByteArray): String =
        encoder.encrypt(data, publicKey)

    override fun saveKey(key: ByteArray): Boolean {
        return keyRepository.storeKey(key)
    }

    override fun getPublicKey() = keyRepository.loadKey()

    override fun ensureKey(context: Context?, alias: String?): Boolean {
        val key = keyRepository.loadKey()
        // A key is generated only when none is loaded, so existing keys are never replaced here.
        return if (key == null) {
            keyRepository.generateAndStoreKey()
        } else {
            true
        }
    }

    override fun decrypt(data: ByteArray, key: ByteArray): String {
        // Decrypt goes through the same encoder.encode call as encrypt, with the given key.
        return encoder.encrypt(data, key)
    }

    /**
     * Reset returns whether the repository holds a key; it does not delete anything itself.
     */
    override fun reset(): Boolean = keyRepository.hasKey()
}
