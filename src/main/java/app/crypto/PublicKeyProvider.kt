/*
 * Reads the public key bytes for an alias from the KeyService and wraps them in Success. A null
 * result or a thrown exception becomes Failure, with a fixed message or the one the exception
 * supplies.
 */
package app.crypto

class PublicKeyProvider(
    private val service: crypto.service.KeyService,
) {
    /**
     * The alias defaults to null, which is forwarded as is to the service.
     */
    fun getPublicKey(alias: String? = null): crypto.result.CryptoResult =
        try {
            val result: ByteArray? = service.getPublicKey(alias)
            result?.let {
                crypto.result.CryptoResult
                    .Success(it)
            }
                ?: crypto.result.CryptoResult.Failure(
                    com.quanerex.android.mobile_cryptography.core.domain.error.CryptoError(
                        message = "Internal error: unable to retrieve Public Key",
                    ),
                )
        } catch (e: Exception) {
            crypto.result.CryptoResult.Failure(
                com.quanerex.android.mobile_cryptography.core.domain.error.CryptoError(
                    message = e.message ?: "Internal error: unable to retrieve Public Key",
                ),
            )
        }
}
