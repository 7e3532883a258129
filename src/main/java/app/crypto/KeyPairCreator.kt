/*
 * Asks the KeyPairService to ensure a key exists for the given context and alias. A true answer is
 * reported as Success(true), and false or any exception is reported as Failure.
 */
package app.crypto

class KeyPairCreator(
    private val service: crypto.service.KeyPairService,
) {
    fun createKeyPair(
        context: android.content.Context,
        alias: String?,
    ): crypto.result.CryptoResult =
        try {
            // The alias may be null and is forwarded unchanged. Success only ever carries true,
            // since a false result takes the else branch with its fixed message.
            val result: Boolean = service.ensureKey(context, alias)
            if (result) {
                crypto.result.CryptoResult
                    .Success(result)
            } else {
                crypto.result.CryptoResult.Failure(
                    com.quanerex.android.mobile_cryptography.core.domain.error.CryptoError(
                        message = "Internal error: unable to create KeyPair",
                    ),
                )
            }
        } catch (e: Exception) {
            crypto.result.CryptoResult.Failure(
                com.quanerex.android.mobile_cryptography.core.domain.error.CryptoError(
                    message = e.message ?: "Internal error: unable to create KeyPair",
                ),
            )
        }
}
