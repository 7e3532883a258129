/*
 * Hands raw key bytes to the Encryptor's saveKey and translates its boolean into CryptoResult.
 * True gives Success(true), and false or an exception gives Failure.
 */
package app.crypto

class SecretKeySaver(
    private val service: crypto.service.Encryptor,
) {
    fun saveSecretKey(secretKey: ByteArray): crypto.result.CryptoResult =
        try {
            // The bytes are passed straight through with no length or content check here, so an
            // empty array reaches the service unchanged.
            val result: Boolean = service.saveKey(secretKey)
            if (result) {
                crypto.result.CryptoResult
                    .Success(result)
            } else {
                crypto.result.CryptoResult.Failure(
                    com.quanerex.android.mobile_cryptography.core.domain.error.CryptoError(
                        message = "Internal error: unable to save SecretKey",
                    ),
                )
            }
        } catch (e: Exception) {
            crypto.result.CryptoResult.Failure(
                com.quanerex.android.mobile_cryptography.core.domain.error.CryptoError(
                    message = e.message ?: "Internal error: unable to save SecretKey",
                ),
            )
        }
}
