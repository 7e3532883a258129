/*
 * Unchecked base error for this crypto module, extended by CryptoInvalidKey.
 */
package com.quanerex.android.mobile_cryptography.core.domain.error

open class CryptoError(override val message: String) : RuntimeException(message)
