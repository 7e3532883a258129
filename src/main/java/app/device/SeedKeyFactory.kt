package app.device

import crypto.result.CryptoResult
import cryptography.CryptoDependencies
import pn.KeyDeriver

/**
 * Derives keys from a seed through [CryptoDependencies].
 */
class SeedKeyFactory : KeyDeriver {

    /**
     * The result comes straight from the shared storeSeed in CryptoDependencies, unchanged.
     */
    override fun deriveKey(seed: String, keyId: String): CryptoResult {
        return CryptoDependencies.getStoreSeed().storeSeed(seed, keyId)
    }
}
