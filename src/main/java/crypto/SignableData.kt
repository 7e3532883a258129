package crypto

/**
 * The text that a signer signs: the signers sign the bytes of [toSignableString].
 */
data class SignableData(val message: String) {
    fun toSignableString(): String = message
}
