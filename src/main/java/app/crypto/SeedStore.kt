/*
 * Stores a seed string under an alias through the alias service. It returns Success(true) when the
 * service reports true, and Failure when it reports false or throws.
 */
package app.crypto

class SeedStore(
    private val service: crypto.service.AliasService,
) {
    fun storeSeed(seed: String, alias: String): crypto.result.CryptoResult =
        try {
            // Neither seed nor alias is checked here, so empty strings are forwarded unchanged,
            // and the result for a duplicate alias is decided by the service.
            val result: Boolean = service.storeSeed(seed, alias)
            if (result) {
                crypto.result.CryptoResult
                    .Success(result)
            } else {
                crypto.result.CryptoResult.Failure(
                    com.quanerex.android.mobile_cryptography.core.domain.error.CryptoError(
                        message = "Internal error: unable to store Seed",
                    )
                )
            }
        } catch (e: Exception) {
            crypto.result.CryptoResult.Failure(
                com.quanerex.android.mobile_cryptography.core.domain.error.CryptoError(
                    message = e.message ?: "Internal error: unable to store Seed",
                ),
            )
        }
}
