/*
 * Signs data under a given alias through the alias service. The signature string is returned as
 * Success, and any thrown exception is turned into Failure.
 */
package app.crypto

class AliasSignUseCase(
    private val service: crypto.service.AliasService,
) {

    /**
     * Calls on one instance run one at a time.
     */
    @Synchronized
    fun sign(data: crypto.SignableData, alias: String): crypto.result.CryptoResult =
        try {
            val result: String = service.sign(data, alias)
            crypto.result.CryptoResult.Success(result)
        } catch (e: Exception) {
            crypto.result.CryptoResult.Failure(
                com.quanerex.android.mobile_cryptography.core.domain.error.CryptoError(
                    message = e.message ?: "Internal error: unable to sign",
                ),
            )
        }
}
