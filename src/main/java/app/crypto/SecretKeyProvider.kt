/*
 * Obtains key bytes from the Encryptor's getPublicKey call and returns them as Success. It returns
 * Failure when the call yields null or throws.
 */
package app.crypto

class SecretKeyProvider(
    private val service: crypto.service.Encryptor,
) {
    fun getSecretKey(): crypto.result.CryptoResult =
        try {
            // The value reported as the secret key is whatever getPublicKey returns when called
            // with no arguments; null maps to the retrieve-SecretKey message.
            val result: ByteArray? = service.getPublicKey()
            result?.let {
                crypto.result.CryptoResult
                    .Success(it)
            }
                ?: crypto.result.CryptoResult.Failure(
                    com.quanerex.android.mobile_cryptography.core.domain.error.CryptoError(
                        message = "Internal error: unable to retrieve SecretKey",
                    ),
                )
        } catch (e: Exception) {
            crypto.result.CryptoResult.Failure(
                com.quanerex.android.mobile_cryptography.core.domain.error.CryptoError(
                    message = e.message ?: "Internal error: unable to retrieve SecretKey",
                ),
            )
        }
}
