package encryption

/**
 * Encrypts data with a key and gives the result as text.
 */
interface Encoder {
    fun encrypt(data: ByteArray, key: ByteArray): String
}
