/*
 * Holds either a success value of any type or a CryptoError; resultOrNull gives null both for a
 * Failure and for Success(null).
 */
package crypto.result

import com.quanerex.android.mobile_cryptography.core.domain.error.CryptoError

sealed class CryptoResult {
    data class Success(val result: Any?) : CryptoResult()
    data class Failure(val error: CryptoError) : CryptoResult()

    fun resultOrNull(): Any? {
        return if (this is Success) result else null
    }

    fun errorOrNull(): CryptoError? {
        return if (this is Failure) error else null
    }
}
