/*
 * Fetches the cached seeds from the alias service and wraps them in Success. Any exception becomes
 * Failure, carrying its own message or a fixed fallback text.
 */
package app.crypto

class AliasesProvider(
    private val service: crypto.service.AliasService,
) {

    @Synchronized
    fun getAllAliases(): crypto.result.CryptoResult =
        try {
            val result = service.getCachedSeeds()
            crypto.result.CryptoResult.Success(result)
        } catch (e: Exception) {
            crypto.result.CryptoResult.Failure(
                com.quanerex.android.mobile_cryptography.core.domain.error.CryptoError(
                    message = e.message ?: "Internal error: unable to get all aliases",
                ),
            )
        }
}
