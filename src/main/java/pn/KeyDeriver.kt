package pn

import crypto.result.CryptoResult

/**
 * Keeps a seed in the device's key store under a key id.
 */
interface KeyDeriver {
    fun deriveKey(seed: String, keyId: String): CryptoResult
}
