/*
 * Passes data and key to the Encryptor's decrypt call and maps the outcome onto CryptoResult. A
 * non-null string is Success, and a null result or a thrown exception is Failure.
 */
package app.crypto

class KeyEncodeUseCase(
    private val service: crypto.service.Encryptor,
) {
    fun encode(
        data: ByteArray,
        key: ByteArray,
    ): crypto.result.CryptoResult =
        try {
            // A null result and an exception without a message yield the same fallback text, so
            // callers cannot tell them apart by message.
            val result: String? = service.decrypt(data, key)
            result?.let {
                crypto.result.CryptoResult
                    .Success(it)
            }
                ?: crypto.result.CryptoResult.Failure(
                    com.quanerex.android.mobile_cryptography.core.domain.error.CryptoError(
                        message = "Internal error: unable to encode",
                    ),
                )
        } catch (e: Exception) {
            crypto.result.CryptoResult.Failure(
                com.quanerex.android.mobile_cryptography.core.domain.error.CryptoError(
                    message = e.message ?: "Internal error: unable to encode",
                ),
            )
        }
}
