package app.encoding

/**
 * The bytes of a one-time-code seed as the server delivers it (its UTF-8 text), used as the HMAC key.
 */
object SeedBytesEncoder {

    fun toBytes(seed: String): ByteArray = seed.toByteArray(Charsets.UTF_8)
}
