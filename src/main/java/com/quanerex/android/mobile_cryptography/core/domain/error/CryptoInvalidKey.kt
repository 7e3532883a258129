package com.quanerex.android.mobile_cryptography.core.domain.error

/**
 * Thrown when a key is invalid.
 */
class CryptoInvalidKey(override val message: String) : CryptoError(message)
