package crypto.service

/**
 * Encrypts with a given public key, and encodes with the secret key kept on the device.
 */
interface Encryptor : KeyPairService {
    fun encrypt(data: ByteArray, publicKey: ByteArray): String

    fun decrypt(data: ByteArray, key: ByteArray): String

    fun saveKey(key: ByteArray): Boolean

    fun getPublicKey(): ByteArray?
}
