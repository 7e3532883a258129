/*
 * Calls the KeyPairService's ensureKey with a null context and a null alias. It returns
 * Success(true) when the service reports true, and Failure when it reports false or throws.
 */
package app.crypto

class SecretKeyCreator(
    private val service: crypto.service.KeyPairService,
) {
    fun createSecretKey(): crypto.result.CryptoResult =
        try {
            // Both arguments are null here, whereas KeyPairCreator supplies a Context and an alias
            // to the same call.
            val result: Boolean = service.ensureKey(null, null)
            if (result) {
                crypto.result.CryptoResult
                    .Success(result)
            } else {
                crypto.result.CryptoResult.Failure(
                    com.quanerex.android.mobile_cryptography.core.domain.error.CryptoError(
                        message = "Internal error: unable to create SecretKey",
                    ),
                )
            }
        } catch (e: Exception) {
            crypto.result.CryptoResult.Failure(
                com.quanerex.android.mobile_cryptography.core.domain.error.CryptoError(
                    message = e.message ?: "Internal error: unable to create SecretKey",
                ),
            )
        }
}
