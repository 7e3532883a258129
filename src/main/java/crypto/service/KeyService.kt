package crypto.service

import crypto.SignableData

/**
 * Signs with the private key of an alias kept in the Android key store, and gives its public key.
 */
interface KeyService : KeyPairService {
    fun getPublicKey(alias: String?): ByteArray?

    fun sign(data: SignableData, alias: String?): String
}
