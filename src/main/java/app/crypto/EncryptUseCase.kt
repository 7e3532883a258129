/*
 * Encrypts bytes with a supplied public key through the Encryptor and maps the outcome onto
 * CryptoResult. A non-null string becomes Success, while a null result or a thrown exception
 * becomes Failure.
 */
package app.crypto

class EncryptUseCase(
    private val service: crypto.service.Encryptor,
) {
    fun encrypt(
        data: ByteArray,
        publicKey: ByteArray,
    ): crypto.result.CryptoResult =
        try {
            // A null return is treated as an error and gets the same fallback text as an exception
            // that has no message.
            val result: String? = service.encrypt(data, publicKey)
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
