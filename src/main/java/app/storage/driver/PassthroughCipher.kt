package app.storage.driver

/**
 * Leaves bytes unchanged, so data is stored in plain form.
 */
class PassthroughCipher : ByteTransformer {
    /**
     * Returns passed data as is.
     */
    override fun encode(data: ByteArray) = data

    /**
     * Returns passed data as is.
     */
    override fun decode(data: ByteArray) = data
}
