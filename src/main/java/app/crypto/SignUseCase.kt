/*
 * Signs data through the KeyService with an optional alias that defaults to null. The signature
 * string is returned as Success, and any exception is returned as Failure.
 */
package app.crypto

class SignUseCase(
    private val service: crypto.service.KeyService,
) {

    /**
     * Calls on one instance are serialized.
     */
    @Synchronized
    fun sign(data: crypto.SignableData, alias: String? = null): crypto.result.CryptoResult =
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
